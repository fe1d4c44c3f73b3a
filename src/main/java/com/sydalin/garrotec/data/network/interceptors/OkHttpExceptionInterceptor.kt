package com.sydalin.garrotec.data.network.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns any failure below it in the chain into an IOException, the one kind of failure OkHttp
 * and Retrofit report to the caller instead of crashing the calling thread.
 */
class OkHttpExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            throw IOException(e)
        }
    }
}
