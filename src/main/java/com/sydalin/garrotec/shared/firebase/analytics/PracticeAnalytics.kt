/*
 * Reports free_style_record_stop with the practice summary values through AnalyticsUtils.logEvent.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal class PracticeAnalytics : AnalyticsUtils() {
    companion object {
        fun logFreeStyleRecordStop(summary_shown: Boolean,vocal_range: Float?,practice_time: Int?,breath_capacity: Float?,claps_earned:Int) {
            val bundle = CustomBundle().apply {
                putString("practice_summary_shown",if (summary_shown) "yes" else "no")
                // practice_time, vocal_range and breath_capacity must be non-null, or a
                // NullPointerException is thrown before any event is sent.
                putInt("practice_time", practice_time!!)
                putDouble("vocal_range",vocal_range!!.toDouble())
                putDouble("breath_capacity",breath_capacity!!.toDouble())
                // If this event is in the remote accumulating list, logUserActivity reads
                // claps_earned as the activity type, and score repeats the same number.
                putInt("claps_earned",claps_earned)
                putInt("score",claps_earned)

            }
            AnalyticsUtils.logEvent(bundle, "free_style_record_stop")
        }
    }
}
