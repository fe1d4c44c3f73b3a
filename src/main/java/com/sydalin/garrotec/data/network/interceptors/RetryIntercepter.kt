/*
 * When a response is not successful, the same request is retried up to maxRetries times,
 * busy-waiting restTimeout ms between attempts. Retries are counted per URL in a synchronized map
 * that lives on the interceptor and is shared across calls. The count resets to zero on success or
 * once retries run out, and a final proceed result is then returned whatever its status. For
 * example, with maxRetries 2 and no success, four requests go out in total.
 */
package com.sydalin.garrotec.data.network.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydalin.garrotec.GarrotecApplication
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.util.Collections

class RetryIntercepter(private val maxRetries: Int) : Interceptor {

    private val retryCounts = Collections.synchronizedMap(mutableMapOf<String, Int>())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var startTime = System.currentTimeMillis()
        var response = chain.proceed(request)
        if (response.isSuccessful) {
            return response
        }

        val crashlytics: FirebaseCrashlytics = GarrotecApplication.crashlytics!!
        val restTimeout: Int = GarrotecApplication.restTimeout
        // Spins until restTimeout ms have passed since the last attempt, then retries
        while ((retryCounts[request.url.toString()] ?: 0) < maxRetries) {
            val currentTime = System.currentTimeMillis()
            // The wait applies only while the count is 0, 1 or 2, so any retry after the third
            // goes out with no delay.
            if ((retryCounts[request.url.toString()] ?: 0) == 0 && currentTime - startTime < restTimeout) {
                continue
            }
            if ((retryCounts[request.url.toString()] ?: 0) == 1 && currentTime - startTime < restTimeout) {
                continue
            }
            if ((retryCounts[request.url.toString()] ?: 0) == 2 && currentTime - startTime < restTimeout) {
                continue
            }
            val retryCount = retryCounts[request.url.toString()] ?: 0
            retryCounts[request.url.toString()] = retryCount + 1
            Timber.d("Retry: $retryCount ${request.url}")
            // The earlier response is closed before proceeding again, because OkHttp needs the
            // previous body released before the chain proceeds once more.
            response.close()
            response = chain.proceed(request)
            if (response.isSuccessful) {
                retryCounts[request.url.toString()] = 0
                return response
            }
            // The timer restarts so that the next wait is measured from this failed attempt.
            startTime = System.currentTimeMillis()
        }
        retryCounts[request.url.toString()] = 0
        response.close()
        return chain.proceed(request)
    }
}
