/*
 * Holds four identifiers that the caller sets through the setters before Gson serializes the
 * object. The SerializedName values, not the field names, set the JSON keys user_id, journey_id,
 * step_uid and exercise_uid, so renaming a field does not change what is sent.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComapreTargetSongRequest {
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("journey_id")
    @Expose
    private String journeyId;

    @SerializedName("step_uid")
    @Expose
    private String stepUid;

    @SerializedName("exercise_uid")
    @Expose
    private String exerciseUid;

    public void setExerciseUid(String exerciseUid) {
        this.exerciseUid = exerciseUid;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setStepUid(String stepUid) {
        this.stepUid = stepUid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
