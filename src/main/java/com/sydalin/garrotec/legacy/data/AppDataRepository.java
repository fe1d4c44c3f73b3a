/*
 * Gathers app data operations into one interface. It extends the app-level data repository and the
 * social repository, adds default methods that only forward to inherited methods under other
 * names, and declares abstract operations for achievements, profiles, saving user data and OTP
 * sign-in. Results come back through callbacks, and some operations also take an Executor and a
 * flag that allows cached data.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UpdateUserDetailBody;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;
import com.sydalin.garrotec.legacy.internal.NotificationInternal;

import java.util.concurrent.Executor;

public interface AppDataRepository extends com.sydalin.garrotec.data.AppDataRepository, SocialDataRepository {
    void clearLocalData();

    /**
     * Forwards to clearLocalData, so an implementation changes what clearing does by overriding
     * that one method.
     */
    default void clearData() {
        clearLocalData();
    }

    /**
     * Alias for fetchCourse, which a superinterface declares; the callback is passed through
     * untouched.
     */
    default void getCourse(String courseId, CourseDataRepository.LoadCourseCallback callback) {
        fetchCourse(courseId, callback);
    }

    /**
     * Marks the named achievement as reached in the user's data.
     */
    default void updateAchievement(String achievement, UserDataRepository.OnAttemptFinishedInternal callback) {
        // The lambda adapts the property callback to the attempt callback and passes success and
        // the error through unchanged. The stored value is always true, so this never clears an
        // achievement.
        updateUserBooleanProperty(achievement, true, (success, e) -> callback.onAttemptFinished(success, e));
    }
    /**
     * allowCache goes straight to fetchUserPropertyLong, which decides whether a cached value may
     * answer.
     */
    default void getUserLongProperty(String key, boolean allowCache, UserDataRepository.UserPropertyCallback<Long> callback) {
        fetchUserPropertyLong(key, allowCache, callback);
    }

    default void loadUserProperty(String key, UserDataRepository.UserPropertyCallback<String> callback) {
        fetchUserPropertyString(key, callback);
    }

    /**
     * Notification, callback and executor are handed to saveNotification in the same order.
     */
    default void addNotification(NotificationInternal notification, LocalStorage.SaveCallback callback, Executor executor) {
        saveNotification(notification, callback, executor);
    }

    /**
     * The number of weekly goals the user has reached, as fetchNumGoalsAchieved counts it.
     */
    default void fetchWeeklyGoal(BaseRepository.IntegerCallback callback, Executor executor) {
        fetchNumGoalsAchieved(callback, executor);
    }

    void updateUserAchievement(UserProfileResponsePojo userProfile, UserAchievement userAchievement,
                               AchievementProgress achievementProgress);

    /**
     * Unlike fetchAchievementProgress, this method takes allowCache as its last argument, so check
     * the argument order when calling either one.
     */
    void fetchUserAchievement(String userId, RewardDataRepository.UserAcheivementLogCallBack callBack, Executor executor, boolean allowCache);

    void fetchAchievementProgress(String userId, boolean allowCache, RewardDataRepository.AcheivementLogCallBack callBack, Executor executor);

    void fetchUserProfile(String userId, boolean allowCache, RewardDataRepository.UserProfileCallBack callBack);

    void saveUserData(RewardDataRepository.SaveUserDataCallBack callBack);

    void saveFirebaseToken(RewardDataRepository.SaveUserDataCallBack callBack, String fireBaseToken);

    void updateUserDetails(UpdateUserDetailBody updateUserDetailBody, RewardDataRepository.UserProfileCallBack callBack);

    void verifyOtp(VerifyOtpRequest request, GarrotecAuthRepository.ValidateOtpDataCallback validateOtpDataCallback);

    void loginWithTrueCaller(TrueCallerLoginRequest request, GarrotecAuthRepository.AuthTrueCallerLoginCallback authTrueCallerLoginCallback);

    void generateOtp(GenerateOtpRequest request, GarrotecAuthRepository.GenerateOtpDataCallback generateOtpDataCallback);
}
