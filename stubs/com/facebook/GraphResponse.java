// Stand-in for the Facebook SDK's GraphResponse (com.facebook.android:facebook-core; see GraphRequest).
package com.facebook;

public final class GraphResponse {
    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
