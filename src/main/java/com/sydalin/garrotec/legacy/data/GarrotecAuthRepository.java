/*
 * Declares an asynchronous authentication contract with three operations: generating an OTP,
 * validating an OTP, and logging in with a TrueCaller profile. Each operation takes a request
 * object and reports back through its own single-method callback. That callback receives a
 * response object and an Exception together.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpReponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpRequest;

public interface GarrotecAuthRepository {

    /**
     * Each of the three callbacks delivers the result and the error through one method. How the
     * two arguments are filled is left to implementations, so callers should check both.
     */
    interface AuthTrueCallerLoginCallback {
        void onResult(TrueCallerLoginResponse trueCallerLoginResponse, Exception e);
    }

    interface GenerateOtpDataCallback {
        void onResult(GenerateOtpResponse generateOtpResponse, Exception e);
    }

    interface ValidateOtpDataCallback {
        void onResult(VerifyOtpReponse verifyOtpReponse, Exception e);
    }

    /**
     * The request types sit in the retrofit models package, but this contract does not say how or
     * when the callback runs.
     */
    void validateOtp(VerifyOtpRequest verifyOtpRequest, GarrotecAuthRepository.ValidateOtpDataCallback validateOtpDataCallback);

    void loginWithTrueCaller(TrueCallerLoginRequest profile, AuthTrueCallerLoginCallback authTrueCallerLoginCallback);

    void generateOtp(GenerateOtpRequest generateOtpRequest, GarrotecAuthRepository.GenerateOtpDataCallback generateOtpDataCallback);
}
