package com.sydalin.garrotec.legacy.data.retrofit.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateOtpRequest {

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    /**
     * The app's SMS retriever hash, so the OTP message can be read without the SMS permission.
     */
    @SerializedName("app_signature")
    @Expose
    private String appSignature;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }
}
