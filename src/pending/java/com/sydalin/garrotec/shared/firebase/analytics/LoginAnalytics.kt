package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal class LoginAnalytics : AnalyticsUtils() {
    companion object {
        /**
         * loginMethod and userLocale may be null. Each value is cut to 40 characters for Firebase.
         */
        fun logLoginStarted(loginMethod: String?, userLocale: String?, origin: String) {
            val bundle = CustomBundle().apply {
                putString("login_method", loginMethod)
                putString("user_locale", userLocale)
                putString("origin", origin)
            }
            AnalyticsUtils.logEvent(bundle, "login_started")
        }
    }
}
