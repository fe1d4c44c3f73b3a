package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Goal counters under goals in the profile: the current goal streak, goals completed and the best
 * run. Counts are boxed, null when absent.
 */
public class Goals {

    public Streak getStreak() {
        return streak;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getBest() {
        return best;
    }

    @SerializedName("streak")
    @Expose
    private Streak streak;
    @SerializedName("completed")
    @Expose
    private Integer completed;
    @SerializedName("best")
    @Expose
    private Integer best;

    public static class Streak {

        public Integer getCurrent() {
            return current;
        }

        public Integer getGoalDays() {
            return goalDays;
        }

        @SerializedName("current")
        @Expose
        private Integer current;
        @SerializedName("goal_days")
        @Expose
        private Integer goalDays;
    }
}
