/*
 * Step metadata decoded by Gson: the step uid with its exercise and target-song lists. getExercise
 * and getExercises return the same list, as do getTargetSong and getTargetSongs, and getStepUid
 * and getUid both return uid.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * StepDetails is Serializable and holds this object, so this class must be too; Java serialization
 * also writes each list element, so their types must be Serializable, as TargetSong is.
 */
public class MetaDetaDetails implements Serializable {
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("exercise")
    @Expose
    private List<ExcerciseDetails> exercise = null;
    @SerializedName("target_song")
    @Expose
    private List<TargetSong> targetSong = null;

    public List<ExcerciseDetails> getExercise() {
        return exercise;
    }

    public List<TargetSong> getTargetSong() {
        return targetSong;
    }

    public List<ExcerciseDetails> getExercises() {
        return exercise;
    }

    public List<TargetSong> getTargetSongs() {
        return targetSong;
    }

    /**
     * The metadata uid is the step's uid.
     */
    public String getStepUid() {
        return uid;
    }

    public String getUid() {
        return uid;
    }
}
