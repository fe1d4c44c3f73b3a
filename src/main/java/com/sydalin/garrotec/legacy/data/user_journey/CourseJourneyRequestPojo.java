/*
 * Gson request body carrying user_id, course_id and platform as String values under those JSON
 * keys.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseJourneyRequestPojo {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("course_id")
    @Expose
    private String courseId;

    @SerializedName("platform")
    @Expose
    private String platform;


}
