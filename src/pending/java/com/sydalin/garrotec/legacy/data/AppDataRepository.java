package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;

/**
 * Implementations must provide every method of the four extended repositories, so callers can
 * depend on this one type.
 */
public interface AppDataRepository extends CourseDataRepository, PractiseDataRepository, UserDataRepository, SocialDataRepository {
    void clearLocalData();
    void updateUserAchievement(UserProfileResponsePojo userProfile, UserAchievement userAchievement,
                               AchievementProgress achievementProgress);
}
