/*
 * Request body that asks for one page of a user's recent practices. Callers fill it through the
 * three setters, and Gson writes each field under its snake_case key.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentPracticeRequest {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("platform")
    private String platform;

    /**
     * This is a boxed Integer, so a page that was never set stays null rather than 0.
     */
    @Expose
    @SerializedName("page_number")
    private Integer pageNumber;

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "RecentPracticeRequest{" +
                "userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", pageNumber=" + pageNumber +
                '}';
    }
}
