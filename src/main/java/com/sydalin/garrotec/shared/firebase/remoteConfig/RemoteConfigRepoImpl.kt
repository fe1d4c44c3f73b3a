/*
 * Reads Firebase Remote Config values by key through the single FirebaseRemoteConfigApi object. It
 * exposes them both as plain string lookups and as the typed RemoteConfigApi getters. getInstance
 * builds one shared repository lazily, and its constructor links that object in. Every lookup then
 * goes through api.remoteConfig.getValue and converts the result.
 */
package com.sydalin.garrotec.shared.firebase.remoteConfig

class RemoteConfigRepoImpl {
    val api: FirebaseRemoteConfigApi

    companion object {
        private var instance: RemoteConfigRepoImpl? = null

        /**
         * Creates the repository on the first call and returns that same one afterwards.
         */
        fun getInstance(): RemoteConfigRepoImpl {
            if (instance == null) {
                instance = RemoteConfigRepoImpl()
            }
            return instance!!
        }
    }

    init {
        // Init instance of FirebaseRemoteConfigApi
        if (FirebaseRemoteConfigApi.instance == null) {
            FirebaseRemoteConfigApi.instance = FirebaseRemoteConfigApi
        }
        // The check above makes instance non-null here, so this assertion holds.
        api = FirebaseRemoteConfigApi.instance!!
    }

    fun getConfigString(parameterName: String): String {
        return api.remoteConfig.getValue(parameterName).asString()
    }

    // The same lookup under the other names the services call it by.
    fun getString(parameterName: String): String = getConfigString(parameterName)
    fun getStringValue(parameterName: String): String = getConfigString(parameterName)

    /** The typed getters of RemoteConfigApi over the same Remote Config values. */
    val remoteConfigApi: RemoteConfigApi = object : RemoteConfigApi {
        // Each getter passes its argument to getValue as the parameter key.
        override fun getString(defaultValue: String): String = api.remoteConfig.getValue(defaultValue).asString()
        override fun getLong(defaultValue: String): Long = api.remoteConfig.getValue(defaultValue).asLong()
        override fun getBoolean(defaultValue: String): Boolean = api.remoteConfig.getValue(defaultValue).asBoolean()
    }
}
