package dev.gitlive.firebase.remoteconfig

import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl

/**
 * Holds the platform remote config value as given, with no conversion on construction.
 */
class FirebaseRemoteConfigValue(val a: FirebaseRemoteConfigValueImpl)
