/*
 * Step as nested inside a PathWay entry, holding its uid, completion flag, exercise lists and one
 * target song.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Step {

    /**
     * These are typed as List<Object>, so Gson builds each element as a map, list, String, Double
     * or Boolean rather than as a model class.
     */
    @SerializedName("non_intrusive_exercise")
    @Expose
    private List<Object> nonIntrusiveExercise = null;
    @SerializedName("exercise")
    @Expose
    private List<Object> exercise = null;
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * This is a single TargetSong here, while MetaDetaDetails holds a list under the same
     * target_song key.
     */
    @SerializedName("target_song")
    @Expose
    private TargetSong targetSong;
    @SerializedName("is_completed")
    @Expose
    private boolean isCompleted;

    public String getUid() {
        return uid;
    }

    public boolean isCompleted() {
        return isCompleted;
    }
}
