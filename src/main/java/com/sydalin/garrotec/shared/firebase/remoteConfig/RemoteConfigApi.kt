/*
 * Declares three lookups that each take a String and return a String, Long or Boolean.
 */
package com.sydalin.garrotec.shared.firebase.remoteConfig

interface RemoteConfigApi {
    fun getString(defaultValue: String): String

    fun getLong(defaultValue: String): Long

    fun getBoolean(defaultValue: String): Boolean
}
