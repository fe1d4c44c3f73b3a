/*
 * Reports getting_started_clicked with the selected option through AnalyticsUtils.logEvent.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal class GettingStartedAnalytics : AnalyticsUtils() {
    companion object {
        fun logGettingStartedClicked(option_selected: String?) {
            val bundle = CustomBundle().apply {
                putString("option_selected", option_selected)
            }
            AnalyticsUtils.logEvent(bundle, "getting_started_clicked")
        }

        /**
         * Both aliases report the same getting_started_clicked event, and nothing in the bundle
         * records which one was called.
         */
        fun logItemClicked(optionSelected: String?) = logGettingStartedClicked(optionSelected)
        fun logOptionClicked(optionSelected: String?) = logGettingStartedClicked(optionSelected)
    }
}
