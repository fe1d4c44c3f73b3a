/*
 * Drives a profile screen: loadProfile starts a set of independent repository fetches, and each
 * callback, on success and while a view is attached, posts its value to the view on the main
 * executor; achievements, achievement progress and the user profile are also stored in the
 * ProfileRepository. The view is held through a WeakReference that attachView sets, so attachView
 * must run before any method that calls view.get(). A picked image is decoded off the main thread,
 * saved as a PNG named by the user's email and uploaded to S3. A coroutine then refreshes the
 * repository's picture cache and gives the view a new cache-buster. profilePicUrl carries that
 * cache-buster between loadCachedProfile and showProfilePic.
 */
package com.sydalin.garrotec.legacy.profilesection.profile;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.firebase.firestore.Source;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.data.AppDataCacheRepository;
import com.sydalin.garrotec.domain.repository.ProfileRepository;
import com.sydalin.garrotec.legacy.aws.S3Utils;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RewardDataRepository;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;
import com.sydalin.garrotec.legacy.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import timber.log.Timber;

public class ProfilePresenter {
    /**
     * Null until attachView runs. The show* helpers below call view.get() without a check, so
     * their callers test view.get() != null before posting them.
     */
    public WeakReference<ProfileContract.View> view;
    public final AppDataRepository appDataRepository;
    public final UserAuthAPI userAuth;
    public final ProfileRepository profileRepository;
    /**
     * Holds the value returned by AppDataCacheRepository.refreshCacheBuster(), not a URL built
     * here; it is handed to setFollowState.
     */
    public String profilePicUrl;

    public ProfilePresenter(ProfileRepository profileRepository, FirebaseUserAuth userAuth) {
        appDataRepository = AppDataRepositoryImpl.getInstance();
        this.userAuth = userAuth;
        this.profileRepository = profileRepository;
        // Setting a cache-buster at construction gives loadCachedProfile a non-null value to show
        // before any upload.
        profilePicUrl = AppDataCacheRepository.refreshCacheBuster();
    }

    private void showCount(int count) {
        view.get().showProgress(count);
    }

    private void showTotalCount(int count) {
        view.get().showXp(count);
    }

