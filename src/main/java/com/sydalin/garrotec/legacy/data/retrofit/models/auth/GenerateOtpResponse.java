/*
 * Gson model of the server's answer to an OTP request: a message text and a numeric message code,
 * each null when the JSON lacks it.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateOtpResponse {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public String getMessage() {
        return message;
    }

    public Integer getMessageCode() {
        return messageCode;
    }
}
