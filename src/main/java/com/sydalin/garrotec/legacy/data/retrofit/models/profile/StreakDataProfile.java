/*
 * Streak figures for a user profile: current and longest streak plus a nested Multipliers object,
 * all filled by Gson. A missing key leaves its boxed field null, so unboxing it to int would
 * throw.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreakDataProfile {

    public Integer getCurrentStreak() {
        return currentStreak;
    }

    public Integer getMaxStreak() {
        return maxStreak;
    }
    public Multipliers getMultipliers() {return multipliers;}
    /**
     * Parsed from the reply, but no getter returns this value.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("max_streak")
    @Expose
    private Integer maxStreak;
    @SerializedName("current_streak")
    @Expose
    private Integer currentStreak;
    @SerializedName("multipliers")
    @Expose
    private Multipliers multipliers;


}