    /**
     * Runs on the IO executor passed in fetchTotalCounts; any error is dropped and the view keeps
     * its old value. A success ends in showXp.
     */
    private void onTotalCountLoaded(int count, Exception e) {
        if (e == null && view.get()!=null) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> showTotalCount(count));
        }
    }

    private void showAchievement(UserAchievement achievement) {
        view.get().showAchievement(achievement);
    }

    /**
     * The achievement is shown on the main thread but saved on the callback's thread, and it is
     * saved only while a view is attached.
     */
    private void onAchievementLoaded(UserAchievement userAchievement, Exception e) {
        if (e == null && view.get()!=null) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> showAchievement(userAchievement));
            profileRepository.saveAchievement(userAchievement);
        }
    }

    private void showName(StringBuilder name) {
        view.get().setName(name.toString());
    }

    private void clearName() {
        view.get().setName("");
    }

    /**
     * Builds the display name, for example {fName:"A", lName:"B"} gives "A B" and {fName:"A"}
     * gives "A". lName is used only when fName is present, so a map with only lName clears the
     * name. On an error the view is left unchanged.
     */
    private void onCachedProfileLoaded(Map<String, Object> userData, UserDataException e) {
        if (e == null) {
            StringBuilder sBuilder = new StringBuilder();
            if (userData.get("fName") != null) {
                sBuilder.append(userData.get("fName"));
                if (userData.get("lName") != null) {
                    sBuilder.append(" ");
                    sBuilder.append(userData.get("lName"));
                }

                // The builder is captured by the lambda and read later on the main thread; it is
                // not changed after this point.
                AppExecutors.getInstance().getMainExecutor().execute(() -> showName(sBuilder));

            } else {
                AppExecutors.getInstance().getMainExecutor().execute(() -> {
                    clearName();
                });
            }
        }
    }

    /**
     * imagePath is only logged. The view gets a fresh cache-buster with true, while
     * loadCachedProfile passes the stored one with false.
     */
    private void showProfilePic(String imagePath) {
        if (view.get() != null) {
            Timber.d("Setting the profile pic to : " + imagePath);
            String cacheBuster = AppDataCacheRepository.refreshCacheBuster();
            view.get().setFollowState(cacheBuster, true);
            profilePicUrl = cacheBuster;
        }
    }

    /**
     * Matches the (CoroutineScope, Continuation) -> Object shape that BuildersKt.launch expects,
     * so it can serve as the coroutine body. The continuation is passed on to
     * updateProfilePicCache, whose return value is discarded, and returning Unit ends the block.
     */
    private Object updateProfilePic(String imagePath, CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Trigger an update to cache
        profileRepository.updateProfilePicCache(continuation);
        AppExecutors.getInstance().getMainExecutor().execute(() -> showProfilePic(imagePath));

        return Unit.INSTANCE;
    }

    private void showUpdateError() {
        Toast.makeText(GarrotecApplication.appContext, "Sorry, could not update your image", Toast.LENGTH_LONG).show();
        if (view.get() != null) {
            view.get().showLoading();
        }
    }

    /**
     * Runs on the IO executor from updateProfilePicture, since it decodes, writes and uploads the
     * image.
     */
    private void uploadProfilePic(Uri imageUri) {
        try {
            // Save file and copy to local storage
            Bitmap sourceBitmap = MediaStore.Images.Media.getBitmap(GarrotecApplication.appContext.getContentResolver(), imageUri);
            // Target path is <storage dir>/<email>.png, so each user has a single local copy path.
            String fullFileDir = FileUtils.getStorageDir(GarrotecApplication.appContext) + File.separator
                    + userAuth.getEmail() + ".png";
            // Quality 100 is the best setting for Bitmap compression; PNG ignores this value
            // because it is lossless.
            boolean saveStatus = FileUtils.saveBitmap(sourceBitmap, fullFileDir, 100);
            Timber.d("Saved the file successfully to local storage ...");
            if (saveStatus) {
                // The S3 key is <email>/profile-pic.png in the bucket named by the
                // aws_userprofile_bucket string resource.
                S3Utils.uploadFile(GarrotecApplication.appContext.getString(R.string.aws_userprofile_bucket), userAuth.getEmail() + "/profile-pic.png", new File(fullFileDir));
                AnalyticsUtils.logEvent(new Bundle(), "profile_picture_upload_completed");
                // Launched in GlobalScope on the IO dispatcher, so the cache refresh is not
                // cancelled when the view goes away.
                BuildersKt.launch(GlobalScope.INSTANCE,
                                  Dispatchers.getIO(),
                                  CoroutineStart.DEFAULT,
                                  (coroutineScope, continuation) -> updateProfilePic(fullFileDir,
                                                                                     coroutineScope,
                                                                                     continuation));
            } else {
                AppExecutors.getInstance().getMainExecutor().execute(this::showUpdateError);
            }
        } catch (IOException e) {
            Timber.d("Exception in accessing the data: " + e);
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                if (view.get() != null) {
                    view.get().showLoading();
                }
            });
        }
    }

    /**
     * Static accessors let the anonymous callbacks below reach the fields. The raw WeakReference
     * return type is why callers cast get() to ProfileContract.View.
     */
    public static WeakReference getViewRef(ProfilePresenter profilePresenter) {
        return profilePresenter.view;
    }

    public static ProfileRepository getRepository(ProfilePresenter profilePresenter) {
        return profilePresenter.profileRepository;
    }

    /**
     * Each call starts its own asynchronous request, so the callbacks can update the view in any
     * order.
     */
    public void loadProfile() {
        loadCachedProfile();
        fetchProgressCounts();
        fetchCounts();
        fetchTotalCounts();
        fetchUserPoints();
        fetchGoals();
        fetchAchievements();
        fetchProgress();
        fetchUserProfile();
    }

    private void showAchievementProgress(AchievementProgress achievement) {
        view.get().showAchievementProgress(achievement);
    }

    private void onAchievementProgressLoaded(AchievementProgress achievementProgress, Exception e) {
        if (e == null && view.get()!=null) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> showAchievementProgress(achievementProgress));
            profileRepository.saveAchievementProgress(achievementProgress);
        }
    }

    private void showProgressCount(int count) {
        view.get().showRank(count);
    }

    private void onProgressCountLoaded(int count, Exception e) {
        if (e == null && view.get()!=null) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> showProgressCount(count));
        }
    }

    /**
     * fetchGoals passes the main executor, so this touches the view directly instead of posting;
     * for example 3 shows "3 Goals".
     */
    private void showGoalsCount(int goalCount, Exception e) {
        if (e == null && view.get()!=null) {
            view.get().showTitle(goalCount + " Goals");
        }

    }

    /**
     * The session count from fetchCounts ends up in showProgress.
     */
    private void onGoalCountLoaded(int count, Exception e) {
        if (e == null && view.get()!=null) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                showCount(count);
            });
        }
    }
    public final void fetchProgress() {
        appDataRepository.fetchAchievementProgress(FirebaseUserAuth.getInstance().getEmail(),
                true,
                this::onAchievementProgressLoaded,
                AppExecutors.getInstance().getIoExecutor());
    }

    public final void fetchProgressCounts() {
        // The streak count ends up in showRank through onProgressCountLoaded.
        appDataRepository.fetchStreakCount(this::onProgressCountLoaded, true, AppExecutors.getInstance().getIoExecutor());
    }

    public final void fetchGoals() {
        appDataRepository.fetchWeeklyGoal(this::showGoalsCount, AppExecutors.getInstance().getMainExecutor());
    }

    public final void fetchCounts() {
        appDataRepository.fetchSessionCount(this::onGoalCountLoaded, true, AppExecutors.getInstance().getIoExecutor());
    }

    public final void fetchTotalCounts() {
        appDataRepository.fetchCachedGoalCount(this::onTotalCountLoaded, true, AppExecutors.getInstance().getIoExecutor());
    }

    public final void fetchUserPoints() {
        // The callback thread is not fixed here, so the result is posted to the main looper
        // through a new Handler.
        appDataRepository.fetchUserPropertyLong("userPointsEarned_new", true, new UserDataRepository.UserPropertyCallback<Long>() {
            @Override
            public void onResult(Long value, UserDataException exception) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The Long is narrowed with (int), so a value above Integer.MAX_VALUE
                        // wraps; for example 1500 is formatted as 1500 in profile_user_xps.
                        if (exception == null) {
                            if(ProfilePresenter.getViewRef(ProfilePresenter.this).get()!=null) {
                                ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).showUsername(
                                        GarrotecApplication.appContext.getString(R.string.profile_user_xps,(int) (long)value)
                                );
                            }

                        } else if (exception.getErrorCode() == 1) {
                            if(ProfilePresenter.getViewRef(ProfilePresenter.this).get()!=null) {
                                ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).showUsername(
                                        GarrotecApplication.appContext.getString(R.string.profile_user_xps,0)
                                );
                            }
                        } else {
                            Timber.d("Exception in setting the earned points..");
                        }
                    }
                });
            }
        });
    }

    public final void fetchAchievements() {
        appDataRepository.fetchUserAchievement(FirebaseUserAuth.getInstance().getEmail(), this::onAchievementLoaded, AppExecutors.getInstance().getIoExecutor(), true);
    }

    public final void loadCachedProfile() {
        // Source.CACHE makes Firestore read only its local cache, so the name can appear without a
        // network round trip.
        appDataRepository.fetchUserData(Source.CACHE, true, this::onCachedProfileLoaded);

        // Also load the profile pic
        if (view.get() != null && profilePicUrl != null) {
            // The stored cache-buster is passed with false, while a fresh upload passes true.
            view.get().setFollowState(profilePicUrl, false);
        }
    }

    /**
     * The fragment is stored as ProfileContract.View, so it must implement that contract.
     */
    public void attachView(ProfileFragment profileFragment) {
        this.view = new WeakReference<>(profileFragment);
    }

    public void updateProfilePicture(Uri imageUri) {
        // A null Uri shows a toast and starts no upload.
        if (imageUri == null) {
            Toast.makeText(GarrotecApplication.appContext, "Sorry, could not update your image", Toast.LENGTH_LONG).show();
        } else {
            Timber.d("Got the data to update the image ..");
            if (view.get() != null) {
                view.get().showMessage(GarrotecApplication.appContext.getString(R.string.profile_pic_uploading));
            }
            // The upload leaves the calling thread; results come back through the main executor.
            AppExecutors.getInstance().getIoExecutor().execute(() -> {
                uploadProfilePic(imageUri);
            });

        }
    }

    public final void fetchUserProfile() {
        appDataRepository.fetchUserProfile(FirebaseUserAuth.getInstance().getEmail(),
                true,
                new RewardDataRepository.UserProfileCallBack() {
                    // Saving to the repository happens even when the view has gone.
                    private void deliverProfile(UserProfileResponsePojo profile) {
                        if (ProfilePresenter.getViewRef(ProfilePresenter.this).get() != null) {
                            ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).showProfile(profile);
                        }
                        ProfilePresenter.getRepository(ProfilePresenter.this).saveUserProfile(profile);
                    }

                    private void deliverEmptyState() {
                        // Unlike the other checks, this also tests the reference itself, because
                        // it runs later on the main executor.
                        if (ProfilePresenter.getViewRef(ProfilePresenter.this) != null
                                && ProfilePresenter.getViewRef(ProfilePresenter.this).get() != null) {
                            ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).showEmptyState();
                        }
                    }

                    @Override
                    public void onUserProfile(UserProfileResponsePojo profile, Exception exception) {
                        // Only an error-free result with an attached view and message code 200
                        // delivers the profile and returns early. Every other path, including a
                        // missing view, an exception, a null profile or another code, falls
                        // through to the empty state below.
                        if (exception == null && ProfilePresenter.getViewRef(ProfilePresenter.this).get() != null) {
                            if (profile != null) {
                                if (profile.getMessageCode() != null) {
                                    if (profile.getMessageCode() == 200) {
                                        AppExecutors.getInstance().getMainExecutor()
                                                .execute(() -> deliverProfile(profile));
                                        return;
                                    } else {
                                        // hideLoading is called directly on the callback's thread,
                                        // while deliverProfile and deliverEmptyState are posted to
                                        // the main executor.
                                        if (ProfilePresenter.getViewRef(ProfilePresenter.this).get() != null) {
                                            ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).hideLoading();
                                        }
                                    }
                                } else {
                                    if (ProfilePresenter.getViewRef(ProfilePresenter.this).get() != null) {
                                        ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).hideLoading();
                                    }
                                }
                            } else {
                                if (ProfilePresenter.getViewRef(ProfilePresenter.this).get() != null) {
                                    ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).hideLoading();
                                }
                            }
                        } else {
                            if (ProfilePresenter.getViewRef(ProfilePresenter.this).get() != null) {
                                ((ProfileContract.View) ProfilePresenter.getViewRef(ProfilePresenter.this).get()).hideLoading();
                            }
                        }
                        // Reached by every path except a 200 delivery, so the view hides loading
                        // and then shows the empty state.
                        AppExecutors.getInstance().getMainExecutor()
                                .execute(() -> deliverEmptyState());
                    }
                }
        );
    }
}
