/*
 * Abstracts remote lookups of longs and strings, and of the API retry-skip flag.
 */
package com.sydalin.garrotec.data

interface RemoteConfigRepository {

    fun getLong(key: String): Long

    fun shouldSkipApiRetry(): Boolean

    fun getString(key: String): String

}
