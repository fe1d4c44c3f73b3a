package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Leaderboard rank under rank in the profile. position is boxed and is null when the user has none.
 */
public class Rank {

    public Integer getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("title")
    @Expose
    private String title;
}
