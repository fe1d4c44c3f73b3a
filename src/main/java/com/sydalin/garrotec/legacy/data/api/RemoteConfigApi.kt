/*
 * Reads remote configuration values by key and type. updateConfig reports through its listener
 * whether the refresh succeeded, along with any exception.
 */
package com.sydalin.garrotec.legacy.data.api

interface RemoteConfigApi {
    fun updateConfig(listener: UpdateRemoteConfigListener)

    fun getBoolean(key: String): Boolean

    fun getDouble(key: String) : Double

    fun getLong(key: String): Long

    fun getString(key: String): String

    interface UpdateRemoteConfigListener {
        fun onUpdateResult(success: Boolean, exception: Exception?)
    }
}
