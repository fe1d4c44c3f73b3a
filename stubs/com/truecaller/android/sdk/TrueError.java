// Stand-in for the Truecaller SDK's error (com.truecaller.android.sdk, not served).
package com.truecaller.android.sdk;

public class TrueError {
    /** The Truecaller app is not on this device (the only error this stand-in gives). */
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 11;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
