package dev.gitlive.firebase.remoteconfig

import kotlinx.coroutines.tasks.await

class FirebaseRemoteConfig(val a: com.google.firebase.remoteconfig.FirebaseRemoteConfig) {
    /**
     * Suspends until both fetch and activation complete; a failed task throws here.
     */
    suspend fun fetchAndActivate(): Boolean = a.fetchAndActivate().await()
    
    fun b(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(a.g.d(key))

    suspend fun c(block: FirebaseRemoteConfigSettings.() -> Unit) {
        // The block can change only the minimum fetch interval, because the timeout is a val and
        // keeps its default.
        a.setConfigSettingsAsync(FirebaseRemoteConfigSettings().apply(block).let {
            com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(it.minimumFetchIntervalInSeconds)
                .setFetchTimeoutInSeconds(it.fetchTimeoutInSeconds)
                .build()
        }).await()
    }
}
