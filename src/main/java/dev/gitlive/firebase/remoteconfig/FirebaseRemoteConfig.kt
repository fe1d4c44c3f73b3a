package dev.gitlive.firebase.remoteconfig

import kotlinx.coroutines.tasks.await

class FirebaseRemoteConfig(val android: com.google.firebase.remoteconfig.FirebaseRemoteConfig) {
    /**
     * Suspends until both fetch and activation complete; a failed task throws here.
     */
    suspend fun fetchAndActivate(): Boolean = android.fetchAndActivate().await()
    
    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(android.getValue(key))

    suspend fun settings(block: FirebaseRemoteConfigSettings.() -> Unit) {
        // The block can change the fetch timeout and the minimum fetch interval; what it leaves
        // alone keeps its default.
        android.setConfigSettingsAsync(FirebaseRemoteConfigSettings().apply(block).let {
            com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(it.minimumFetchIntervalInSeconds)
                .setFetchTimeoutInSeconds(it.fetchTimeoutInSeconds)
                .build()
        }).await()
    }
}
