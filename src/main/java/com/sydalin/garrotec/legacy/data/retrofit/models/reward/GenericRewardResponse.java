/*
 * Gson model for a reply that carries only a text message and a numeric code.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericRewardResponse {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Boxed Integer, so a reply without "message_code" gives null from getMessageCode(), not 0.
     */
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public String getMessage() {
        return message;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    @Override
    public String toString() {
        // Prints the message in quotes and the code bare, for example
        // GenericRewardResponse{message='ok', messageCode=200}.
        return "GenericRewardResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                '}';
    }
}
