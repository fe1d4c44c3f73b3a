package com.sydalin.garrotec.legacy.newSignup;

import com.sydalin.garrotec.legacy.utils.ExceptionMessageCallBack;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

/**
 * Turns exceptions from OTP generation into on-screen messages in the activity.
 */
public class SignupLoginActivity$5$1 implements ExceptionMessageCallBack {
    public final SignupLoginActivity$5 this$1;

    public SignupLoginActivity$5$1(SignupLoginActivity$5 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onErrorMessage(String error) {
        // The error text passed in is ignored, and a fixed message is shown instead.
        ViewUtils.showError(this.this$1.this$0, "Error generating OTP", 285);
    }

    @Override
    public void onInfoMessage(String info) {
        // Info messages are shown with a retry option that sends the OTP request again.
        ViewUtils.showErrorWithRetry(this.this$1.this$0, info, 285, new SignupLoginActivity$5$1$1(this));
    }
}
