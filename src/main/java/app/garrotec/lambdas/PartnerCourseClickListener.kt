/*
 * Handles taps on the partner course sheet's buttons, with the action fixed by kind at
 * construction: kind 0 reports a purchase to the fragment's course listener and then dismisses,
 * and every other kind only dismisses.
 */
package app.garrotec.lambdas

import android.view.View

import com.sydalin.garrotec.ui.common.bottomsheets.PartnerCourseBottomSheetDialogFragment

/** Buy/dismiss listeners: 0 notifies the listener and dismisses, otherwise only dismisses. */
class PartnerCourseClickListener(
    val fragment: PartnerCourseBottomSheetDialogFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val pCourseListener = fragment.pCourseListener
                // A null listener is skipped, but the sheet still closes.
                pCourseListener?.onBuyThisCourse()
                fragment.dismiss()
            }
            else -> fragment.dismiss()
        }
    }
}
