/*
 * A marker callback type plus boolean and integer result callbacks, each usable as a Kotlin
 * lambda.
 */
package com.sydalin.garrotec.legacy.data

interface BaseRepository {
    // Base callback
    interface BaseCallback

    fun interface BooleanCallback : BaseCallback{
        fun onResult(result: Boolean, ex: Throwable?)
    }

    fun interface IntegerCallback : BaseCallback {
        fun onResult(result: Int, ex: Exception?)
    }
}
