/*
 * Gson model grouping LifetimeAchievement entries into four lists, keyed daily, weekly, monthly
 * and lifetime. AchievementProgress.getProgress() returns it. Each getter hands back the stored
 * list itself.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Progress {

    /**
     * Each list is explicitly null and stays null if its key is missing from the reply, so a
     * caller reading daily, weekly, monthly or lifetime lists must allow for null as well as
     * empty.
     */
    @SerializedName("daily_achievements")
    @Expose
    private List<LifetimeAchievement> dailyAchievements = null;

    @SerializedName("weekly_achievements")
    @Expose
    private List<LifetimeAchievement> weeklyAchievements = null;

    @SerializedName("monthly_achievements")
    @Expose
    private List<LifetimeAchievement> monthlyAchievements = null;

    @SerializedName("lifetime_achievements")
    @Expose
    private List<LifetimeAchievement> lifetimeAchievements = null;

    public List<LifetimeAchievement> getDailyAchievements() {
        return dailyAchievements;
    }

    public List<LifetimeAchievement> getLifetimeAchievements() {
        return lifetimeAchievements;
    }

    public List<LifetimeAchievement> getMonthlyAchievements() {
        return monthlyAchievements;
    }

    public List<LifetimeAchievement> getWeeklyAchievements() {
        return weeklyAchievements;
    }
}
