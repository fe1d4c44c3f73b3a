package com.sydalin.garrotec.shared.firebase.remoteConfig

class RemoteConfigRepoImpl {
    val api: FirebaseRemoteConfigApi

    companion object {
        private var instance: RemoteConfigRepoImpl? = null

        fun getInstance(): RemoteConfigRepoImpl {
            if (instance == null) {
                // Created on first call and reused afterwards.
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
        // Non-null here because it is assigned just above when missing.
        api = FirebaseRemoteConfigApi.instance!!
    }

    fun getConfigString(parameterName: String): String {
        // First use of api runs FirebaseRemoteConfigApi's init, which starts the fetch.
        return api.remoteConfig.getValue(parameterName).asString()
    }
}
