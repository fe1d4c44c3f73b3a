/*
 * Defines the calls a profile screen takes: the whole profile response, one achievement and its
 * progress, header fields such as username, title, xp, rank and progress, loading shown and
 * hidden, messages, follow state and an empty state.
 */
package com.sydalin.garrotec.legacy.profilesection.profile;

import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;

/**
 * Serves only as a namespace for View and declares nothing itself.
 */
public interface ProfileContract {

    /**
     * Operations a profile screen implements; setFollowState pairs an action string with whether the
     * follow control is shown.
     */
    public interface View {
      void showProfile(UserProfileResponsePojo profile);

      void showAchievement(UserAchievement achievement);

      void showAchievementProgress(AchievementProgress progress);

      void showUsername(String username);

      void showTitle(String title);

      void showXp(int xp);

      void showRank(int rank);

      void showProgress(int progress);

      void setName(String name);

      void showLoading();

      void hideLoading();

      void showMessage(String message);

      void setFollowState(String action, boolean showFollow);

      void showEmptyState();
    }
}
