package app.providers

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Host name verifier that checks host names with the platform's default verifier, whatever its [kind].
 */
class PlatformHostnameVerifier(val kind: Int) : HostnameVerifier {
    /**
     * Captured once at construction, so later changes to the platform default do not reach this
     * instance.
     */
    private val platformVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    override fun verify(hostname: String, session: SSLSession): Boolean {
        return platformVerifier.verify(hostname, session)
    }
}
