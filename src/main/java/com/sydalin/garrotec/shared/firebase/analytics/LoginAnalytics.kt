/*
 * Reports login start, success, failure and cancellation through AnalyticsUtils.logEvent, each
 * with its method, locale, origin or error details as string values.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal class LoginAnalytics : AnalyticsUtils() {
    companion object {
        fun logLoginStarted(loginMethod: String?, userLocale: String?, origin: String) {
            val bundle = CustomBundle().apply {
                putString("login_method", loginMethod)
                putString("user_locale", userLocale)
                putString("origin", origin)
            }
            AnalyticsUtils.logEvent(bundle, "login_started")
        }

        /**
         * A null origin is sent as an empty string, because logLoginStarted takes a non-null
         * origin.
         */
        fun logLoginAttempt(loginMethod: String?, userLocale: String?, origin: String?) =
            logLoginStarted(loginMethod, userLocale, origin ?: "")

        fun logAnonymousLogin() {
            // Shares the login_success event name with logLoginSuccess but carries no is_new_user
            // value.
            AnalyticsUtils.logEvent(CustomBundle().apply { putString("login_method", "anonymous") }, "login_success")
        }

        fun logLoginSuccess(isNewUser: Boolean, loginMethod: String?) {
            val bundle = CustomBundle().apply {
                // The flag is sent as the text "yes" or "no".
                putString("is_new_user", if (isNewUser) "yes" else "no")
                putString("login_method", loginMethod)
            }
            AnalyticsUtils.logEvent(bundle, "login_success")
        }

        fun logLoginFailure(errorMessage: String?, errorDetail: String?) {
            val bundle = CustomBundle().apply {
                putString("error_message", errorMessage)
                putString("error_detail", errorDetail)
            }
            AnalyticsUtils.logEvent(bundle, "login_failed")
        }

        fun logLoginCancelled() {
            // Passes an empty bundle, so only the event name is sent.
            AnalyticsUtils.logEvent(CustomBundle(), "login_cancelled")
        }
    }
}
