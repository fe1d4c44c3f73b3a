// Stand-in for the Facebook SDK's FacebookRequestError (com.facebook.android:facebook-core; see GraphRequest).
package com.facebook;

/**
 * Only code and message; the SDK's error carries more fields.
 */
public final class FacebookRequestError {
    private final int errorCode;
    private final String errorMessage;

    FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
