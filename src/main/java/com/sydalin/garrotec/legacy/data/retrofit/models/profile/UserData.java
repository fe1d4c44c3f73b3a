package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalin.garrotec.data.network.music_interest.Topic;

import java.util.List;

/**
 * Profile payload under user_data. Every count and flag is boxed, so a missing key yields null
 * rather than 0 or false. Check these values before unboxing.
 */
public class UserData {

    public BestPosition getBestPosition() {
        return bestPosition;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    /**
     * Returns null, not false, when is_following is absent.
     */
    public Boolean getIsFollowing() {
        return isFollowing;
    }

    public Integer getFollowingCount() {
        return followingCount;
    }

    public LastPractice getLastPractice() {
        return lastPractice;
    }

    public StreakDataProfile getStreakData() {
        return streakData;
    }

    /**
     * Returns null, not an empty list, when tags is missing.
     */
    public List<Topic> getTags() {
        return tags;
    }

    public String getTraditionId() {
        return traditionId;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public Integer getXp() {
        return xp;
    }

    @SerializedName("follower_count")
    @Expose
    private Integer followerCount;
    /**
     * This key string is matched exactly as written. The Java field name plays no part in parsing.
     */
    @SerializedName("best_postion")
    @Expose
    private BestPosition bestPosition;
    @SerializedName("xp")
    @Expose
    private Integer xp;
    @SerializedName("tags")
    @Expose
    private List<Topic> tags;
    @SerializedName("tradition_id")
    @Expose
    private String traditionId;
    @SerializedName("is_following")
    @Expose
    private Boolean isFollowing;
    @SerializedName("following_count")
    @Expose
    private Integer followingCount;
    @SerializedName("last_practice")
    @Expose
    private LastPractice lastPractice;
    @SerializedName("streak_data")
    @Expose
    private StreakDataProfile streakData;
    @SerializedName("preferred_category")
    @Expose
    private String preferredCategory;
    @SerializedName("user_details")
    @Expose
    private UserDetails userDetails;
}
