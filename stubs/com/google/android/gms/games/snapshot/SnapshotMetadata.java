// Stand-in for Play Games' SnapshotMetadata: a saved game's unique name and the URL of its cover image.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {

    private final String uniqueName;
    private final String coverImageUrl;

    SnapshotMetadata(String uniqueName, String coverImageUrl) {
        this.uniqueName = uniqueName;
        this.coverImageUrl = coverImageUrl;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }
}
