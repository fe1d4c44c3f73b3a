/*
 * Gson target for the reply to a review submission: a status message, a numeric code and a
 * submission id. Only the code has a getter, so callers branch on it, and toString prints all
 * three.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitForReviewResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("message_code")
    private Integer messageCode;

    @Expose
    @SerializedName("submission_id")
    private String submissionId;

    public Integer getMessageCode() {
        return messageCode;
    }

    @Override
    public String toString() {
        return "SubmitForReviewResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", submissionId='" + submissionId + '\'' +
                '}';
    }
}
