package com.sydalin.garrotec.legacy.utils

import android.content.Context
import android.net.ConnectivityManager
import com.sydalin.garrotec.GarrotecApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Callback that retries a failed call and, once the retries are used up, reports
 * a poor connection or an unreachable server based on the internet speed
 * @param T the type of the object which will be returned
 */
class CallbackWithRetry<T>(rCb: Callback<T>?, maxRetries: Int, minAcceptableKbps: Int) : Callback<T> {
    private var userCallback: Callback<T>? = null
    private var retryCount = 0
    private var maxRetries = 0
    private var minAcceptableKbps = 0

    override fun onFailure(call: Call<T>, t: Throwable) {
        // This compares the count before incrementing. With maxRetries = 3 the request runs 4
        // times (1 + 3 retries) before the user callback sees a failure.
        if (retryCount++ < maxRetries) {
            Timber.tag("CallbackWithRetry")
                .v("%s%s", "Retrying... ($retryCount out of $maxRetries)", call.request().url)
            // A Retrofit Call runs only once, so a clone is enqueued. Passing this keeps
            // retryCount across attempts.
            val cloned = call.clone()
            cloned.enqueue(this)
        } else {
            // Any exception, including no active network (null capabilities), yields -1, which is
            // reported as servers unreachable.
            val connectionSpeed =
                try {
                    val application = GarrotecApplication.instance!!
                    val connectivityManager = application
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    Timber.d("Internet speed "+ capabilities!!.linkDownstreamBandwidthKbps)
                    capabilities.linkDownstreamBandwidthKbps
                }catch (e:Exception){
                    -1
                }
            // Only 1 to minAcceptableKbps - 1 counts as poor. With 500, a speed of 300 is poor,
            // while 0, -1 or 500+ give the server message.
            if (connectionSpeed in 1 until minAcceptableKbps) {
                userCallback!!.onFailure(
                    call,
                    Exception("Couldn't load due to poor internet connection, please retry.")
                )
            } else {
                userCallback!!.onFailure(
                    call,
                    Exception("We are not able to reach our servers right now, please try later.")
                )
            }
        }
    }

    /**
     * Every HTTP response, including error status codes, goes straight to the user callback
     * without a retry.
     */
    override fun onResponse(
        call: Call<T>,
        response: Response<T>
    ) {
        userCallback!!.onResponse(call, response)
    }

    /**Apart from the user's callback, the constructor also takes in the maximum number of retries
     * and minimum acceptable kBPS that determines what is a poor internet speed
     * @param maxRetries the maximum number of times the call will be retried
     * @param minAcceptableKbps speeds above 0 and below this are reported as a poor internet connection
     * @param rCb the user's callback*/
    init {
        userCallback = rCb
        retryCount = 0
        this.maxRetries = maxRetries
        this.minAcceptableKbps = minAcceptableKbps
    }
}
