/*
 * Request body that names one submission for a user on a platform, serialised by Gson under
 * user_id, submission_id and platform. The class has no setters, and toString prints all three
 * fields.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmissionDetailsRequest {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("submission_id")
    private String submissionId;

    @Expose
    @SerializedName("platform")
    private String platform;

    @Override
    public String toString() {
        return "SubmissionDetailsResponse{" +
                "userId='" + userId + '\'' +
                ", submissionId='" + submissionId + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
