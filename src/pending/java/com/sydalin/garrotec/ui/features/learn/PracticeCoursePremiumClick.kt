/*
 * Handles a premium tap by starting the premium activity and then logging a "courses tab"
 * analytics event.
 */
package com.sydalin.garrotec.ui.features.learn

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity

class PracticeCoursePremiumClick(
    private val fragment: PracticeCourseFragment,
    private val view: ComposeView
) : Function0<Unit> {
    override fun invoke() {
        // The intent is built from the ComposeView's context, while the fragment is the one that
        // starts the activity.
        fragment.startActivity(Intent(view.context, GarrotecPremiumActivity::class.java))
        AnalyticsUtils.logEvent("courses tab")
    }
}
