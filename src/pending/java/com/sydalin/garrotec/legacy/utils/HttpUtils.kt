package com.sydalin.garrotec.legacy.utils

import com.sydalin.garrotec.GarrotecApplication
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpUtils {

    companion object {
        fun applyTimeout(client: OkHttpClient.Builder) : OkHttpClient.Builder {
            val callTimeout = GarrotecApplication.getCallTimeout()
            // The cap covers the whole call, from DNS through reading the response, in
            // milliseconds.
            client.callTimeout(callTimeout, TimeUnit.MILLISECONDS)
            return client
        }
    }
}
