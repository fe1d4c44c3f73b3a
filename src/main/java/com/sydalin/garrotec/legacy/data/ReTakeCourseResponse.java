/*
 * Gson target for a course-retake reply. Only message_code is exposed to callers, and it stays
 * null when the reply lacks that key.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReTakeCourseResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public Integer getMessageCode() {
        return messageCode;
    }

}
