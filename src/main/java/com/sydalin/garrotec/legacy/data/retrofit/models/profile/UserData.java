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

    @SerializedName("last_lesson")
    @Expose
    private LastLesson lastLesson;
    @SerializedName("rank")
    @Expose
    private Rank rank;
    @SerializedName("goals")
    @Expose
    private Goals goals;
    @SerializedName("stats")
    @Expose
    private String stats;

    public LastLesson getLastLesson() {
        return lastLesson;
    }

    public Rank getRank() {
        return rank;
    }

    public Goals getGoals() {
        return goals;
    }

    public String getStats() {
        return stats;
    }

    /**
     * The lesson the singer practised last, as shown on a singer's profile.
     */
    public static class LastLesson {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("subtitle")
        @Expose
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    /**
     * Leaderboard position and the title of the rank.
     */
    public static class Rank {
        @SerializedName("position")
        @Expose
        private Integer position;
        @SerializedName("title")
        @Expose
        private String title;

        public Integer getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Goal counts, with the current goal streak.
     */
    public static class Goals {
        @SerializedName("streak")
        @Expose
        private Streak streak;
        @SerializedName("completed")
        @Expose
        private Integer completed;
        @SerializedName("best")
        @Expose
        private Integer best;

        public Streak getStreak() {
            return streak;
        }

        public Integer getCompleted() {
            return completed;
        }

        public Integer getBest() {
            return best;
        }
    }

    public static class Streak {
        @SerializedName("current")
        @Expose
        private int current;
        @SerializedName("goal_days")
        @Expose
        private Integer goalDays;

        public int getCurrent() {
            return current;
        }

        public Integer getGoalDays() {
            return goalDays;
        }
    }
}
