/*
 * A generic pair of Retrofit call outcomes: a throwable on failure, or the response.
 */
package com.sydalin.garrotec.legacy.utils

import retrofit2.Call
import retrofit2.Response

interface RetryCallback<T> {
    fun onFailure(call: Call<T>, throwable: Throwable)

    fun onResponse(call: Call<T>, response: Response<T>)

}
