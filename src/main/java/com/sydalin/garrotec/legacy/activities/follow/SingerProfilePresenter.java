/*
 * Loads a user's profile and achievements for the profile screen and hands the results to a weakly
 * held SingerProfileContract.View. refresh shows the loader and calls loadProfile, which requests
 * the achievements and then the profile; each result arrives through its own callback. Successful
 * results are posted to the main thread through AppExecutors before showAchievement or showProfile
 * is called. Failures end in onLoadError or onFollowChanged, and each delivery reads the weak
 * reference again, so nothing is delivered once the view has been collected.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RewardDataRepository;
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;

import java.lang.ref.WeakReference;

public class SingerProfilePresenter {
/**
 * Weak, so a pending network callback does not keep a destroyed fragment alive; every use checks
 * it for null.
 */
public final WeakReference<SingerProfileContract.View> viewRef;

public final AppDataRepository appRepository;
public final RewardDataRepository rewardRepository;


    public SingerProfilePresenter(
            SingerProfileFragment view
    ) {
        // Only the fragment type is accepted, although the field stores it as the contract view.
        viewRef = new WeakReference<>(view);
        appRepository = AppDataRepositoryImpl.getInstance();
        FirebaseUserAuth.getInstance();
        rewardRepository = RewardDataRepositoryImpl.getInstance();
    }

    /**
     * Each refresh reloads both the profile and the achievements. In SingerProfileFragment, every
     * result path ends in onFollowChanged, so the first of the two results to arrive hides the
     * loader.
     */
    public void refresh(String userId){

        if (viewRef.get() != null) {
            viewRef.get().setLoading(true);
        }
        loadProfile(userId);
    }
    public final void loadAchievements(String userId) {
        // The disk IO executor is passed along with the callback; handleAchievements posts to the
        // main thread before touching the view.
        appRepository.fetchUserAchievement(
                userId,(userAchievement, e) -> handleAchievements(userAchievement,e),
                AppExecutors.getInstance().diskIO(),
                false);
    }
    private void handleAchievements(UserAchievement userAchievement, Exception e) {
        // On success the achievements are shown; any exception only hides the loader and leaves
        // the previous rows in place.
        if (e == null && viewRef.get() != null) {
            AppExecutors.getInstance().mainThread().execute(() -> deliverAchievements(userAchievement));
        } else {
            if (viewRef.get() != null) {
                AppExecutors.getInstance().mainThread().execute(this::deliverLoader);
            }
        }
    }
    private void deliverAchievements(UserAchievement userAchievement){
        SingerProfileContract.View view = viewRef.get();
        if (view != null) {
            view.showAchievement(userAchievement);
        }
    }
    private void deliverLoader(){
        SingerProfileContract.View view = viewRef.get();
        if (view != null) {
            view.onFollowChanged();
        }
    }
    public final void loadProfile(String userId) {
        loadAchievements(userId);
        // Fetches userId's profile as seen by the signed-in user, whose id is read when the
        // request is made.
        rewardRepository
                .fetchUserProfileByIds(userId
                        , FirebaseUserAuth.getInstance().getUserId(),
                        new RewardDataRepository.UserProfileCallBack() {
                            @Override
                            public void onUserProfile(
                                    UserProfileResponsePojo userProfileResponsePojo,
                                    Exception e) {
                                // Only status 200 reaches showProfile, posted to the main thread.
                                // A null body or another status calls onLoadError directly on the
                                // callback's thread, as does a non-null exception.
                                if (e == null && viewRef.get() != null) {
                                    if (userProfileResponsePojo != null) {
                                        if (userProfileResponsePojo.getMessageCode() != null) {
                                            if (userProfileResponsePojo.getMessageCode() == 200) {
                                                AppExecutors.getInstance().mainThread().execute(() -> deliverProfile(userProfileResponsePojo));
                                            } else {
                                                if (viewRef.get() != null) {
                                                    viewRef.get().onLoadError();
                                                }
                                            }
                                        } else {
                                            if (viewRef.get() != null) {
                                                viewRef.get().onLoadError();
                                            }
                                        }
                                    } else {
                                        if (viewRef.get() != null) {
                                            viewRef.get().onLoadError();
                                        }
                                    }
                                } else if (viewRef.get() != null) {
                                    viewRef.get().onLoadError();
                                }
                            }

                            // Runs on the main thread and checks the view again, since it may have
                            // been collected after the post.
                            private void deliverProfile(UserProfileResponsePojo userProfileResponsePojo) {
                                if (viewRef.get() != null) {
                                    viewRef.get().showProfile(userProfileResponsePojo);
                                }
                            }
                        }
                );
    }
}
