package com.sydalin.garrotec.legacy.newSignup;

import com.sydalin.garrotec.legacy.data.GarrotecAuthRepository;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpResponse;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

/**
 * Handles the result of an OTP request for val$phoneNumber.
 */
public class SignupLoginActivity$5 implements GarrotecAuthRepository.GenerateOtpDataCallback {
    public final SignupLoginActivity this$0;
    public final String val$phoneNumber;

    public SignupLoginActivity$5(SignupLoginActivity this$02, String str) {
        this.this$0 = this$02;
        this.val$phoneNumber = str;
    }

    @Override
    public void onResult(final GenerateOtpResponse response, final Exception exp) {
        // The loading indicator is dismissed first, in every outcome, including an exception.
        this.this$0.dismissLoading();
        if (exp != null) {
            ViewUtils.handleException(exp, new SignupLoginActivity$5$1(this));
        } else if (response != null && response.getMessageCode() != null) {
            // The next step is set for any non-null code, including codes other than 200, 501 and
            // 502.
            SignupLoginActivity.getPagerAdapter(this.this$0).setNextStep("next_otp");
            // Only 200 calls onOtpSent. Codes 501 and 502 store the same state and message without
            // it, and any other code leaves pendingState unchanged.
            if (response.getMessageCode().intValue() == 200) {
                SignupLoginActivity.onOtpSent(this.this$0);
                this.this$0.pendingState = response.getMessageCode();
                // verificationCode holds the response message, not a separate field.
                this.this$0.verificationCode = response.getMessage();
                SignupLoginActivity.getPagerAdapter(this.this$0).setStatus(this.this$0.pendingState, this.this$0.verificationCode);
            } else if (response.getMessageCode().intValue() == 501) {
                this.this$0.pendingState = response.getMessageCode();
                this.this$0.verificationCode = response.getMessage();
                SignupLoginActivity.getPagerAdapter(this.this$0).setStatus(this.this$0.pendingState, this.this$0.verificationCode);
            } else if (response.getMessageCode().intValue() == 502) {
                this.this$0.pendingState = response.getMessageCode();
                this.this$0.verificationCode = response.getMessage();
                SignupLoginActivity.getPagerAdapter(this.this$0).setStatus(this.this$0.pendingState, this.this$0.verificationCode);
            }
        }
    }
}
