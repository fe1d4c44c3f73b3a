/*
 * Gson model of a target-practice record: exercise score, index and order, exercise, journey, step
 * and variant ids, names and the S3 key of its audio.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastTargetPractise {

    /**
     * This is a Double wrapper, so a missing exercise_score reads as null, not 0.
     */
    @SerializedName("exercise_score")
    @Expose
    private Double exerciseScore;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("index")
    @Expose
    private Integer index;
    @SerializedName("exercise_order")
    @Expose
    private Integer exerciseOrder;
    @SerializedName("exercise_uid")
    @Expose
    private String exerciseUid;
    @SerializedName("s3_audio_key")
    @Expose
    private String s3AudioKey;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("variant_id")
    @Expose
    private String variantId;
    @SerializedName("exercise_title")
    @Expose
    private String exerciseTitle;
    @SerializedName("step_uid")
    @Expose
    private String stepUid;

    /**
     * This is the only accessor; Gson fills the remaining fields, but they have no getters.
     */
    public String getS3AudioKey() {
        return s3AudioKey;
    }



}
