/*
 * Represents one exercise entry as Gson reads it from JSON. Because it is Serializable, it can
 * also go through Java serialization. The getters return boxed values exactly as parsed, so any
 * missing key gives null.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExcerciseDetails implements Serializable {

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("lesson_type")
    @Expose
    private String lessonType;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The lessonUID and moduleUID keys are camel case, unlike the other keys. The annotations must
     * keep that exact spelling to match the JSON.
     */
    @SerializedName("lessonUID")
    @Expose
    private String lessonUid;

    @SerializedName("moduleUID")
    @Expose
    private String moduleUid;

    @SerializedName("order")
    @Expose
    private Integer order;

    @SerializedName("recent_scores")
    @Expose
    private List<Float> recentScores;

    @SerializedName("stars_threshold")
    @Expose
    private List<Float> starsThreshold;

    @SerializedName("max_exercise_score")
    @Expose
    private Double maxExerciseScore;

    @SerializedName("num_stars_earned")
    @Expose
    private Integer numStarsEarned;

    /**
     * Boxed Boolean that is null when is_skipped is absent. Using getSkipped() directly in a
     * condition unboxes it and throws unless null is checked first.
     */
    @SerializedName("is_skipped")
    @Expose
    private Boolean skipped;

    public String getLessonType() {
        return lessonType;
    }

    public String getModuleUid() {
        return moduleUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getNumStarsEarned() {
        return numStarsEarned;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public Boolean getSkipped() {
        return skipped;
    }
}
