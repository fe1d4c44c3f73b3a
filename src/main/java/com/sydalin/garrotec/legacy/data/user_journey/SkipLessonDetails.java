/*
 * Request body naming a lesson to skip by user, journey, step and exercise uid plus platform.
 * Callers fill it through the setters, and Gson serializes it under snake_case keys.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkipLessonDetails {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("step_uid")
    @Expose
    private String stepUid;
    @SerializedName("exercise_uid")
    @Expose
    private String exerciseUid;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("platform")
    @Expose
    private String platform;



    public void setExerciseUid(String exerciseUid) {
        this.exerciseUid = exerciseUid;
    }



    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }



    public void setPlatform(String platform) {
        this.platform = platform;
    }



    public void setStepUid(String stepUid) {
        this.stepUid = stepUid;
    }



    /**
     * There are no getters; a field left unset stays null, and Gson leaves it out unless
     * serializeNulls is enabled.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
