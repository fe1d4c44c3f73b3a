/*
 * Sends the obnora_shown event with where it was viewed through, via AnalyticsUtils.logEvent,
 * which also applies its 40-character trimming.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal class GalveLorAndObnoRaAnalytics : AnalyticsUtils() {
    companion object {
        fun logObnoraShown(viewedThrough:String?) {
            val bundle = CustomBundle().apply {
                putString("viewed_through", viewedThrough)
            }
            AnalyticsUtils.logEvent(bundle, "obnora_shown")
        }
    }
}
