// Stand-in for GitLive's Firebase Kotlin SDK, analytics module (dev.gitlive:firebase-analytics; its
// Android artifact is not served): hands events to the served Firebase Analytics.
package dev.gitlive.firebase.analytics

import android.os.Bundle
import com.google.firebase.FirebaseApp
import dev.gitlive.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics(
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
    )

class FirebaseAnalytics(val android: com.google.firebase.analytics.FirebaseAnalytics) {
    fun logEvent(name: String, parameters: Map<String, Any>? = null) {
        val bundle = Bundle()
        parameters?.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        android.logEvent(name, bundle)
    }
}
