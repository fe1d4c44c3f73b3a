/*
 * Request body for retaking a course, filled through setters and written by Gson as user_id,
 * course_id and platform.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReTakeCourseRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("platform")
    @Expose
    private String platform;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
