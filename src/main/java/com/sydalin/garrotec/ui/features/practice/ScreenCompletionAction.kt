/*
 * Invoked as a no-argument function: logs that a checklist screen was closed, with its name and
 * completion flag, then finishes the given activity.
 */
package com.sydalin.garrotec.ui.features.practice

import android.app.Activity
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

class ScreenCompletionAction(val screenName: String, val isCompleted: Boolean, val context: Activity): () -> Unit {
    override fun invoke() {
        AnalyticsUtils.logChecklistClosed(
            type = screenName,
            typeId = GarrotecApplication.emptyTextSecondary,
            isCompleted = isCompleted
        )
        context.finish()
    }
}
