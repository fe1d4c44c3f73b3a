/*
 * Handles the email-warning popup for PracticeActivity. When the popup is shown, it swaps the
 * action icon to the warning drawable. When it is dismissed, it closes the popup and starts a
 * feedback email about the failed evaluation.
 */
package com.sydalin.garrotec.ui.features.practice

import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils

class EmailWarningPopupCallback(private val mActivity: PracticeActivity) :
    ViewUtils.EmailUsPopupToastWarningCallBack {

    override fun onPopupShown(popupWindow: PopupWindow, actionIcon: ImageView) {

        actionIcon.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_email_warning))
    }

    override fun onPopupDismissed(popupWindow: PopupWindow) {

        popupWindow.dismiss()

        Utils.sendFeedbackEmail(mActivity, "There was a problem evaluating your practise")


    }
}
