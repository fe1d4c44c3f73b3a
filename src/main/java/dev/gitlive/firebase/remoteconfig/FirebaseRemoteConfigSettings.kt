/*
 * Mutable fetch settings with defaults: a 60-second timeout and a 43200-second (12-hour) minimum
 * fetch interval.
 */
package dev.gitlive.firebase.remoteconfig

data class FirebaseRemoteConfigSettings(
    var fetchTimeoutInSeconds: Long = 60,
    var minimumFetchIntervalInSeconds: Long = 43200
)
