/*
 * Request body that carries a user's feedback text on one review submission, along with the user,
 * submission and platform. Gson writes each exposed field under its snake_case name, and toString
 * lists all four for logging.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterUserSatisfactionForReviewRequest {

    @Expose
    @SerializedName("user_id")
    private String userId;


    @Expose
    @SerializedName("submission_id")
    private String submissionId;

    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("feedback")
    private String feedback;


    @Override
    public String toString() {
        return "RegisterUserSatisfactionForReviewRequest{" +
                "userId='" + userId + '\'' +
                ", submissionId='" + submissionId + '\'' +
                ", platform='" + platform + '\'' +
                ", feedback='" + feedback + '\'' +
                '}';
    }
}
