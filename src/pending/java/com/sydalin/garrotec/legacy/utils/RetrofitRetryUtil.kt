package com.sydalin.garrotec.legacy.utils

import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import retrofit2.Call
import retrofit2.Callback

object RetrofitRetryUtil {
    /**
     * Failures reach the caller's callback through the adapter. Retry settings are read from
     * remote config afresh on every call.
     */
    fun <T : Any?> enqueueWithRetry(call: Call<T>, callback: Callback<T>) {
        val userCallback = object : CallbackAdapter<T>() {
            override fun onFailure(call: Call<T>, error: Exception) {
                callback.onFailure(call, error)
            }
        }

        // Retry count and bandwidth threshold come from remote config
        val callbackWithRetry = CallbackWithRetry<T>().apply {
            this.userCallback = userCallback
            // getLong(...).toInt() keeps only the low 32 bits, so values beyond the Int range
            // wrap.
            maxRetries = RemoteConfigRepoImpl.getInstance().getLong("api_retry_count").toInt()
            minAcceptableKbps = RemoteConfigRepoImpl.getInstance().getLong("api_retry_bandwidth").toInt()
        }
        call.enqueue(callbackWithRetry)
    }
}
