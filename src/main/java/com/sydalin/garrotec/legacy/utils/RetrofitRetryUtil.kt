package com.sydalin.garrotec.legacy.utils

import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import retrofit2.Call
import retrofit2.Callback

object RetrofitRetryUtil {
    /**
     * Failures reach the caller's callback once the retries are used up. Retry settings are read
     * from remote config afresh on every call.
     */
    @JvmStatic
    fun <T : Any?> enqueueWithRetry(call: Call<T>, callback: Callback<T>) {
        // Retry count and bandwidth threshold come from remote config.
        // getLong(...).toInt() keeps only the low 32 bits, so values beyond the Int range
        // wrap.
        val callbackWithRetry = CallbackWithRetry(
            callback,
            RemoteConfigRepoImpl.getInstance().getLong("api_retry_count").toInt(),
            RemoteConfigRepoImpl.getInstance().getLong("api_retry_bandwidth").toInt()
        )
        call.enqueue(callbackWithRetry)
    }

    @JvmStatic
    fun <T : Any?> enqueue(call: Call<T>, callback: Callback<T>) = enqueueWithRetry(call, callback)
}
