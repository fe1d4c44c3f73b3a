/*
 * Wraps one Android remote-config value and passes each typed read straight to it.
 */
package dev.gitlive.firebase.remoteconfig

class FirebaseRemoteConfigValue(val android: com.google.firebase.remoteconfig.FirebaseRemoteConfigValue) {
    fun asString(): String = android.asString()

    fun asLong(): Long = android.asLong()

    fun asBoolean(): Boolean = android.asBoolean()
}
