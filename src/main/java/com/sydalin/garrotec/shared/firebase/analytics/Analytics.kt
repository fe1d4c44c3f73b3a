/*
 * Wraps the Firebase Analytics instance so callers can log events and set user properties without
 * touching the Firebase API directly.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.sydalin.garrotec.shared.utils.CustomBundle

class Analytics {
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    fun logEvent(event: String, bundle: CustomBundle) {
        // Firebase expects a platform Bundle, so the CustomBundle is converted through toBundle
        // before each event is logged.
        firebaseAnalytics.logEvent(event, bundle.toBundle())
    }

    fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }
}
