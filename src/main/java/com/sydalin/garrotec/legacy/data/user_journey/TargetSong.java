/*
 * Target song of a step, decoded by Gson: lesson type, module and lesson ids, order, uid, title,
 * max exercise score, recent scores and a skipped flag.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TargetSong implements Serializable {
    @SerializedName("lesson_type")
    @Expose
    private String lessonType;
    /**
     * The keys moduleUID and lessonUID are camelCase, unlike the snake_case keys around them, and
     * the reply must match them exactly.
     */
    @SerializedName("moduleUID")
    @Expose
    private String moduleUid;
    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("lessonUID")
    @Expose
    private String lessonUid;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("max_exercise_score")
    @Expose
    private Double maxExerciseScore;
    @SerializedName("recent_scores")
    @Expose
    private List<Float> recentScores;
    /**
     * This is false when the reply omits is_skipped.
     */
    @SerializedName("is_skipped")
    @Expose
    private boolean isSkipped;


    public String getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public Integer getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

}
