package com.sydalin.garrotec.legacy.newSignup;

import android.widget.PopupWindow;

import com.sydalin.garrotec.legacy.utils.ViewUtils;

/**
 * On retry, the OTP request is sent again for the phone number captured by the enclosing callback.
 */
public class SignupLoginActivity$5$1$1 implements ViewUtils.ErrorCallBack {
    public final SignupLoginActivity$5$1 this$2;

    public SignupLoginActivity$5$1$1(SignupLoginActivity$5$1 parent) {
        this.this$2 = parent;
    }

    @Override
    public void onRetry(PopupWindow popupWindow) {
        SignupLoginActivity.onPhoneEntered(this.this$2.this$1.this$0, this.this$2.this$1.val$phoneNumber);
        // The popup is dismissed after the new request starts. A null popup is tolerated.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Cancel takes no action.
     */
    @Override
    public void onCancel(PopupWindow popupWindow) {
    }
}
