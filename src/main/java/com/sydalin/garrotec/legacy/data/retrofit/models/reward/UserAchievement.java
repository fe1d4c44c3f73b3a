/*
 * Gson response model holding a list of LifetimeAchievement plus a message and code. Only the list
 * can be read back, and getAchievements() returns null when the "achievements" key is missing.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAchievement {

    @SerializedName("achievements")
    @Expose
    private List<LifetimeAchievement> achievements;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public List<LifetimeAchievement> getAchievements() {
        return achievements;
    }
}
