/*
 * Chooses PracticeActivity's follow-up when a popup closes: case 0 does nothing, case 1 always
 * resumes, case 2 runs the pending action if one is flagged and otherwise resumes, and other cases
 * resume only when nothing is pending.
 */
package com.sydalin.garrotec.ui.features.practice

import android.widget.PopupWindow

class PracticePopupDismissListener(
    private val activity: PracticeActivity,

    private val caseId: Int
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (caseId) {
            0 -> {
                // no-op
            }
            1 -> {
                activity.resumeAfterPopup()
            }
            2 -> {
                if (activity.popupActionPending) {
                    activity.handlePendingPopupAction()
                } else {
                    activity.resumeAfterPopup()
                }
            }
            else -> {
                if (!activity.popupActionPending) {
                    activity.resumeAfterPopup()
                }
            }
        }
    }
}
