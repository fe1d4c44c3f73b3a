package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

/**
 * Facts about the user (language, locale, gender, music genre, purchased courses): each is kept as
 * a Firebase user property, and the ones logged as events also go out as an event of that name.
 */
object UserAnalytics {
    private val analytics by lazy { Analytics() }

    fun setUserProperty(key: String, value: String) {
        analytics.setUserProperty(key, value)
    }

    /** Sets the user property key to value and logs the event key carrying it. */
    fun logEvent(key: String, value: String) {
        setUserProperty(key, value)
        AnalyticsUtils.logEvent(CustomBundle().apply { putString(key, value) }, key)
    }

    fun trackUserAction(key: String, value: String) {
        logEvent(key, value)
    }
}
