/*
 * Gson target for the first_practice object inside CompareTargetSongResponse. It holds the
 * journey, variant and step identifiers, plus the exercise uid, order, title, score and audio key
 * of that attempt.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirstTargetPractise {

    @SerializedName("journey_id")
    @Expose
    private String journeyId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("variant_id")
    @Expose
    private String variantId;

    /**
     * These boxed numbers stay null when their keys are missing instead of defaulting to 0.
     */
    @SerializedName("index")
    @Expose
    private Integer index;

    @SerializedName("step_uid")
    @Expose
    private String stepUid;

    @SerializedName("exercise_uid")
    @Expose
    private String exerciseUid;

    @SerializedName("exercise_order")
    @Expose
    private Integer exerciseOrder;

    @SerializedName("exercise_title")
    @Expose
    private String exerciseTitle;

    @SerializedName("exercise_score")
    @Expose
    private Double exerciseScore;

    @SerializedName("s3_audio_key")
    @Expose
    private String s3AudioKey;



}
