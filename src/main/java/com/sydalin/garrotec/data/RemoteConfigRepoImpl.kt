/*
 * Reads remote configuration values through one shared FirebaseRemoteConfigApi, and is itself
 * reached as a lazily created singleton through getInstance. The long, double and retry-flag
 * getters read the api's remoteConfig directly, while the string and boolean lookups go through
 * the api's own methods. updateRemoteConfig fetches and activates fresh values and calls back only
 * on success.
 */
package com.sydalin.garrotec.data

import com.sydalin.garrotec.legacy.data.api.FirebaseRemoteConfigApi

class RemoteConfigRepoImpl: RemoteConfigRepository {
    internal val api: FirebaseRemoteConfigApi

    /**
     * Reuses the shared api instance and creates it only when none exists yet, so every repo built
     * here reads the same object.
     */
    init {
        if (FirebaseRemoteConfigApi.instance == null) {
            FirebaseRemoteConfigApi.instance = FirebaseRemoteConfigApi()
        }
        api = FirebaseRemoteConfigApi.instance as FirebaseRemoteConfigApi
    }

    companion object {
        private var instance: RemoteConfigRepoImpl? = null

        /**
         * Builds the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): RemoteConfigRepoImpl {
            if (instance == null) {
                instance = RemoteConfigRepoImpl()
            }
            return instance as RemoteConfigRepoImpl
        }
    }

    override fun getLong(key: String): Long {
        return api.remoteConfig.getLong(key)
    }

    override fun shouldSkipApiRetry(): Boolean {
        return api.remoteConfig.getBoolean("skip_api_retry_interceptor")
    }

    override fun getString(key: String): String {
        return api.getString(key)
    }

    fun getBoolean(key: String): Boolean = api.getBoolean(key)

    fun getDouble(key: String): Double {
        return api.remoteConfig.getDouble(key)
    }

    /**
     * Fetches and activates the remote values; onUpdated runs once that succeeds. A failed fetch
     * (no network) leaves the last activated or default values in place and skips onUpdated.
     */
    fun updateRemoteConfig(onUpdated: () -> Unit) {
        api.remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onUpdated()
            }
        }
    }

    /**
     * Splits a comma-separated remote string. For example, "1,5,10," gives [1, 5, 10], because
     * dropLastWhile removes trailing empty pieces. An empty piece in the middle, as in "1,,2", is
     * kept, and spaces are not trimmed.
     */
    fun getDefaultLessonThresholds(): List<String> {
        val default = api.getString("default_lesson_threshold")
        val thresholds = default.split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return listOf(*thresholds)
    }
}
