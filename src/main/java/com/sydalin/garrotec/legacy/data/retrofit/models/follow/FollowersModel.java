/*
 * Gson target for a follower-list reply: a message, a numeric code, and the FollowerData entries
 * under follower_list. It is not Parcelable and has no setters, so any missing key leaves its
 * field null.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FollowersModel{
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;
    @SerializedName("follower_list")
    @Expose
    private ArrayList<FollowerData> followers;

    public Integer getMessageCode() {
        return messageCode;
    }

    public ArrayList<FollowerData> getFollowers() {
        return followers;
    }
}
