/*
 * Request body for removing a course, keyed by journey_id rather than course_id; Gson writes
 * user_id, journey_id and platform from the setters.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveCourseRequest {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("platform")
    @Expose
    private String platform;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
