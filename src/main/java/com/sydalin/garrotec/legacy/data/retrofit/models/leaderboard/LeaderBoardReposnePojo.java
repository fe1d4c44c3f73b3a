/*
 * Top-level Gson target for a leaderboard reply: a message, a numeric code and the nested
 * LeaderBoards object under the leaderboards key.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardReposnePojo {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;
    @SerializedName("leaderboards")
    @Expose
    private LeaderBoards leaderboards;

    public LeaderBoards getLeaderboards() {
        return leaderboards;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    /**
     * The nested LeaderBoards has no toString of its own, so it prints as the default class name
     * and hash code rather than its lists.
     */
    @Override
    public String toString() {
        return "LeaderBoardReposnePojo{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", leaderboards=" + leaderboards +
                '}';
    }
}
