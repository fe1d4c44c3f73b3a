/*
 * Holds the four period lists (daily, weekly, monthly and lifetime) found under the self key of
 * LeaderBoards. It uses the same LifeTimeLeaderBoard row type as the main lists.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelfLeaderBoard {

    /**
     * Each period is a list rather than a single row, and a period key absent from the JSON leaves
     * its list null.
     */
    @SerializedName("daily")
    @Expose
    private List<LifeTimeLeaderBoard> daily = null;
    @SerializedName("weekly")
    @Expose
    private List<LifeTimeLeaderBoard> weekly = null;
    @SerializedName("monthly")
    @Expose
    private List<LifeTimeLeaderBoard> monthly = null;
    @SerializedName("lifetime")
    @Expose
    private List<LifeTimeLeaderBoard> lifetime = null;

    public List<LifeTimeLeaderBoard> getDaily() {
        return daily;
    }

    public List<LifeTimeLeaderBoard> getLifetime() {
        return lifetime;
    }

    public List<LifeTimeLeaderBoard> getMonthly() {
        return monthly;
    }

    public List<LifeTimeLeaderBoard> getWeekly() {
        return weekly;
    }
}
