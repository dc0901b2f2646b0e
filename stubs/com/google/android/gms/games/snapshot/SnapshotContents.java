// Stand-in for Play Games' SnapshotContents: reads a saved game's bytes from its file and holds new bytes until commit.
package com.google.android.gms.games.snapshot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class SnapshotContents {

    private final File file;
    private byte[] written;

    SnapshotContents(File file) {
        this.file = file;
    }

    public byte[] readFully() throws IOException {
        if (written != null) {
            return written.clone();
        }
        if (!file.exists()) {
            return new byte[0];
        }
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    throw new IOException("unexpected end of " + file);
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }

    /**
     * Here this always returns true and keeps the bytes in memory only; Play Games' writeBytes
     * writes them into the snapshot's contents and returns false when that fails.
     */
    public boolean writeBytes(byte[] content) {
        written = content.clone();
        return true;
    }
}
