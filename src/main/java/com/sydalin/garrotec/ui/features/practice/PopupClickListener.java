/*
 * Routes a click by a branch code fixed at construction: branch 0 dismisses a no-headphone popup,
 * and any other value opens the help-and-support sheet tagged "wrong shruthi".
 */
package com.sydalin.garrotec.ui.features.practice;

import android.view.View;
import android.widget.PopupWindow;

import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportBottomSheetDialogFragment;

public final class PopupClickListener implements View.OnClickListener {

    public final PopupWindow popupWindow;
    public final int branch;

    public PopupClickListener(PopupWindow popupWindow, int branch) {
        super();
        this.popupWindow = popupWindow;
        this.branch = branch;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                ((NoHeadphonePopup) popupWindow).dismiss();
                break;
            default:
                // The casts require the stored window to match the branch, or the click throws
                // ClassCastException.
                WrongShrutiPopupwindow popupwindow = (WrongShrutiPopupwindow) popupWindow;
                HelpAndSupportBottomSheetDialogFragment.Companion.show(popupwindow.getFragmentManager(), "wrong shruthi");
                break;
        }
    }
}
