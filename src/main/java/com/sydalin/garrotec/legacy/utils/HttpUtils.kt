/*
 * Sets an OkHttp builder's call timeout from the application's REST timeout, read as milliseconds.
 * Every other companion method only hands on to applyTimeout.
 */
package com.sydalin.garrotec.legacy.utils

import com.sydalin.garrotec.GarrotecApplication
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpUtils {

    companion object {
        @JvmStatic
        fun applyTimeout(client: OkHttpClient.Builder) : OkHttpClient.Builder {
            // The timeout is read on each call, so builders configured later pick up a changed
            // value. OkHttp's call timeout bounds the whole call, connect, write, read and
            // redirects included.
            val callTimeout = GarrotecApplication.getRestTimeout().toLong()
            client.callTimeout(callTimeout, TimeUnit.MILLISECONDS)
            // The same builder is changed in place and returned for chaining.
            return client
        }

        // The callers name the same timeout setup four ways.
        @JvmStatic
        fun configure(client: OkHttpClient.Builder): OkHttpClient.Builder = applyTimeout(client)

        @JvmStatic
        fun configureClient(client: OkHttpClient.Builder): OkHttpClient.Builder = applyTimeout(client)

        @JvmStatic
        fun configureBuilder(client: OkHttpClient.Builder): OkHttpClient.Builder = applyTimeout(client)

        @JvmStatic
        fun configureHttpClient(client: OkHttpClient.Builder): OkHttpClient.Builder = applyTimeout(client)
    }
}
