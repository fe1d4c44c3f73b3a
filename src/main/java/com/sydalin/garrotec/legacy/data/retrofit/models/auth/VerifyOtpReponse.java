/*
 * Gson fills these fields from the JSON names message, message_code and user_data, and callers
 * only read them through the getters.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalin.garrotec.legacy.data.TrueCallerUser;

/**
 * Answer to an OTP check: message code 200 carries the signed-in user's token in user_data.
 */
public class VerifyOtpReponse {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    @SerializedName("user_data")
    @Expose
    private TrueCallerUser userData;

    public String getMessage() {
        return message;
    }

    /**
     * Boxed, so a missing code is null; compare it with equals, or unbox it only after a null
     * check.
     */
    public Integer getMessageCode() {
        return messageCode;
    }

    public TrueCallerUser getUserData() {
        return userData;
    }
}
