/*
 * Sends the app's social and reward requests (follows, profiles, reward events, achievements,
 * leaderboards and user data) to a REST service and hands each result back through a
 * caller-supplied callback. Every request method takes the same path: it prepares its request
 * body, obtains a fresh RewardRestClient from createRestClient, and queues the call with
 * RetrofitRetryUtil.enqueueWithRetry. From Retrofit's onResponse or onFailure, it posts the
 * outcome onto AppExecutors' callback executor. A 2xx status yields the body with a null
 * exception; anything else yields null with an Exception. The class keeps no per-request state;
 * its only field is the static shared instance.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.retrofit.RewardRestClient;
import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityRequestPojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowersModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LeaderBoardReposnePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.GenericRewardResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LogEventBody;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardEventListResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardLoggedResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.SaveUserDataPojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UpdateUserDetailBody;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;
import com.sydalin.garrotec.legacy.utils.HttpUtils;
import com.sydalin.garrotec.legacy.utils.RetrofitRetryUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RewardDataRepositoryImpl implements RewardDataRepository {

    /**
     * Holds the lazily created shared instance. getInstance returns whatever is stored here once
     * it is non-null.
     */
    public static RewardDataRepositoryImpl sInstance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The class
     * has no instance fields, so which object a caller holds does not change how requests behave.
     */
    public static RewardDataRepositoryImpl getInstance() {
        if(sInstance == null) {
            sInstance = new RewardDataRepositoryImpl();
        }
        return sInstance;
    }

    /**
     * Sends a follow request in which followed_by is the acting user (userId) and to_follow is the
     * user being followed (targetUserId). The parsed FollowModel or an Exception is delivered to
     * followCallBack.onFollowed.
     */
    public void followUser(final String to_follow, final String followed_by, final FollowCallBack followCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(followed_by);
        logEventBody.setTargetUserId(to_follow);
        // A new client is built for this one call, so the social_api_url value from remote config
        // is read again on every request.
        Call<FollowModel> call = createRestClient().getFollowData(logEventBody);
        // enqueueWithRetry is given both the call and this callback. The two methods below are the
        // only places where a Retrofit outcome becomes an onFollowed call.
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<FollowModel>() {
            @Override
            public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                // Posting to the callback executor makes followCallBack run there rather than on
                // the thread that delivered the Retrofit response. The response is captured by the
                // lambda and read only inside it.
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    // isSuccessful is true for HTTP 200 to 299. For a 2xx reply with no body, such
                    // as 204, body() is null, and the callback then receives null for both
                    // arguments.
                    if (response.isSuccessful()) {
                        // The tags "@ 1", "@ 2" and "@ 3" mark the success, HTTP-error and
                        // transport-failure branches. They are identical in every method, so a log
                        // line alone does not tell which request produced it.
                        Timber.d("@ 1");
                        followCallBack.onFollowed(response.body(), null);
                    } else {
                        try {
                            // errorBody().string() reads and consumes the error stream, so it can
                            // be read only once. An IOException here is printed, and the callback
                            // below still runs.
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The exception carries only the HTTP reason phrase, for example "Not
                        // Found" for a 404, which can be empty under HTTP/2. The error body text
                        // logged above is not passed to the caller.
                        Exception exception = new Exception(response.message());
                        followCallBack.onFollowed(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<FollowModel> call, Throwable t) {
                // Connection failures, timeouts and errors converting the response body arrive
                // here. They are passed on as the exception together with a null result.
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    followCallBack.onFollowed(null, (Exception) t);
                });
            }

        });
    }

    // Builds a client for the social API whose base URL comes from remote config
    public final RewardRestClient createRestClient() {
        // NONE level keeps headers and bodies, including the emails placed in the request bodies,
        // out of the device log.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // HttpUtils.configure receives this builder after the logging interceptor is added, and
        // the builder it returns is the one that gets built. Whatever it adds therefore applies to
        // every request made through this client.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor);

        // The base URL is looked up on every call. Retrofit throws if the value is null,
        // malformed, or has a path that does not end with a slash, and that happens here before
        // anything is queued. Such an exception reaches the caller of the request method directly,
        // not through its callback.
        RemoteConfigRepoImpl repoImpl = RemoteConfigRepoImpl.getInstance();
        // Gson turns request bodies into JSON and responses back into the model types. Each call
        // builds a new OkHttpClient and Retrofit instance and returns only the generated
        // RewardRestClient.
        return new Retrofit.Builder()
                .baseUrl(repoImpl.getString("social_api_url"))
                .client(HttpUtils.configure(httpClient).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RewardRestClient.class);
    }

    /**
     * Works like followUser against the unfollow endpoint. requested_by goes in userId and
     * to_unfollow in targetUserId, and the FollowModel or Exception reaches onUnFollowed on the
     * callback executor.
     */
    public void unfollowUser(final String to_unfollow, final String requested_by, final UnFollowCallBack unFollowCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(requested_by);
        logEventBody.setTargetUserId(to_unfollow);
        Call<FollowModel> call = createRestClient().getUnFollowData(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<FollowModel>() {
            @Override
            public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        unFollowCallBack.onUnFollowed(response.body(), null);
                    } else {
                        try {
                            // Reads the error body once, as in followUser. The text goes only to
                            // the debug log.
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // This is built after the logging attempt, so the caller is notified
                        // whether or not the error body could be read.
                        Exception exception = new Exception(response.message());
                        unFollowCallBack.onUnFollowed(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<FollowModel> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    unFollowCallBack.onUnFollowed(null, (Exception) t);
                });
            }

        });
    }


    /**
     * Logs an activity for the signed-in user. userId is taken from FirebaseUserAuth's email when
     * the method runs rather than from a parameter, and durationInmins is sent unchanged as the
     * data field: a duration of "15" is sent as data "15".
     */
    public void logRewardEvent(String activity, String durationInmins, RewardLogCallBack logCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(FirebaseUserAuth.getInstance().getEmail());
        logEventBody.setData(durationInmins);
        logEventBody.setActivity(activity);
        // Uses the same per-call client as every other request, so the endpoint follows the
        // current remote config value.
        Call<RewardLoggedResponse> call = createRestClient().logRewardEvent(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<RewardLoggedResponse>() {
            @Override
            public void onResponse(Call<RewardLoggedResponse> call, Response<RewardLoggedResponse> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        response.body().getMessageCode();
                        logCallBack.onRewardLogged(response.body(), null);
                    } else {
                        try {
                            // Unlike the other methods, this error branch checks errorBody for
                            // null and calls toString() instead of string(). It therefore logs the
                            // body object's description without reading its content, and it
                            // catches any Exception.
                            if (response.errorBody() != null) Timber.d("@ 2 %s $$$", response.errorBody().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        // Whatever happens while logging, the caller receives an Exception built
                        // from the HTTP message.
                        logCallBack.onRewardLogged(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<RewardLoggedResponse> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    // A failure after queuing reaches onRewardLogged with a null response, the
                    // same as in the other methods.
                    logCallBack.onRewardLogged(null, (Exception) t);
                });
            }
        });
    }

    /**
     * Posts the caller's SaveUserDataPojo unchanged. saveCurrentUserData uses the same endpoint
     * and callback type but assembles the pojo itself.
     */
    @Override
    public void saveUserData(SaveUserDataPojo saveUserDataPojo, SaveUserDataCallBack saveUserDataCallBack) {
        Call<GenericRewardResponse> call = createRestClient().saveUserData(saveUserDataPojo);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<GenericRewardResponse>() {
            @Override
            public void onResponse(Call<GenericRewardResponse> call, Response<GenericRewardResponse> response) {
                // Success and failure are both reported through onUserDataSaved, so callers of
                // both save methods share one handling path.
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        saveUserDataCallBack.onUserDataSaved(response.body(), null);
                    } else {
                        try {
                            // Reads the error stream once; a read failure is printed and the
                            // callback below still runs.
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        saveUserDataCallBack.onUserDataSaved(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<GenericRewardResponse> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    saveUserDataCallBack.onUserDataSaved(null, (Exception) t);
                });
            }

        });
    }

    /**
     * Builds the save request from the signed-in user's email and the name, country and language
     * held by GarrotecApplication; only the genre comes from the caller. Any of these that is null is
     * left out of the JSON, because Gson by default does not serialize null fields.
     */
    public void saveCurrentUserData(String genre, SaveUserDataCallBack saveUserDataCallBack) {
        // These values are read at the moment of the call, so a change of signed-in user or stored
        // profile between calls shows up in the next save.
        SaveUserDataPojo socialSaveUserPojo = new SaveUserDataPojo();
        socialSaveUserPojo.setEmail(FirebaseUserAuth.getInstance().getEmail());
        socialSaveUserPojo.setPrimaryGenre(genre);
        socialSaveUserPojo.setUserName(GarrotecApplication.getUserName());
        socialSaveUserPojo.setCountry(GarrotecApplication.getCountry());
        socialSaveUserPojo.setLanguage(GarrotecApplication.getLanguage());

        // From here on the flow matches saveUserData: onUserDataSaved gets either the
        // GenericRewardResponse or an Exception.
        Call<GenericRewardResponse> call = createRestClient().saveUserData(socialSaveUserPojo);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<GenericRewardResponse>() {
            @Override
            public void onResponse(Call<GenericRewardResponse> call, Response<GenericRewardResponse> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        saveUserDataCallBack.onUserDataSaved(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        saveUserDataCallBack.onUserDataSaved(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<GenericRewardResponse> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    // The exception handed on is the Throwable Retrofit reported, not a new one
                    // built from an HTTP message.
                    saveUserDataCallBack.onUserDataSaved(null, (Exception) t);
                });
            }
        });
    }

    /**
     * Fetches the reward event list without a request body. On success the list is passed on as
     * parsed: empty when the server returns [], and null for a 2xx reply with no body.
     */
    @Override
    public void fetchRewardEvents(RewardDataCallback rewardDataCallback) {
        // The only request here without a LogEventBody; nothing about the current user is sent.
        Call<List<RewardEventListResponse>> call = createRestClient().getRewardEvents();
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<List<RewardEventListResponse>>() {
            @Override
            public void onResponse(Call<List<RewardEventListResponse>> call, Response<List<RewardEventListResponse>> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        rewardDataCallback.onRewardEvents(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        // The list argument is null on every error path, so callers cannot tell an
                        // HTTP error from an empty result except by the exception.
                        rewardDataCallback.onRewardEvents(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<List<RewardEventListResponse>> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    rewardDataCallback.onRewardEvents(null, (Exception) t);
                });

            }
        });
    }

    /**
     * Looks up a profile by email alone. Only userId is set, so targetUserId stays null and Gson
     * leaves it out of the JSON by default.
     */
    @Override
    public void fetchUserProfile(String email, UserProfileCallBack userProfileCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(email);
        // This is the same viewUser endpoint that fetchUserProfileByIds uses; the two differ only
        // in the body fields sent.
        Call<UserProfileResponsePojo> call = createRestClient().viewUser(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<UserProfileResponsePojo>() {
            @Override
            public void onResponse(Call<UserProfileResponsePojo> call, Response<UserProfileResponsePojo> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        userProfileCallBack.onUserProfile(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        userProfileCallBack.onUserProfile(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<UserProfileResponsePojo> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    userProfileCallBack.onUserProfile(null, (Exception) t);
                });

            }
        });
    }

    /**
     * Sends user_uid as userId and followers_uid as targetUserId to viewUser. The result comes
     * back through the same UserProfileCallBack type as fetchUserProfile.
     */
    @Override
    public void fetchUserProfileByIds(String user_uid, String followers_uid, UserProfileCallBack userProfileCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(user_uid);
        logEventBody.setTargetUserId(followers_uid);
        Call<UserProfileResponsePojo> call = createRestClient().viewUser(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<UserProfileResponsePojo>() {
            @Override
            public void onResponse(Call<UserProfileResponsePojo> call, Response<UserProfileResponsePojo> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        userProfileCallBack.onUserProfile(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        userProfileCallBack.onUserProfile(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<UserProfileResponsePojo> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    userProfileCallBack.onUserProfile(null, (Exception) t);
                });
            }
        });
    }


    /**
     * Sends email as userId and followersEmail as targetUserId. The FollowersModel is passed
     * through to onFollowers without inspection.
     */
    @Override
    public void fetchFollowers(String email, String followersEmail, FollowersCallBack callBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(email);
        logEventBody.setTargetUserId(followersEmail);
        Call<FollowersModel> call = createRestClient().getFollowers(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<FollowersModel>() {
            @Override
            public void onResponse(Call<FollowersModel> call, Response<FollowersModel> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        callBack.onFollowers(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        callBack.onFollowers(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<FollowersModel> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    callBack.onFollowers(null, (Exception) t);
                });
            }

        });
    }

    /**
     * Uses the same body layout as fetchFollowers, sent to the followings endpoint, with the
     * FollowingModel delivered through onFollowings.
     */
    @Override
    public void fetchFollowings(String email, String followingEmail, final FollowingsCallBack callBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(email);
        logEventBody.setTargetUserId(followingEmail);
        Call<FollowingModel> call = createRestClient().getFollowings(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<FollowingModel>() {
            @Override
            public void onResponse(Call<FollowingModel> call, Response<FollowingModel> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        callBack.onFollowings(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // As elsewhere, only the HTTP message travels with the exception.
                        Exception exception = new Exception(response.message());
                        callBack.onFollowings(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<FollowingModel> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    callBack.onFollowings(null, (Exception) t);
                });
            }

        });
    }


    /**
     * Sets the signed-in user's visibility. make_private is passed to setMakePrivate, and the
     * email comes from FirebaseUserAuth rather than a parameter. Because the parameter is a
     * Boolean, a null value is accepted and, under Gson's default, omitted from the body.
     */
    public void updateProfileVisibility(Boolean make_private, ProfileVisibleCallback profileVisibleCallback) {
        final ProfileVisibilityRequestPojo profileVisibilityRequestPojo = new ProfileVisibilityRequestPojo();
        profileVisibilityRequestPojo.setMakePrivate(make_private);
        profileVisibilityRequestPojo.setEmail(FirebaseUserAuth.getInstance().getEmail());
        // The response is a ProfileVisibilityResponsePojo, delivered to onProfileVisibility with a
        // null exception on a 2xx status.
        Call<ProfileVisibilityResponsePojo> call = createRestClient().profileToggle(profileVisibilityRequestPojo);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<ProfileVisibilityResponsePojo>() {
            @Override
            public void onResponse(Call<ProfileVisibilityResponsePojo> call, Response<ProfileVisibilityResponsePojo> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        profileVisibleCallback.onProfileVisibility(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        profileVisibleCallback.onProfileVisibility(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<ProfileVisibilityResponsePojo> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    profileVisibleCallback.onProfileVisibility(null, (Exception) t);
                });
            }
        });
    }

    /**
     * Sends a body holding only userId and returns AchievementProgress through
     * onAchievementProgress.
     */
    @Override
    public void fetchAchievementProgress(String userId, AcheivementLogCallBack acheivementLogCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(userId);
        // Other LogEventBody fields are left unset, so Gson sends only the user id.
        Call<AchievementProgress> call = createRestClient().getAchievementProgress(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<AchievementProgress>() {
            @Override
            public void onResponse(Call<AchievementProgress> call, Response<AchievementProgress> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        acheivementLogCallBack.onAchievementProgress(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        acheivementLogCallBack.onAchievementProgress(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<AchievementProgress> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    acheivementLogCallBack.onAchievementProgress(null, (Exception) t);
                });
            }
        });
    }

    /**
     * Like fetchAchievementProgress it sends only userId, but it asks a different endpoint and
     * returns a UserAchievement through onUserAchievement.
     */
    @Override
    public void fetchUserAchievement(String userId, UserAcheivementLogCallBack userAcheivementLogCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(userId);
        // retrofit2.Call is written out in full here, but it is the same Call type imported at the
        // top.
        retrofit2.Call<UserAchievement> call = createRestClient().getUserAchievement(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<UserAchievement>() {
            @Override
            public void onResponse(Call<UserAchievement> call, Response<UserAchievement> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        userAcheivementLogCallBack.onUserAchievement(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        userAcheivementLogCallBack.onUserAchievement(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<UserAchievement> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    userAcheivementLogCallBack.onUserAchievement(null, (Exception) t);
                });
            }
        });
    }


    /**
     * Sends email as userId and traditionUid in the body's traditionUid field. The leaderboard
     * arrives as a LeaderBoardReposnePojo through onLeaderBoard.
     */
    @Override
    public void fetchLeaderBoard(String email, String traditionUid, FetchLeaderBoardCallBack fetchLeaderBoardCallBack) {
        LogEventBody logEventBody = new LogEventBody();
        logEventBody.setUserId(email);
        logEventBody.setTraditionUid(traditionUid);
        // targetUserId is not set for this request, unlike the follow and follower calls.
        Call<LeaderBoardReposnePojo> call = createRestClient().fetchLeaderBoard(logEventBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<LeaderBoardReposnePojo>() {
            @Override
            public void onResponse(Call<LeaderBoardReposnePojo> call, Response<LeaderBoardReposnePojo> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        fetchLeaderBoardCallBack.onLeaderBoard(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        fetchLeaderBoardCallBack.onLeaderBoard(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<LeaderBoardReposnePojo> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    fetchLeaderBoardCallBack.onLeaderBoard(null, (Exception) t);
                });
            }

        });
    }

    /**
     * Sends the caller's UpdateUserDetailBody as given and reports the server's
     * UserProfileResponsePojo. On success the caller receives the profile as the server returned
     * it, which need not match what was sent.
     */
    @Override
    public void updateUserDetails(UpdateUserDetailBody updateUserDetailBody, UserDetailsCallBack userDetailsCallBack) {
        Call<UserProfileResponsePojo> call = createRestClient().updateUserDetails(updateUserDetailBody);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<UserProfileResponsePojo>() {
            @Override
            public void onResponse(Call<UserProfileResponsePojo> call, Response<UserProfileResponsePojo> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        userDetailsCallBack.onUserDetails(response.body(), null);
                    } else {
                        try {
                            Timber.d("@ 2 %s $$$", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Exception exception = new Exception(response.message());
                        userDetailsCallBack.onUserDetails(null, exception);
                    }
                });
            }

            @Override
            public void onFailure(Call<UserProfileResponsePojo> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    // A transport failure ends the call with a null profile and the reported
                    // Throwable as the exception.
                    userDetailsCallBack.onUserDetails(null, (Exception) t);
                });
            }

        });
    }
}
