// Stand-in for Google Play services' PendingResult: holds the result of a call that the local stand-in has already run.
package com.google.android.gms.common.api;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
