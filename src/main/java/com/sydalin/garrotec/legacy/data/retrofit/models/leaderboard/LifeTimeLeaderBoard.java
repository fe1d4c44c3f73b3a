/*
 * One row of a leaderboard list: user id, points, first and last name, rank position and image
 * URL, read by Gson from snake_case keys. Despite the class name, the same row type fills the
 * daily, weekly, monthly and lifetime lists.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LifeTimeLeaderBoard {
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * point and position are boxed Integers, so a row missing either key yields null, and unboxing
     * it directly would throw.
     */
    @SerializedName("point")
    @Expose
    private Integer point;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getFirstName() {
        return firstName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getPoint() {
        return point;
    }

    public Integer getPosition() {
        return position;
    }

    public String getUserId() {
        return userId;
    }
}
