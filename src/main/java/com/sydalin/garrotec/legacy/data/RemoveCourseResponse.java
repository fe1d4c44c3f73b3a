/*
 * Gson target for a course-removal reply, read through getMessage and getMessageCode.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveCourseResponse {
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

    /** The removal's status: the message code, 200 when it succeeded. */
    public Integer getStatus() {
        // Returns the same message_code value as getMessageCode.
        return messageCode;
    }
}
