/*
 * Builds the body for getCourseDetails. Callers set the user, course and lesson count directly,
 * and reach platform and journeyId only through the two helper methods.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseDetailRequest {
    @SerializedName("app_version")
    private var appVersion: Int = 1234

    @SerializedName("platform")
    @Expose
    private var platform: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("course_id")
    @Expose
    var courseId: String? = null

    @SerializedName("journey_id")
    @Expose
    private var journeyId: String? = null

    @SerializedName("total_num_of_lessons")
    @Expose
    var totalNumOfLessons: Int? = null

    /**
     * Stores an empty string rather than null, so Gson, which drops null fields by default, still
     * sends the journey_id key.
     */
    fun clearJourneyId() {
        this.journeyId = ""
    }

    fun setAndroidPlatform() {
        platform = "android"
    }
}
