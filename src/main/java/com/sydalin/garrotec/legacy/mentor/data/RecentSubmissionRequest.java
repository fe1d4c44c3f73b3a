/*
 * Request body for one page of a user's recent submissions. It has no setters in this class, and
 * Gson writes its fields under user_id, platform and page_number.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentSubmissionRequest {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("page_number")
    private Integer pageNumber;

    @Override
    public String toString() {
        return "RecentSubmissionRequest{" +
                "userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", pageNumber=" + pageNumber +
                '}';
    }
}
