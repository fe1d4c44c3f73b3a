package com.sydalin.garrotec.legacy.data;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Checks the host name with the platform's default verifier.
class DelegatingHostnameVerifier implements HostnameVerifier {
    public DelegatingHostnameVerifier() {
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        // The default verifier is looked up on every call, so a later setDefaultHostnameVerifier
        // change takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
