// Stand-in for Play Games' Snapshots (saved games): keeps each saved game in the app's private files (snapshots/NAME.dat, .png cover, .txt description).
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Snapshots {

    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";

    public static final class OpenSnapshotResult {
        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            // Always null, because this stub never reports a conflict, whereas the library returns
            // the other snapshot with status STATUS_SNAPSHOT_CONFLICT.
            return null;
        }

        public String getConflictId() {
            return null;
        }
    }

    public static final class CommitSnapshotResult {
        private final Status status;

        CommitSnapshotResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    public Snapshots() {
    }

    private static File directory(GoogleApiClient apiClient) {
        File dir = new File(apiClient.getContext().getFilesDir(), "snapshots");
        dir.mkdirs();
        return dir;
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient apiClient, String fileName, boolean createIfNotFound) {
        if (!apiClient.isConnected()) {
            return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(4, "SIGN_IN_REQUIRED"), null));
        }
        File dir = directory(apiClient);
        File data = new File(dir, fileName + ".dat");
        if (!data.exists() && !createIfNotFound) {
            return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(4000, "STATUS_SNAPSHOT_NOT_FOUND"), null));
        }
        File cover = new File(dir, fileName + ".png");
        SnapshotMetadata metadata = new SnapshotMetadata(fileName, cover.exists() ? Uri.fromFile(cover).toString() : null);
        Snapshot snapshot = new Snapshot(metadata, new SnapshotContents(data));
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(0, "STATUS_OK"), snapshot));
    }

    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient apiClient, String conflictId, Snapshot snapshot) {
        String name = snapshot.getMetadata().getUniqueName();
        // The conflictId is ignored here; the given snapshot is simply written and its name
        // reopened.
        commitAndClose(apiClient, snapshot, new SnapshotMetadataChange.Builder().build());
        return open(apiClient, name, true);
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient apiClient, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        if (!apiClient.isConnected()) {
            return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(4, "SIGN_IN_REQUIRED")));
        }
        File dir = directory(apiClient);
        String name = snapshot.getMetadata().getUniqueName();
        try {
            write(new File(dir, name + ".dat"), snapshot.getSnapshotContents().readFully());
            if (metadataChange.description != null) {
                write(new File(dir, name + ".txt"), metadataChange.description.getBytes("UTF-8"));
            }
            if (metadataChange.coverImage != null) {
                FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
                try {
                    metadataChange.coverImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(8, "INTERNAL_ERROR: " + e.getMessage())));
        }
        return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(0, "STATUS_OK")));
    }

    public SnapshotMetadata getSnapshotFromBundle(Bundle extras) {
        if (extras == null || extras.getString(EXTRA_SNAPSHOT_METADATA) == null) {
            return null;
        }
        // The extra is read as a plain name string with no cover, whereas the library stores a
        // parcelable SnapshotMetadata under this key.
        return new SnapshotMetadata(extras.getString(EXTRA_SNAPSHOT_METADATA), null);
    }

    private static void write(File file, byte[] bytes) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }
}
