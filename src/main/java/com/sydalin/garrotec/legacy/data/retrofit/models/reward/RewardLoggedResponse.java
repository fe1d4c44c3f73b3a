/*
 * Gson response model for a logged reward, holding a message, a code, an achievement uid and a
 * list of AchievementData entries.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardLoggedResponse {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Primitive int, unlike the Integer in GenericRewardResponse, so a reply without
     * "message_code" yields 0 and cannot be told apart from a real code of 0.
     */
    @SerializedName("message_code")
    @Expose
    private int messageCode;

    @SerializedName("achievement_uid")
    @Expose
    private String achievementUid;

    /**
     * Null when the reply has no "achievement" key. getAchievement() passes that null on to the
     * caller.
     */
    @SerializedName("achievement")
    @Expose
    private List<AchievementData> achievement = null;

    public List<AchievementData> getAchievement() {
        return achievement;
    }

    public int getMessageCode() {
        return messageCode;
    }

    @Override
    public String toString() {
        return "RewardLoggedResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", achievementUid='" + achievementUid + '\'' +
                ", achievement=" + achievement +
                '}';
    }
}
