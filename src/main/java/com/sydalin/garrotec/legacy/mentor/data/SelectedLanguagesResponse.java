/*
 * Gson target for the reply to a language selection, holding a status message and a numeric
 * message code. Only the code has a getter, and toString prints both for logging.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedLanguagesResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("message_code")
    private Integer messageCode;

    public Integer getMessageCode() {
        return messageCode;
    }

    @Override
    public String toString() {
        return "SelectedLanguagesResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                '}';
    }

}
