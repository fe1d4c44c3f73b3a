/*
 * Body of the OTP check request, filled through the setters and serialized by Gson under
 * phone_number, otp and local_id.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtpRequest {

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    /**
     * Boxed, so an unset otp stays null, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("otp")
    @Expose
    private Integer otp;

    @SerializedName("local_id")
    @Expose
    private String localId;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
