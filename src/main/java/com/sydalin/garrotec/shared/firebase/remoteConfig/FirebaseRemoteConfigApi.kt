package com.sydalin.garrotec.shared.firebase.remoteConfig

import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.FirebaseRemoteConfig
import dev.gitlive.firebase.remoteconfig.remoteConfig
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FirebaseRemoteConfigApi {
    /**
     * Holds this same object once RemoteConfigRepoImpl sets it; the object itself is already a
     * single shared instance.
     */
    var instance: FirebaseRemoteConfigApi? = null

    // Note: Use this api only if you're in need of suspending functions.
    // Otherwise, use RemoteConfigRepoImpl. It internally uses this api.
    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    // Init method
    init {
        // The fetch runs asynchronously, so values read right after first access may still be
        // defaults or the last activated ones.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Set remote config based on environment
                if (EnvironmentConfig.DEBUG) {
                    remoteConfig.settings {
                        fetchTimeoutInSeconds = 10
                        // 60 * 60 = 3600 seconds, so at most one fetch per hour in debug builds.
                        minimumFetchIntervalInSeconds = 60 * 60
                    }
                }

                // Fetch and activate remote config
                remoteConfig.fetchAndActivate()
            } catch (e: Exception) {
                // Failures are only logged; previously active or default values remain in use.
                Napier.e(e.message.toString())
            }
        }
    }
}
