// Stand-in for Play Games' Games entry point: the saved-games API and sign-out of the local player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {

    public static final Snapshots Snapshots = new Snapshots();

    public static PendingResult<Status> signOut(GoogleApiClient apiClient) {
        apiClient.disconnect();
        return new PendingResult<Status>(new Status(0, "STATUS_OK"));
    }
}
