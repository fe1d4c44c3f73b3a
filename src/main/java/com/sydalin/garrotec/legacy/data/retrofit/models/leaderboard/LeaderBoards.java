/*
 * Groups the ranking lists of a leaderboard reply by period: daily, weekly, monthly and lifetime,
 * each a list of LifeTimeLeaderBoard rows. The self key adds a SelfLeaderBoard that holds the same
 * four period lists.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderBoards {
    @SerializedName("self")
    @Expose
    private SelfLeaderBoard self;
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

    public SelfLeaderBoard getSelf() {
        return self;
    }

    public List<LifeTimeLeaderBoard> getWeekly() {
        return weekly;
    }
}
