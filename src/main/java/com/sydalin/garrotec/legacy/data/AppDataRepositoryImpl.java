/*
 * Serves course, practice-session, user-property, reward and login requests through one repository
 * that puts local storage in front of remote sources and answers through callbacks or LiveData.
 * Most course reads ask local storage first. For courses, modules, shrutis, media, quizzes, scales
 * and rewards, a missing or stale local result falls back to a remote fetch whose result is
 * converted, usually stored, and returned. Many results travel through deliverCallbackResult,
 * which posts them to the main thread; other paths call the caller's callback directly on a
 * storage, network or worker thread, or through an executor the caller passes in. Public fields
 * keep the last user data map, counts, profile and achievement objects between calls, and
 * clearLocalData resets them together with storage. getInstance lazily creates the one shared
 * instance, and getQuizStateLiveData must be called before fetchQuiz so that quiz results have
 * somewhere to go.
 */
package com.sydalin.garrotec.legacy.data;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.amazonaws.AmazonClientException;
import com.google.firebase.firestore.Source;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.arch.ActionLiveData;
import com.sydalin.garrotec.legacy.data.api.DynamoDBApi;
import com.sydalin.garrotec.legacy.data.api.DynamoDBApiImpl;
import com.sydalin.garrotec.legacy.data.api.FirebaseUserDataApiImpl;
import com.sydalin.garrotec.legacy.data.api.UserDataApi;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpReponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LeaderBoardReposnePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.GenericRewardResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardEventListResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.SaveUserDataPojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UpdateUserDetailBody;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;
import com.sydalin.garrotec.legacy.data.user_journey.PathWay;
import com.sydalin.garrotec.legacy.dynamodb.model.Level;
import com.sydalin.garrotec.legacy.dynamodb.model.QuizDynamoDb;
import com.sydalin.garrotec.legacy.dynamodb.model.ScaleDynamoDB;
import com.sydalin.garrotec.legacy.evernotejob.SyncPSDUpJob;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.internal.AchievementUnlock;
import com.sydalin.garrotec.legacy.internal.Course;
import com.sydalin.garrotec.legacy.internal.FreeTierInfo;
import com.sydalin.garrotec.legacy.internal.JourneyPathWay;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.internal.Media;
import com.sydalin.garrotec.legacy.internal.NextLessonData;
import com.sydalin.garrotec.legacy.internal.NotificationInternal;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.Rewards;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.SingingVital;
import com.sydalin.garrotec.legacy.internal.Tradition;
import com.sydalin.garrotec.legacy.internal.DalteZa;
import com.sydalin.garrotec.legacy.internal.quiz.Quiz;
import com.sydalin.garrotec.legacy.internal.quiz.QuizStateWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Every request first lands here and is either served from the in-memory fields below, handed to
 * local storage, or sent to one of the remote collaborators. The cache fields are public and
 * mutable, and they are written from whichever thread delivers a result.
 */
public class AppDataRepositoryImpl implements AppDataRepository {
    /**
     * Holds the object that getInstance returns; it stays null until getInstance is first called.
     */
    public static AppDataRepository instance;
    /**
     * Last profile, achievement and progress objects from the reward service. The matching fetch
     * methods hand these over before their network request when allowCache is set. A successful
     * fetch or updateUserAchievement replaces them, and clearLocalData nulls them.
     */
    public UserProfileResponsePojo userProfile = null;
    public AchievementProgress achievementProgress = null;
    public UserAchievement userAchievement = null;
    /**
     * Last successful value of each long user property, keyed by property name. The map is
     * concurrent because the threads started by fetchUserPropertyLong write to it while the
     * caller's thread reads it.
     */
    public Map<String, Long> longCache = new ConcurrentHashMap<>();

    /**
     * Collaborators are taken from their own shared instances in the constructor and never
     * reassigned. GetAllShrutisCallback casts localStorage to LocalStorageImpl, which holds
     * because the constructor assigns it from LocalStorageImpl.getInstance.
     */
    public final DynamoDBApi dynamoDbApi;
    public final LocalStorage localStorage;
    public final UserAuthAPI userAuthApi;
    public final RewardDataRepository rewardRepository;
    public final UserDataApi userDataApi;
    public final RemoteConfigRepository remoteConfigRepository;
    public final GarrotecAuthRepository authRepository;
    public final UserJourneyRepository journeyRepository;

    /**
     * Last non-null user data map returned by fetchUserData. It is handed over ahead of the
     * network result when allowCache is set. It is null until the first fetch that returns a map,
     * and again after clearLocalData.
     */
    public Map<String, Object> userDataCache = null;
    public int retryCount = 0;
    /**
     * Last non-zero session, streak and goal counts. Null means nothing has been cached yet, so
     * the allowCache shortcut in the matching fetch method is skipped and only the storage result
     * arrives.
     */
    public Integer cachedSessionCount = null;
    public Integer cachedStreakCount = null;
    public Integer cachedGoalCount = null;

    /**
     * Created lazily by getQuizStateLiveData. fetchQuiz and its remote fallback post into it
     * without a null check, so an observer must obtain the LiveData before any quiz is requested.
     */
    public ActionLiveData<QuizStateWrapper> quizStateLiveData;

    /**
     * Instantiates the repository.
     */
    public AppDataRepositoryImpl() {
        // Each collaborator is a shared instance, so every repository object created here works
        // against the same storage and remote clients.
        this.dynamoDbApi = DynamoDBApiImpl.Companion.getInstance();
        this.localStorage = LocalStorageImpl.getInstance();
        userAuthApi = FirebaseUserAuth.getInstance();
        rewardRepository = RewardDataRepositoryImpl.getInstance();
        userDataApi = FirebaseUserDataApiImpl.getInstance();
        remoteConfigRepository = RemoteConfigRepoImpl.getInstance();
        authRepository = GarrotecAuthRepositoryImpl.getInstance();
        journeyRepository = UserJourneyRepositoryImpl.getInstance();
    }

    /**
     * Returns the only instance of the class.
     *
     * @return the only instance of the class
     */
    public static AppDataRepository getInstance() {
        // Lazy creation: the first call builds the repository, and every later call returns that
        // same object.
        if (instance == null) {
            instance = new AppDataRepositoryImpl();
        }
        return instance;
    }

    /**
     * Adds incrementBy to the user's stored points. It reads userPointsEarned_new first. If that
     * property is missing (error code 1), it reads the older userPointsEarned key instead. Either
     * way, the sum is written to userPointsEarned_new through updatePointsEarned. For example, 40
     * under the new key plus 5 writes 45; a missing new key with 30 under the old key writes 35;
     * both keys missing writes 5.
     */
    public static void incrementPoints(int incrementBy) {
        final AppDataRepository repository = AppDataRepositoryImpl.getInstance();

        Timber.d("Trying to increments points if already exist: " + incrementBy);

        // allowCache is false, so the sum is built from the server value only; a stale longCache
        // entry cannot produce a second, earlier callback that would also write a total.
        repository.fetchUserPropertyLong("userPointsEarned_new", false, new UserDataRepository.UserPropertyCallback<Long>() {
            @Override
            public void onResult(Long existingPoints, UserDataException apiException) {
                // The long sum is cast to int before it is written, so a total above
                // Integer.MAX_VALUE wraps to a negative number.
                if (apiException == null) {
                    // Update the user points earned to new points earned by this session
                    // also retaining the old points earned by user
                    AppDataRepositoryImpl.updatePointsEarned((int) (existingPoints + incrementBy));
                    Timber.d("Existing old points of user: " + existingPoints);
                } else {
                    // Only error code 1 leads to the fallback read. Any other error from the first
                    // read is logged and nothing is written, so the stored points stay as they
                    // were.
                    if (apiException.getErrorCode() == 1) {
                        Timber.d("No points earned by user till now...");

                        // The old key is read only when the new key is missing; once a total has
                        // been written under the new key, this branch is no longer reached.
                        repository.fetchUserPropertyLong("userPointsEarned", false, new UserDataRepository.UserPropertyCallback<Long>() {
                            @Override
                            public void onResult(Long oldPoints, UserDataException apiException) {
                                // A successful read of the old key adds incrementBy only when the
                                // old value is zero or more (0 plus 5 gives 5). A negative old
                                // value writes nothing at all.
                                if (apiException == null) {
                                    // Update the user points earned to new points earned by this session
                                    // also retaining the old points earned by user
                                    if (oldPoints >= 0)
                                        AppDataRepositoryImpl.updatePointsEarned((int) (oldPoints + incrementBy));

                                } else {
                                    // When the old key is also missing, or fails for any other
                                    // reason, the session's points alone become the new total
                                    // under the new key.
                                    if (apiException.getErrorCode() == 1) {
                                        Timber.d("No points earned by user till now...");

                                        // Update the user points earned to new points earned by this session
                                        AppDataRepositoryImpl.updatePointsEarned(incrementBy);

                                    } else {
                                        Timber.d("Exception in getting the points earned by a user till now: " + apiException);
                                        // Update the user points earned to new points earned by this session
                                        AppDataRepositoryImpl.updatePointsEarned(incrementBy);
                                    }
                                }
                            }
                        });

                    } else
                        Timber.d("Exception in getting the points earned by a user till now: " + apiException);
                }
            }
        });
    }

    /**
     * Overwrites userPointsEarned_new with pointsEarned rather than adding to it, so callers must
     * pass the full total. The outcome is only logged; no caller learns whether the write
     * succeeded.
     */
    public static void updatePointsEarned(int pointsEarned) {
        final AppDataRepository repository = AppDataRepositoryImpl.getInstance();
        Timber.d("Updating the points of the user to: " + pointsEarned);

        // Update user property for points earned
        repository.updateUserIntProperty("userPointsEarned_new", pointsEarned, new UserDataRepository.UpdateUserPropertyCallback() {
            @Override
            public void onUpdated(boolean success, UserDataException error) {
                if (error == null) {
                    Timber.d("Success in updating the points earned: " + success);
                } else
                    Timber.d("Exception in updating the user property: " + error);
            }
        });
    }

    /**
     * Reads one lesson from local storage and re-posts the storage result to the main thread
     * through deliverCallbackResult. There is no remote fallback.
     */
    @Override
    public void fetchLessonAsync(String lessonId, CourseDataRepository.LoadLessonCallback callback) {
        // The wrapper exists so that the caller's callback runs on the main thread instead of the
        // storage thread; lesson and exception pass through unchanged.
        final CourseDataRepository.LoadLessonCallback localCallback = new CourseDataRepository.LoadLessonCallback() {
            @Override
            public void onLessonLoaded(Lesson lesson, Exception exception) {
                deliverCallbackResult(callback, lesson, exception);
            }
        };
        localStorage.fetchLessonAsync(lessonId, localCallback);
    }

    /**
     * Updates lesson progress, then module progress, then course progress for the session. Each
     * step starts only after the previous one reports success, so a failed lesson update leaves
     * module and course progress untouched. Failures are only logged, and no caller is told about
     * them.
     */
    public final void saveSessionDetailsAndProgress(PractiseSessionDetails session) {
        localStorage.updateLessonProgress(session, new BaseRepository.BooleanCallback() {
            @Override
            public void onResult(boolean success, Throwable exception) {
                if (success) {
                    Timber.d("Triggering the progress update for the module ...");
                    localStorage.updateModuleProgress(session, new BaseRepository.BooleanCallback() {
                        @Override
                        public void onResult(boolean progressSuccess, Throwable progressException) {
                            if (progressSuccess) {
                                Timber.d("Successful in updating the progress info for the module ..");
                                localStorage.updateCourseProgress(session, new BaseRepository.BooleanCallback() {
                                    @Override
                                    public void onResult(boolean courseSuccess, Throwable courseException) {
                                        if (courseSuccess) {
                                            Timber.d("Successful in updating the progress info for the course ..");
                                        } else {
                                            Timber.d("Exception in updating the course progress: " + courseException);
                                        }
                                    }
                                });
                            } else {
                                Timber.d("Updating the progress of module is unsuccessful ..");
                            }
                        }
                    });
                } else {
                    Timber.d("Updating the progress of lesson is unsuccessful ..");
                }
            }
        });
    }

    /**
     * Fetch local value int.
     *
     * @param key     the key
     * @param fetchCb the fetch cb
     */
    @Override
    public void fetchLocalValue(String key, final LocalStorage.FetchCallback fetchCb) {
        // A storage error is turned into -1, and the error is passed along. Callers therefore see
        // -1 whenever errorMsg is set. The value is handed over on the storage thread rather than
        // posted to the main thread.
        localStorage.fetchIntValue(key, new LocalStorage.FetchCallback() {
            @Override
            public void onFetched(int res, SQLException errorMsg) {
                if (errorMsg == null) {
                    fetchCb.onFetched(res, null);
                } else {
                    fetchCb.onFetched(-1, errorMsg);
                }
            }
        });
    }

    /**
     * Moves the storage read onto the disk IO executor. Storage receives sourceExecutor along with
     * the callback, so the thread the callback runs on depends on how storage uses that executor.
     */
    @Override
    public void fetchNotifications(final String uid, final SocialDataRepository.GetNoficationsCallback callback,
                                   final Executor sourceExecutor) {
        AppExecutors appExecutors = AppExecutors.getInstance();
        Executor ioExecutor = appExecutors.diskIO();
        ioExecutor.execute(() -> {
            fetchNotificationsOnWorker(uid, callback, sourceExecutor);
        });
    }

    private void fetchNotificationsOnWorker(final String uid, final SocialDataRepository.GetNoficationsCallback callback,
                                            final Executor sourceExecutor) {
        localStorage.fetchNotifications(uid, callback, sourceExecutor);
    }

    /**
     * Runs the insert on the disk IO executor and the result on mainExecutor. See
     * notifySaveNotification for the extra work a successful save does before the caller hears
     * about it.
     */
    @Override
    public void saveNotification(NotificationInternal internal, final LocalStorage.SaveCallback callback,
                                 final Executor mainExecutor) {
        final AppExecutors appExecutors = AppExecutors.getInstance();
        final Executor ioExecutor = appExecutors.diskIO();
        // inserting internal in a separate thread
        ioExecutor.execute(() -> {
            saveNotificationInternal(internal, mainExecutor, callback);
        });
    }

    private void saveNotificationInternal(NotificationInternal internal, Executor mainExecutor,
                                          final LocalStorage.SaveCallback callback) {
        // Storage receives null as its executor here, so postSaveNotificationResult makes the hop
        // to the caller's executor.
        localStorage.saveNotification(internal, (flag, exception) -> {
            // handling the remaining callback work in main executor
            postSaveNotificationResult(mainExecutor, callback, flag, exception);
        }, null);
    }

    private static void postSaveNotificationResult(Executor executor, final LocalStorage.SaveCallback callback, boolean flag,
                                                   SQLException exception) {
        executor.execute(() -> notifySaveNotification(flag, callback, exception));
    }

    /**
     * On success, the application-wide notification count is raised before the caller's callback
     * runs, so a callback that reads the count already sees the new value. A failed save leaves
     * the count alone but still reports the flag and exception.
     */
    private static void notifySaveNotification(boolean flag, LocalStorage.SaveCallback callback,
                                               SQLException exception) {
        if (flag) {
            // increment the count of new notification
            Timber.d("Success in saving the notification ..");
            GarrotecApplication.instance.incrementNotificationCount();
        }
        callback.onSaved(flag, exception);
    }

    /**
     * Fetch module lessons.
     *
     * @param moduleId the module id
     * @param callback the callback
     */
    @Override
    public void fetchLessons(String moduleId, CourseDataRepository.LoadLessonsCallback callback) {
        // Loads the lessons of one module from storage and re-posts them to the main thread. An
        // empty list is passed through as it is, with no remote fallback.
        final CourseDataRepository.LoadLessonsCallback localCallback = new CourseDataRepository.LoadLessonsCallback() {
            @Override
            public void onLessonsLoaded(Exception exception, List<Lesson> data) {
                deliverCallbackResult(callback, data, exception);
            }
        };
        localStorage.fetchLessons(moduleId, localCallback);
    }

    /**
     * Fetch the user journey steps.
     *
     * @param userJourneyUri the user journey uri
     * @param callback       the callback
     */
    @Override
    public void fetchUserJourney(String userJourneyUri, CourseDataRepository.UserJourneyCallback callback) {
        // Passes the caller's callback straight to storage, so it runs on whatever thread storage
        // uses rather than through deliverCallbackResult.
        Timber.d("inside getAllUserJourneySteps");
        // retrieve the user journey from the local database
        localStorage.fetchUserJourney(userJourneyUri, callback);
    }

    /**
     * Method to convert List<PathWay> to List<JourneyPathWay>
     *
     * @param journeyPathWays the path ways
     * @param courseId        the course id
     * @return the journey path ways
     */
    public final List<JourneyPathWay> convertToJourneyPathWays(List<PathWay> journeyPathWays, String courseId) {
        // Builds one JourneyPathWay per PathWay, in input order, and tags each with courseId. The
        // metadata completion flag is mapped to 1 for completed and 0 otherwise. A null input list
        // throws, and an empty one gives an empty list.
        List<JourneyPathWay> journeyList = new ArrayList<>();
        for (PathWay journeyData : journeyPathWays) {
            // Numeric fields arrive as Number and are rounded with Math.round, which rounds halves
            // up. For example, an index of 2.6 becomes 3, 2.5 becomes 3 and 2.4 becomes 2.
            // getMetadata, getIndex and getIsMilestone must be non-null, or this throws.
            JourneyPathWay journey = new JourneyPathWay(journeyData.getMetadata().getUid(),
                    Math.round(journeyData.getIndex().floatValue()),
                    journeyData.getJourneyId(),
                    Math.round(journeyData.getIsMilestone().floatValue()), 1, journeyData.getTitle());
            journey.setCourseId(courseId);
            // contentLock is optional. When it is absent, the JourneyPathWay keeps whatever value
            // its constructor set.
            if (journeyData.getContentLock() != null)
                journey.setContentLock(Math.round(journeyData.getContentLock().floatValue()));
            journey.setLogo(journeyData.getLogo());
            if (journeyData.getMetadata().isCompleted()) {
                journey.setIsCompleted(1);
            } else
                journey.setIsCompleted(0);

            journey.setCardTitle(journeyData.getCardTitle());
            journey.setStars(journeyData.getNumOfStarEarned());
            journey.setVariantId(journeyData.getVariantId());

            journeyList.add(journey);
        }

        return journeyList;
    }

    /**
     * Maps each reward event response to a Rewards of its activity and events. A null response
     * gives an empty list instead of throwing.
     */
    public final List<Rewards> convertRewardEvents(List<RewardEventListResponse> response) {
        List<Rewards> rewardsList = new ArrayList<>();
        if (response != null) {
            for (RewardEventListResponse event : response) {
                rewardsList.add(new Rewards(event.getActivity(), event.getEvents()));
            }
        }
        return rewardsList;
    }

    /**
     * The courses of the given remote levels, as the course table stores them.
     */
    public final List<Course> convertLevels(List<Level> levels) {
        // Copies each remote level into a Course, field by field, in input order. A null list
        // throws, and an empty list gives an empty result.
        List<Course> courseList = new ArrayList<>();
        for (Level level : levels) {
            Course course = new Course();
            course.setId(level.getUID());
            course.traditionId = level.getParentUID();
            course.title = level.getTitle();
            course.setModuleIdsString(level.getModules());
            course.setDuration(level.getDuration());
            course.youtubeUrl = level.getYoutubeUrl();
            course.setSummary(level.getSummary());
            course.setDescription(level.getDescription());
            course.setMinAppVersion(level.getMinAppVersion());
            course.setMaxAppVersion(level.getMaxAppVersion());
            course.setLastUpdated(level.getLastUpdated());
            course.artists = level.getArtists();
            course.setImageUrl(level.getImageUrl());
            course.setFree(level.isFree());
            course.setFinalPurchaseId(level.getFinalPurchaseId());
            // purchaseId arrives as one comma-separated string and is split without trimming. So
            // "a,b" becomes [a, b], while "a, b" keeps the leading space in " b". A null
            // purchaseId stays null.
            course.setPurchaseId(level.getPurchaseId() == null ? null : Arrays.asList(level.getPurchaseId().split(",")));
            course.contentLock = level.getContentLock();
            course.setLevel(level.getLevel());
            course.setPreReqs(level.getPreReqs());
            course.uploadBatchOnly = level.isUploadBatchOnly();
            course.isHomePage = level.isHomePage();
            course.courseCategory = level.getCourseCategory();
            course.setJourneyId(level.getJourneyId());
            courseList.add(course);
        }
        return courseList;
    }

    /**
     * Fetch courses.
     *
     * @param callback the callback
     */
    @Override
    public void fetchCourses(CourseDataRepository.LoadCoursesCallback callback) {
        // Local storage is asked first. A non-empty stored list ends the request; anything else,
        // whether an error or an empty list, goes on to the remote levels fetch.
        final CourseDataRepository.LoadCoursesCallback localCallback = new CourseDataRepository.LoadCoursesCallback() {
            @Override
            public void onCoursesLoaded(Exception exception, List<Course> data) {
                // fetch the data succeeded from database and returned to user
                if (exception == null && data.size() != 0) {
                    // This path calls the caller directly on the storage thread, without the
                    // main-thread hop that deliverCallbackResult adds.
                    Timber.d("The courses are already present in the local storage.");
                    callback.onCoursesLoaded(null, data);
                    return;
                } else {
                    // The app's versionCode is sent with the remote request. The -1 default
                    // survives only if the package lookup throws, and in that case the method
                    // returns before any request is made.
                    int versionCode = -1;
                    try {
                        versionCode = GarrotecApplication.instance.
                                getPackageManager().
                                getPackageInfo(GarrotecApplication.instance.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        Timber.d("Error in getting the app version: " + exception);
                        callback.onCoursesLoaded(exception, null);
                        return;
                    }

                    // call API to fetch the courses data
                    dynamoDbApi.fetchLevels(versionCode, new DynamoDBApi.LevelsDataCallback() {
                        @Override
                        public void onLevelsFetched(List<Level> dataList, AmazonClientException apiException) {
                            // Remote levels are converted, stored, and then returned. The caller
                            // receives the converted list even when the save failed, together with
                            // the save exception, so a non-null exception here does not mean the
                            // list is missing.
                            if (apiException == null) {
                                Timber.d("The number of courses from server: " + dataList.size());
                                List<Course> courses = convertLevels(dataList);
                                localStorage.saveCourses(courses, (saved, saveException) ->
                                        callback.onCoursesLoaded(saved ? null : saveException, courses));
                            } else {
                                Timber.d("There is some exception in fetching all the courses from remote ..");
                                callback.onCoursesLoaded(apiException, null);
                            }
                        }
                    });
                }
            }
        };
        // Starts the chain; all the logic above runs inside storage's callback.
        localStorage.fetchCourses(localCallback);
    }

    /**
     * Fetch the modules of a course.
     *
     * @param courseId the course id
     * @param callback the callback
     */
    @Override
    public void fetchModulesForCourse(String courseId, CourseDataRepository.LoadModulesCallback callback) {
        // Loads the modules of one course from storage and re-posts them to the main thread.
        // Unlike fetchModules, there is no remote fallback.
        CourseDataRepository.LoadModulesCallback localCallback = new CourseDataRepository.LoadModulesCallback() {
            @Override
            public void onModulesLoaded(Exception exception, List<com.sydalin.garrotec.legacy.internal.Module> data) {
                deliverCallbackResult(callback, data, exception);
            }
        };
        localStorage.fetchModulesForCourse(courseId, localCallback);
    }

    /**
     * Fetch the first lesson of the module following the given module of the course.
     *
     * @param courseId     the course id
     * @param currModuleId the current module id
     * @param callback     the callback
     */
    @Override
    public void fetchNextLesson(String courseId, String currModuleId, CourseDataRepository.NextLessonIntentCallback callback) {
        // Finds the module that directly follows currModuleId, in the order storage returns the
        // course's modules, then takes that module's first lesson. With modules [A, B, C] and
        // currModuleId B, the result is C's first lesson at position 0. With C, or an id not in
        // the list, there is no next module and an IllegalStateException is delivered.
        this.fetchModulesForCourse(courseId, new CourseDataRepository.LoadModulesCallback() {
            @Override
            public void onModulesLoaded(Exception exception, List<com.sydalin.garrotec.legacy.internal.Module> moduleList) {
                if (exception == null && moduleList != null) {
                    com.sydalin.garrotec.legacy.internal.Module nextModule = null;
                    boolean foundCurrentModule = false;
                    for (com.sydalin.garrotec.legacy.internal.Module data : moduleList) {
                        // The flag is set once, on the current module; the next loop pass takes
                        // whichever module follows and stops.
                        if (!foundCurrentModule && data.getId().equals(currModuleId)) {
                            foundCurrentModule = true;
                        } else if (foundCurrentModule) {
                            nextModule = data;
                            break;
                        }
                    }

                    if (nextModule == null) {
                        Timber.d("No next module found in the course ..");
                        deliverCallbackResult(callback, null, new IllegalStateException("No next module found"));
                        return;
                    }

                    final com.sydalin.garrotec.legacy.internal.Module nextLessonFirstModule = nextModule;
                    Timber.d("Found the next module of same course..");
                    fetchLessons(nextLessonFirstModule.getId(), new CourseDataRepository.LoadLessonsCallback() {
                        @Override
                        public void onLessonsLoaded(Exception error, List<Lesson> lessonList) {
                            // An empty or missing lesson list in the next module ends without a
                            // result, and storage's error is handed over as it is.
                            if (error == null && lessonList != null && !lessonList.isEmpty()) {
                                Timber.d("Found next lesson in the next module ..");
                                NextLessonData nextLessonData = new NextLessonData();
                                nextLessonData.setCourseId(courseId);
                                nextLessonData.setModuleId(nextLessonFirstModule.getId());
                                nextLessonData.setLessonId(lessonList.get(0).getId());
                                nextLessonData.setLesson(lessonList.get(0));
                                // Position 0 because the chosen lesson is the first one of the
                                // next module.
                                nextLessonData.setLessonPosition(0);
                                deliverCallbackResult(callback, nextLessonData, null);
                            } else {
                                Timber.d("Unable to find the lessons for the next module");
                                deliverCallbackResult(callback, null, error);
                            }
                        }
                    });
                } else {
                    Timber.d("Unable to find the modules list of the current course ..");
                    deliverCallbackResult(callback, null, exception);
                }
            }
        });
    }

    /**
     * Fetch the lesson following the current lesson.
     *
     * @param courseId     the course id
     * @param moduleId     the module id
     * @param currLessonId the curr lesson id
     * @param callback     the callback
     */
    @Override
    public void fetchNextLessonIntent(String courseId, String moduleId, String currLessonId, CourseDataRepository.NextLessonIntentCallback callback) {
        // Finds the lesson after currLessonId within its module. At the end of the module, it
        // moves on through fetchNextLesson to the next module's first lesson. With lessons [L1,
        // L2, L3], L2 gives L3 at position 2, L3 hands over to fetchNextLesson, and an id not in
        // the list delivers an IllegalStateException.
        fetchLessons(moduleId, new CourseDataRepository.LoadLessonsCallback() {
            @Override
            public void onLessonsLoaded(Exception exception, List<Lesson> data) {
                if (exception == null) {
                    Lesson nextLesson = null;
                    boolean foundPreviousLesson = false;
                    for (Lesson datum : data) {
                        if (!foundPreviousLesson && datum.getId().equals(currLessonId)) {
                            foundPreviousLesson = true;
                        } else if (foundPreviousLesson) {
                            nextLesson = datum;
                            break;
                        }
                    }

                    if (!foundPreviousLesson) {
                        Timber.d("Unable to find the curr lesson in the module list");
                        deliverCallbackResult(callback, null,
                                new IllegalStateException("Unable to find the current lesson in the module lesson list"));
                    } else if (nextLesson != null) {
                        Timber.d("Found the next lesson in the same module");
                        NextLessonData nextLessonData = new NextLessonData();
                        nextLessonData.setCourseId(courseId);
                        nextLessonData.setModuleId(moduleId);
                        nextLessonData.setLessonId(nextLesson.getId());
                        nextLessonData.setLesson(nextLesson);
                        // The position is the lesson's index in its module.
                        nextLessonData.setLessonPosition(data.indexOf(nextLesson));
                        deliverCallbackResult(callback, nextLessonData, null);
                    } else {
                        // The current lesson is the module's last one, so the search widens to the
                        // next module of the course, and that method answers the same callback.
                        fetchNextLesson(courseId, moduleId, callback);
                    }
                } else {
                    Timber.d("Unable to get the lesson list: " + exception);
                    deliverCallbackResult(callback, null, exception);
                }
            }
        });
    }

    /**
     * Fetch module.
     *
     * @param moduleId the module id
     * @param callback the callback
     */
    @Override
    public void fetchModule(String moduleId, CourseDataRepository.LoadModuleCallback callback) {
        // Loads one module from storage and re-posts it to the main thread.
        CourseDataRepository.LoadModuleCallback localCallback = new CourseDataRepository.LoadModuleCallback() {
            @Override
            public void onModuleLoaded(com.sydalin.garrotec.legacy.internal.Module data, Exception exception) {
                deliverCallbackResult(callback, data, exception);
            }
        };
        localStorage.fetchModule(moduleId, localCallback);
    }

    /**
     * Fetch all lessons.
     *
     * @param callback the callback
     */
    @Override
    public void fetchAllLessons(CourseDataRepository.LoadLessonsCallback callback) {
        // A non-empty list goes out with its exception. An empty stored list is reported as null
        // data together with storage's exception, which is null in that case, so callers must
        // check the data for null and not only the exception.
        localStorage.fetchAllLessons(new CourseDataRepository.LoadLessonsCallback() {
            @Override
            public void onLessonsLoaded(Exception exception, List<Lesson> data) {
                if (exception == null && data.size() != 0) {
                    // fetch the data succeeded from database and returned to user
                    deliverCallbackResult(callback, data, exception);
                    return;
                }
                deliverCallbackResult(callback, null, exception);
            }
        });
    }

    /**
     * The modules of the given remote modules, as the module table stores them. A module without
     * an image keeps the default banner.
     */
    public final List<com.sydalin.garrotec.legacy.internal.Module> convertModules(List<com.sydalin.garrotec.legacy.dynamodb.model.Module> remoteModules) {
        // Copies each remote module into the form the module table stores, in input order. The
        // lesson ids are kept twice: once as the raw comma-separated string and once as its split
        // array, so "l1,l2" gives ["l1", "l2"]. A null string leaves both null.
        List<com.sydalin.garrotec.legacy.internal.Module> moduleList = new ArrayList<>();
        for (com.sydalin.garrotec.legacy.dynamodb.model.Module remote : remoteModules) {
            com.sydalin.garrotec.legacy.internal.Module module = new com.sydalin.garrotec.legacy.internal.Module();
            module.moduleId = remote.getUID();
            module.parentCourseId = remote.getParentUID();
            module.title = remote.getTitle();
            module.description = remote.getDescription();
            module.youtubeUrl = remote.getYoutubeUrl();
            module.moduleType = remote.getModuleType();
            module.lessonIdsString = remote.getLessons();
            module.lessonIdsArr = remote.getLessons() == null ? null : remote.getLessons().split(",");
            if (remote.getImageUrl() != null) {
                module.bannerUrl = remote.getImageUrl();
            }
            moduleList.add(module);
        }
        return moduleList;
    }

    /**
     * Fetch all modules.
     *
     * @param callback the callback
     */
    @Override
    public void fetchModules(CourseDataRepository.LoadModulesCallback callback) {
        // Follows the same flow as fetchCourses. A non-empty stored list ends the request.
        // Otherwise every module is fetched remotely, converted, stored and returned, with any
        // save failure passed along beside the returned list.
        final CourseDataRepository.LoadModulesCallback localCallback = new CourseDataRepository.LoadModulesCallback() {
            @Override
            public void onModulesLoaded(Exception exception, List<com.sydalin.garrotec.legacy.internal.Module> data) {
                // fetch the data succeeded from database and returned to user
                if (exception == null && data.size() != 0) {
                    // As in fetchCourses, this result goes to the callback directly on the storage
                    // thread.
                    Timber.d("The modules are already present in the local storage.");
                    callback.onModulesLoaded(null, data);
                    return;
                }

                // call API to fetch the modules data
                dynamoDbApi.fetchModules(new DynamoDBApi.ModulesDataCallback() {
                    @Override
                    public void onModulesFetched(List<com.sydalin.garrotec.legacy.dynamodb.model.Module> dataList,
                                                 AmazonClientException apiException) {
                        // A remote failure ends the request with no data, and nothing is stored.
                        if (apiException != null) {
                            Timber.d("There is some exception in fetching all the modules from remote: " + apiException.getLocalizedMessage());
                            callback.onModulesLoaded(apiException, null);
                        } else {
                            List<com.sydalin.garrotec.legacy.internal.Module> modules = convertModules(dataList);
                            localStorage.saveModules(modules, (saved, saveException) ->
                                    callback.onModulesLoaded(saved ? null : saveException, modules));
                        }
                    }
                });
            }
        };
        localStorage.fetchModules(localCallback);
    }

    /**
     * Fetch shruti.
     *
     * @param shrutiId the shruti id
     * @param callback the callback
     */
    @Override
    public void fetchShruti(String shrutiId, CourseDataRepository.LoadShrutiCallback callback) {
        // Loads one shruti by id from storage and re-posts it to the main thread.
        localStorage.fetchShruti(shrutiId, new CourseDataRepository.LoadShrutiCallback() {
            @Override
            public void onShrutiLoaded(Shruti shruti, Exception exception) {
                deliverCallbackResult(callback, shruti, exception);
            }
        });
    }

    /**
     * Fetch shruti map.
     *
     * @param callback the callback
     */
    @Override
    public void fetchShrutiMap(CourseDataRepository.GetShrutiMapCallback callback) {
        // Loads the id-to-shruti map from storage and re-posts it to the main thread.
        localStorage.fetchShrutiMap(new CourseDataRepository.GetShrutiMapCallback() {
            @Override
            public void onShrutiMapLoaded(Map<String, Shruti> shrutiMap, Exception exception) {
                deliverCallbackResult(callback, shrutiMap, exception);
            }
        });
    }

    /**
     * Fetch shrutis.
     *
     * @param callback the callback
     */
    @Override
    public void fetchShrutis(CourseDataRepository.LoadShrutisCallback callback) {
        // Passes the caller's callback straight to storage, without the main-thread hop that the
        // neighbouring shruti methods add.
        localStorage.fetchShrutis(callback);
    }

    /**
     * Fetch all shrutis.
     *
     * @param callback the callback
     */
    @Override
    public void fetchAllShrutis(CourseDataRepository.LoadShrutisCallback callback) {
        // A storage error is passed on without trying the remote source. Only an error-free empty
        // or null result triggers the remote fetch; a non-empty list is posted to the main thread.
        localStorage.fetchAllShrutis(new CourseDataRepository.LoadShrutisCallback() {
            @Override
            public void onShrutisLoaded(Exception exception, List<Shruti> shrutiList) {
                // None stored yet: the shrutis are fetched, stored and then handed over.
                if (exception == null && (shrutiList == null || shrutiList.isEmpty())) {
                    Timber.d("Calling the API for the shruti ...");
                    // The remote result goes to GetAllShrutisCallback, which sorts, stores and
                    // delivers it.
                    dynamoDbApi.fetchShrutis(new GetAllShrutisCallback(AppDataRepositoryImpl.this, callback), 0);
                    return;
                }
                deliverCallbackResult(callback, shrutiList, exception);
            }
        });
    }

    /**
     * Stores the fetched shrutis, then hands them, lowest first, to the caller on the main thread.
     */
    public static final class GetAllShrutisCallback implements DynamoDBApi.ShrutiDataCallback {
        /**
         * The repository is kept so the callback can reach its storage and its main-thread
         * delivery.
         */
        public final AppDataRepositoryImpl impl;
        public final CourseDataRepository.LoadShrutisCallback callback;

        public GetAllShrutisCallback(AppDataRepositoryImpl impl, CourseDataRepository.LoadShrutisCallback callback) {
            this.impl = impl;
            this.callback = callback;
        }

        @Override
        public void onShrutisResult(List<Shruti> shrutis, AmazonClientException exception) {
            // A remote error is delivered without storing anything.
            if (exception != null) {
                impl.deliverCallbackResult(callback, null, exception);
                return;
            }
            // Sorting a copy leaves the remote list untouched. Shrutis are ordered by freqHz
            // ascending through Double.compare, so 220.0 comes before 246.9, and equal frequencies
            // keep their remote order because Collections.sort is stable. Storage receives the
            // sorted list, and the caller receives the same list with any save exception.
            List<Shruti> sorted = new ArrayList<>(shrutis);
            Collections.sort(sorted, (first, second) -> Double.compare(first.freqHz, second.freqHz));
            ((LocalStorageImpl) impl.localStorage).saveShrutis(sorted, (saved, saveException) ->
                    impl.deliverCallbackResult(callback, sorted, saved ? null : saveException));
        }
    }

    /**
     * Fetch medias from database
     *
     * @param levelId  the level param
     * @param lessonId the lesson param
     * @param callback the callback
     */
    @Override
    public void fetchMedia(String levelId, String lessonId, CourseDataRepository.LoadMediaCallback callback) {
        // fetch medias from the local storage
        localStorage.fetchMedia(levelId, lessonId, new CourseDataRepository.LoadMediaCallback() {

            // caches the medias obtained from remote and queries the local storage again
            private void cacheMediaList(CourseDataRepository.LoadMediaCallback mediaCallback, String levelId,
                                        String lessonId, List mediaList, Exception exception) {
                // A non-empty remote media list is stored, and then fetchMedia is called again.
                // The caller therefore receives the media as storage returns it for levelId and
                // lessonId, not the raw remote items. An empty or null remote list ends with an
                // error, using a generic one when the remote call gave none.
                if (mediaList != null && mediaList.size() != 0) {
                    localStorage.saveMedias(DynamoDBUtils.toMediaList(mediaList), new LocalStorage.SaveCallback() {
                        @Override
                        public void onSaved(boolean success, SQLException saveException) {
                            if (success) {
                                Timber.d("Successfully saved the media ...");
                                // Re-entering fetchMedia with the same ids repeats the local read
                                // now that the medias are stored, and the original callback
                                // receives that read's result.
                                AppDataRepositoryImpl.this.fetchMedia(levelId, lessonId, mediaCallback);
                            } else {
                                Timber.d("Unable to cache the medias locally ..");
                                deliverCallbackResult(mediaCallback, null, saveException);
                            }
                        }
                    });
                } else {
                    deliverCallbackResult(mediaCallback, null, exception == null ? new Exception("Could not load data") : exception);
                }
            }

            @Override
            public void onMediaLoaded(Media data, Exception exception) {
                // Any media found locally is returned without a remote call. Only a null media
                // triggers the remote fetch; a local exception alone does not prevent it.
                if (data != null) {
                    Timber.d("Found media in the local storage ..");
                    deliverCallbackResult(callback, data, exception);
                } else {
                    Timber.d("Calling API for the media ...");
                    dynamoDbApi.fetchMedias(levelId, lessonId, (mediaList, err) -> {
                        cacheMediaList(callback, levelId, lessonId, mediaList, err);
                    });
                }
            }
        });
    }

    /**
     * Fetch course.
     *
     * @param courseId the course id
     * @param callback the callback
     */
    @Override
    public void fetchCourse(String courseId, final CourseDataRepository.LoadCourseCallback callback) {
        // Loads a course of the shared course type from storage and re-posts it to the main
        // thread. There is no remote fallback.
        CourseDataRepository.LoadCourseCallback cb = new CourseDataRepository.LoadCourseCallback() {
            @Override
            public void onCourseLoaded(com.sydalin.garrotec.shared.course.data.Course level, Exception exception) {
                deliverCallbackResult(callback, level, exception);
            }
        };

        // fetch the level from the local storage
        localStorage.fetchCourse(courseId, cb);
    }

    /**
     * Fetch traditions
     *
     * @param callback the callback
     */
    @Override
    public void fetchTraditions(CourseDataRepository.LoadTraditionsCallback callback) {
        // Loads traditions from storage and re-posts them to the main thread. The log line runs
        // before the posted callback does.
        CourseDataRepository.LoadTraditionsCallback cb = new CourseDataRepository.LoadTraditionsCallback() {
            @Override
            public void onTraditionsLoaded(Exception exception, List<Tradition> traditionList) {
                deliverCallbackResult(callback, traditionList, exception);
                Timber.d("In appDatRepo deliver callback called");
            }
        };

        // fetch the traditions from the local storage
        localStorage.fetchTraditions(cb);
    }

    /**
     * Fetch tradition.
     *
     * @param traditionId the tradition id
     * @param callback    the callback
     */
    @Override
    public void fetchTradition(String traditionId, final CourseDataRepository.LoadTraditionCallback callback) {
        // Traditions are resolved from a fixed table of three ids, without storage. An unknown id
        // yields a Tradition with only its id and a null exception.
        Tradition tradition = new Tradition();
        tradition.id = traditionId;

        // set the local values for traditions
        switch (traditionId) {
            // A null traditionId throws a NullPointerException at the switch. Any result, known or
            // not, is posted to the main thread.
            case "eNCeoaGeNs":
                tradition.setName("Carnatic");
                tradition.setIndian(true);
                break;
            case "EzSnK71ZNL":
                tradition.setName("Hindustani");
                tradition.setIndian(true);
                break;
            case "RAyk8MHg1T":
                tradition.setName("Western");
                tradition.setIndian(false);
                break;
            default:
                break;
        }

        // deliver the result for this object
        deliverCallbackResult(callback, tradition, null);
    }

    /**
     * Fetch practise sessions from db
     *
     * @param type     the type of logged psds
     * @param uid      the uid
     * @param callback the callback
     * @param executor the executor
     */
    @Override
    public void fetchPractiseSessions(final String type, final String uid, PractiseDataRepository.PSDsDataCallback callback, Executor executor) {
        // Delegates with the caller's executor, so storage decides which thread the callback runs
        // on.
        localStorage.fetchPractiseSessions(type, uid, callback, executor);
    }

    /**
     * Starts the storage sync of psds on a new thread; its outcome is only logged.
     */
    @Override
    public void syncPractiseSessions(String uid, PractiseDataRepository.PSDsDataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                localStorage.syncPsds(new LocalStorage.SaveCallback() {
                    @Override
                    public void onSaved(boolean success, SQLException exception) {
                        if (success)
                            Timber.d("fetched");
                        else if (exception != null)
                            Timber.d(exception.getMessage());
                    }

                });
            }
        }).start();
    }

    /**
     * Fetch practise session from db
     *
     * @param psdId    the psd id
     * @param uid      the uid
     * @param callback the callback
     */
    @Override
    public void fetchPsd(String psdId, long uid, PractiseDataRepository.PSDDataCallback callback) {
        // Reads one psd on a new thread and calls back on the storage thread, not the main thread.
        // A found psd goes out with a null exception; an error goes out with whatever psd storage
        // supplied.
        new Thread(new Runnable() {
            @Override
            public void run() {
                localStorage.fetchPsd(psdId, uid, new PractiseDataRepository.PSDDataCallback() {
                    @Override
                    public void onLoaded(PractiseSessionDetails psd, Exception exception) {
                        if (exception == null && psd != null)
                            callback.onLoaded(psd, null);
                        else if (exception != null)
                            callback.onLoaded(psd, exception);
                    }
                });
            }
        }).start();
    }

    /**
     * Fetch cached psds
     *
     * @param uid              the uid
     * @param lastTimeInMillis the time in millis
     * @param limit            the limit
     * @param callback         the callback
     */
    @Override
    public void fetchPsdsInRange(String uid, long lastTimeInMillis, long limit, PractiseDataRepository.PSDsDataCallback callback) {
        // Passes uid, lastTimeInMillis and limit to storage on a new thread and relays the result
        // on that thread. A non-null list comes with a null exception, and an error comes with
        // whatever list storage gave.
        new Thread(new Runnable() {
            @Override
            public void run() {
                localStorage.fetchPsdsInRange(uid, lastTimeInMillis, limit, new PractiseDataRepository.PSDsDataCallback() {
                    @Override
                    public void onLoaded(Exception exception, List<?> psds) {
                        if (exception == null && psds != null)
                            callback.onLoaded(null, psds);
                        else if (exception != null)
                            callback.onLoaded(exception, psds);
                    }
                });
            }
        }).start();
    }

    /**
     * Fetch all cached psds
     *
     * @param callback the callback
     */
    @Override
    public void fetchAllPsds(PractiseDataRepository.PSDsDataCallback callback) {
        // Relays storage's result unchanged, from a newly started thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                localStorage.fetchAllPsds(new PractiseDataRepository.PSDsDataCallback() {
                    @Override
                    public void onLoaded(Exception exception, List<?> psds) {
                        callback.onLoaded(exception, psds);
                    }

                });
            }
        }).start();
    }

    /**
     * Save a practise session locally and queue it for upload.
     *
     * @param session  the practise session
     * @param callback the callback
     */
    @Override
    public void savePractiseSession(PractiseSessionDetails session, final BaseRepository.BooleanCallback callback) {
        // Update user property lastPSDTimestamp
        updateUserLongProperty("lastPSDTimestamp", session.getTimestamp(), (success, exception) -> {
            Timber.d("Success in updating last time stamp: " + success);
            Timber.d("Exception in updating last psd time stamp: " + exception);
        });

        // The lastPSDTimestamp update above runs on its own thread, independent of this save. Its
        // result is only logged, so the property can move forward even when the local save fails.
        // Storage takes a list, so the session is wrapped as a one-element list.
        List<PractiseSessionDetails> practiseSessionDetailsList = new ArrayList<>(Arrays.asList(session));
        localStorage.savePractiseSessions(practiseSessionDetailsList, new LocalStorage.SaveCallback() {
            @Override
            public void onSaved(boolean success, SQLException exception) {
                // The caller's callback is posted to the main thread before the upload-queue and
                // progress steps start. It does not wait for those steps and hears nothing about
                // their outcome.
                Timber.d("Caching of the practise session is a success");

                // deliver callback
                deliverCallbackResult(callback, success, exception);

                // if the practise session is not uploaded, then put it to the upload queue here
                if (exception != null || !session.isUploaded()) {
                    // The session is queued when the save failed or the session is not yet
                    // uploaded. A successful queue insert schedules SyncPSDUpJob; a failed insert
                    // is not reported.
                    localStorage.addToUploadQueue(session, new LocalStorage.SaveCallback() {
                        @Override
                        public void onSaved(boolean success, SQLException exception) {
                            if (success) {
                                Timber.d("Successfully put the PSD to the upload queue .. Triggering the housekeeping service now ..");

                                SyncPSDUpJob.schedule();
                            }
                        }
                    });
                }

                // Operator precedence groups this as success && ((not disabled && training) ||
                // quizLesson || quizModule). A quizModule or quizLesson session therefore updates
                // progress even with progressUpdateDisabled set, while a training session needs
                // the flag unset. For example, with the flag set, a training session of any other
                // type skips the update.
                if (success && (!GarrotecApplication.progressUpdateDisabled && session.isTrainingSession()
                        || "quizLesson".equals(session.getType()) || "quizModule".equals(session.getType()))) {
                    saveSessionDetailsAndProgress(session);
                }
            }
        });
    }

    /**
     * Update user long property.
     *
     * @param key      the key
     * @param value    the value
     * @param callback the callback
     */
    @Override
    public void updateUserLongProperty(final String key, final long value, UserDataRepository.UpdateUserPropertyCallback callback) {
        // Runs the remote write on a new thread and relays the result on the API's callback
        // thread. A null callback is allowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                userDataApi.updateLongProperty(key, value, new UserDataApi.UpdateUserPropertyCallback() {
                    @Override
                    public void onUpdated(boolean success, UserDataException exception) {
                        if (callback != null) {
                            callback.onUpdated(success, exception);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Update float property.
     *
     * @param key      the key
     * @param value    the value
     * @param callback the callback
     */
    @Override
    public void updateFloatProperty(String key, final float value, UserDataRepository.UpdateUserPropertyCallback callback) {
        // Same shape as updateUserLongProperty, for a float value: a new thread, and a relay of
        // the result when a callback is given.
        new Thread(new Runnable() {
            @Override
            public void run() {
                userDataApi.updateFloatProperty(key, value, new UserDataApi.UpdateUserPropertyCallback() {
                    @Override
                    public void onUpdated(boolean success, UserDataException exception) {
                        if (callback != null) {
                            callback.onUpdated(success, exception);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Update boolean property.
     *
     * @param key      the key
     * @param value    the value
     * @param callback the callback
     */
    @Override
    public void updateUserBooleanProperty(final String key, final boolean value, UserDataRepository.UpdateUserPropertyCallback callback) {
        // Unlike the long and float variants, this calls the API on the caller's thread. The null
        // check in notifyUserPropertyUpdated lets callers pass no callback.
        userDataApi.updateBooleanProperty(key, value, (success, exception) -> notifyUserPropertyUpdated(callback, success, exception));
    }

    private static void notifyUserPropertyUpdated(UserDataRepository.UpdateUserPropertyCallback callback,
                                                  boolean flag, UserDataException exception) {
        if (callback != null) {
            callback.onUpdated(flag, exception);
        }
    }

    /**
     * The int is widened to long and written through the long-property call, on the caller's
     * thread. Values written here can be read back with fetchUserPropertyLong, as incrementPoints
     * does.
     */
    @Override
    public void updateUserIntProperty(String property, int value, UserDataRepository.UpdateUserPropertyCallback callback) {
        userDataApi.updateLongProperty(property, value, new UserDataApi.UpdateUserPropertyCallback() {
            @Override
            public void onUpdated(boolean flag, UserDataException exception) {
                if (callback != null) {
                    callback.onUpdated(flag, exception);
                }
            }
        });
    }

    /**
     * Update user string property.
     *
     * @param key      the key
     * @param value    the value
     * @param callback the callback
     */
    @Override
    public void updateUserStringProperty(final String key, final String value, UserDataRepository.UpdateUserPropertyCallback callback) {
        // Calls the API on the caller's thread, like the boolean variant. A null callback is
        // allowed.
        userDataApi.updateStringProperty(key, value, (success, exception) -> notifyUserFieldUpdated(callback, success, exception));
    }

    private static void notifyUserFieldUpdated(UserDataRepository.UpdateUserPropertyCallback callback,
                                               boolean success, UserDataException exception) {
        if (callback != null) {
            callback.onUpdated(success, exception);
        }
    }

    /**
     * Fetch user property long type.
     *
     * @param property   the property
     * @param allowCache whether a cached value may be delivered first
     * @param callback   the callback
     */
    @Override
    public void fetchUserPropertyLong(final String property, boolean allowCache, final UserDataRepository.UserPropertyCallback<Long> callback) {
        // With allowCache and a cached value, the callback fires twice. It fires first, at once,
        // on the caller's thread with the cached value, and then again from the worker thread with
        // the server result. Callers must handle both calls.
        if (longCache.containsKey(property) && allowCache) {
            callback.onResult(longCache.get(property), null);
        }
        // call API to fetch the user property
        new Thread(new Runnable() {
            @Override
            public void run() {
                userDataApi.getLongProperty(property, new UserDataApi.UserPropertyCallback<Long>() {
                    @Override
                    public void onResult(Long result, UserDataException exception) {
                        // Only non-null successful results enter the cache, so a failed fetch
                        // leaves the last good value in place for the next allowCache call.
                        if (exception == null && result != null) {
                            longCache.put(property, result);
                        }
                        callback.onResult(result, exception);
                    }
                });
            }
        }).start();
    }

    /**
     * Fetch the user data map, retrying against the server when it is missing.
     *
     * @param source     the source
     * @param allowCache whether a cached value may be delivered first
     * @param callback   the callback
     */
    @Override
    public void fetchUserData(Source source, boolean allowCache, UserDataRepository.UserPropertyCallback<Map<String, Object>> callback) {
        // Starts at attempt 0; handleUserDataResult decides whether to retry.
        fetchUserData(source, allowCache, callback, 0);
    }

    private void fetchUserData(Source source, boolean allowCache,
                               UserDataRepository.UserPropertyCallback<Map<String, Object>> callback, int attempt) {
        // With allowCache, every attempt, retries included, hands the cached map over before its
        // own request. A caller may therefore receive the cached map several times, followed by
        // the final result.
        Map<String, Object> cachedUserData = this.userDataCache;
        if (cachedUserData != null && allowCache) {
            callback.onResult(cachedUserData, null);
        }
        // 4 is passed as maxRetries. The attempt number travels with the lambda, so each request
        // knows how many have gone before it.
        userDataApi.fetchUserData(source, (userData, exception) -> handleUserDataResult(4, attempt, allowCache, callback, userData, exception));
    }

    private void handleUserDataResult(int maxRetries, int attempt, boolean allowCache,
                                      UserDataRepository.UserPropertyCallback<Map<String, Object>> callback,
                                      Map<String, Object> userData, UserDataException exception) {
        // Each retry goes to Source.SERVER whatever source the caller first asked for. The attempt
        // count is kept per fetchUserData call, so with maxRetries 4 a call that keeps failing
        // makes 5 requests.
        if ((userData == null || exception != null) && attempt < maxRetries) {
            fetchUserData(Source.SERVER, allowCache, callback, attempt + 1);
        } else {
            callback.onResult(userData, exception);
        }
        // The cache is refreshed from any non-null map, even one that arrived with an exception.
        // This happens after the callback has been given the result or the retry has started.
        if (userData != null) {
            userDataCache = userData;
        }
    }

    /**
     * Clear local data.
     */
    @Override
    public void clearLocalData() {
        // reset the local storage database
        localStorage.clearLocalData();
        // The in-memory copies are dropped together with storage, so no allowCache call can hand
        // out values that were read before the clear.
        userDataCache = null;
        cachedGoalCount = null;
        cachedStreakCount = null;
        cachedSessionCount = null;
        userProfile = null;
        userAchievement = null;
        achievementProgress = null;
        longCache.clear();
    }

    /**
     * Fetch user property boolean type.
     *
     * @param property the property
     * @param callback the callback
     */
    @Override
    public void fetchUserBooleanProperty(final String property, final UserDataRepository.UserPropertyCallback<Boolean> callback) {
        // Remote read on a new thread, with no cache. Each call goes to the API, and the result is
        // relayed on the API's callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                userDataApi.getBooleanProperty(property, new UserDataApi.UserPropertyCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean booleanVal, UserDataException exception) {
                        callback.onResult(booleanVal, exception);
                    }
                });
            }
        }).start();
    }

    /**
     * Fetch user property string type.
     *
     * @param property the property
     * @param callback the callback
     */
    @Override
    public void fetchUserPropertyString(final String property, final UserDataRepository.UserPropertyCallback<String> callback) {
        // Same as the boolean variant for a string property. computeGoalsAchieved and
        // getUserPropertyByKey read through here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                userDataApi.getStringProperty(property, new UserDataApi.UserPropertyCallback<String>() {
                    @Override
                    public void onResult(String stringVal, UserDataException exception) {
                        callback.onResult(stringVal, exception);
                    }
                });
            }
        }).start();
    }

    /**
     * Save vocal range in the remote.
     *
     * @param dalteZa vocal range to be saved in remote
     * @param callback   the callback
     */
    @Override
    public void saveDalteZa(DalteZa dalteZa, final BaseRepository.BooleanCallback callback) {
        // Saves the DalteZa through the user data API on a new thread and posts the outcome to the
        // main thread as a BooleanCallback result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserDataApi.UpdateUserPropertyCallback localCallback = new UserDataApi.UpdateUserPropertyCallback() {
                    @Override
                    public void onUpdated(boolean success, UserDataException exception) {
                        deliverCallbackResult(callback, success, exception);
                    }
                };

                userDataApi.saveDalteZa(dalteZa, localCallback);
            }
        }).start();
    }

    /**
     * Fetch time spent by user in the last "noOfDays"
     *
     * @param uid      the uid
     * @param noOfDays the number of days
     * @param callback the callback
     */
    @Override
    public void fetchTimeSpent(final String uid, final int noOfDays, final UserDataRepository.TimeSpentCallback callback) {
        // Asks the remote user data API for uid's time over noOfDays on a new thread and posts the
        // int result to the main thread. fetchFreeTierInfo calls this with 3 days.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserDataRepository.TimeSpentCallback localCallback = new UserDataRepository.TimeSpentCallback() {
                    @Override
                    public void onTimeSpentLoaded(int timeSpent, UserDataException exception) {
                        deliverCallbackResult(callback, timeSpent, exception);
                    }
                };

                userDataApi.getTimeSpent(uid, noOfDays, localCallback);
            }
        }).start();
    }

    /**
     * The practice time kept on the device, or with 2 the breath monitor's best breath kept there;
     * the result reaches the caller on the main thread.
     */
    @Override
    public void getTimeSpent(final String uid, final int noOfDays, final UserDataRepository.TimeSpentCallback callback) {
        new Thread(() -> localStorage.getTimeSpent(uid, noOfDays,
                (timeSpent, exception) -> deliverCallbackResult(callback, timeSpent, exception))).start();
    }

    @Override
    public void getPSDs(String quizType, String id, PractiseDataRepository.PSDsDataCallback callback, Executor executor) {
        localStorage.getPSDs(quizType, id, callback, executor);
    }

    @Override
    public void getPendingPSDs(PractiseDataRepository.PSDsDataCallback callback) {
        localStorage.getPendingPSDs(callback);
    }

    /**
     * Fetch the free tier info
     *
     * @param callback the callback
     * @param executor the executor
     */
    @Override
    public void fetchFreeTierCategory(final UserDataRepository.FreeTierCategoryCallback callback, Executor executor) {
        // The info object is created here, then filled and delivered by fetchFreeTierInfo.
        FreeTierInfo freeTierInfo = new FreeTierInfo(1);
        fetchFreeTierInfo(freeTierInfo, callback, executor);
    }

    /**
     * Remaining minutes are the remote config's free_tier_minutes minus the time spent, converted
     * from milliseconds. With 30 minutes configured and 900000 ms spent, that gives 30 - 15 = 15.
     * With 2400000 ms spent, it gives 30 - 40 = -10, clamped to 0. If the time lookup fails, the
     * full configured minutes are given. In both cases the callback runs on executor with no
     * exception.
     */
    public final void fetchFreeTierInfo(final FreeTierInfo freeTierInfo, final UserDataRepository.FreeTierCategoryCallback callback, final Executor executor) {
        fetchTimeSpent(userAuthApi.getUserId(), 3, (interviewTimeTaken, exception) -> {
            if (exception == null) {
                float remainingTimeInMinute = remoteConfigRepository.getLong("free_tier_minutes") - interviewTimeTaken / 1000.0f / 60.0f;
                remainingTimeInMinute = remainingTimeInMinute < 0.0f ? 0.0f : remainingTimeInMinute;
                freeTierInfo.setMinutesLeftToday(remainingTimeInMinute);
                executor.execute(() -> notifyFreeTierInfo(callback, freeTierInfo));
            } else {
                freeTierInfo.setMinutesLeftToday(remoteConfigRepository.getLong("free_tier_minutes"));
                executor.execute(() -> notifyDefaultFreeTierInfo(callback, freeTierInfo));
            }
        });
    }

    private static void notifyDefaultFreeTierInfo(final UserDataRepository.FreeTierCategoryCallback callback, final FreeTierInfo freeTierInfo) {
        callback.onFreeTierInfo(freeTierInfo, null);
    }

    private static void notifyFreeTierInfo(final UserDataRepository.FreeTierCategoryCallback callback, final FreeTierInfo freeTierInfo) {
        callback.onFreeTierInfo(freeTierInfo, null);
    }

    /**
     * Update user data map.
     *
     * @param userData the user data
     * @param callback the callback
     */
    @Override
    public void updateUserData(Map<String, Object> userData, UserDataRepository.UpdateUserPropertyCallback callback) {
        // Sends a partial map of user properties and relays the result. The callback may be null.
        Timber.d("@TagDebug: Updating user data in app data repo");
        this.userDataApi.updateUserProperties(userData, (flag, exception) -> notifyUserDataUpdated(callback, flag, exception));
    }

    private static void notifyUserDataUpdated(UserDataRepository.UpdateUserPropertyCallback callback,
                                              boolean flag, UserDataException exception) {
        if (callback != null) {
            callback.onUpdated(flag, exception);
        }
    }

    @Override
    public void setUserData(Map<String, Object> userData, UserDataRepository.UpdateUserPropertyCallback callback) {
        // Same as updateUserData, but it goes through the API's updateUserMap call instead of
        // updateUserProperties.
        Timber.d("@TagDebug: Setting user data in app data repo");
        this.userDataApi.updateUserMap(userData, (flag, exception) -> {
            notifySetUserDataResult(callback, flag, exception);
        });
    }

    private static void notifySetUserDataResult(UserDataRepository.UpdateUserPropertyCallback callback,
                                                boolean flag, UserDataException exception) {
        if (callback != null) {
            callback.onUpdated(flag, exception);
        }
    }

    /**
     * Cache lesson.
     *
     * @param lesson   the lesson
     * @param callback the callback
     */
    @Override
    public void cacheLesson(Lesson lesson, CourseDataRepository.LoadLessonCallback callback) {
        // The lesson is saved as a one-element list. When the lesson has medias, onLessonSaved
        // saves them too before the callback runs.
        List<Lesson> lessonList = new ArrayList<>();
        lessonList.add(lesson);
        // When the lesson has medias, the callback fires only after they have been saved as well.
        localStorage.saveLessons(lessonList, (flag, exception) -> onLessonSaved(lesson, callback, flag, exception));
    }

    private void onLessonSaved(Lesson lesson, CourseDataRepository.LoadLessonCallback callback,
                               boolean flag, SQLException exception) {
        // Medias are saved even when the lesson save failed. The reported flag is true only if
        // both saves succeed. The error comes from the media save when the lesson save worked, and
        // from the lesson save otherwise. So a failed lesson save with saved medias gives a null
        // lesson with the lesson's error.
        if (lesson.getMedias() != null) {
            // cache the medias as well
            localStorage.saveMedias(lesson.getMedias(), (saved, err) -> {
                notifyLessonLoaded(callback, lesson, flag && saved, flag ? err : exception);
            });
        } else {
            notifyLessonLoaded(callback, lesson, flag, exception);
        }
    }

    private static void notifyLessonLoaded(CourseDataRepository.LoadLessonCallback callback, Lesson lesson,
                                           boolean saved, SQLException err) {
        if (callback != null) {
            // On failure the lesson is withheld. The caller gets either the lesson with no error
            // or null with the error, on storage's thread.
            callback.onLessonLoaded(saved ? lesson : null, saved ? null : err);
        }
    }

    @Override
    public Lesson getLesson(String lessonId) {
        // Returns storage's answer directly instead of through a callback, so the call runs on the
        // caller's thread.
        return localStorage.getLesson(lessonId);
    }

    /**
     * Cache course.
     *
     * @param course   the course
     * @param callback the callback
     */
    @Override
    public void cacheCourse(Course course, CourseDataRepository.LoadLessonCallback callback) {
        List<Course> courseList = new ArrayList<>();
        courseList.add(course);
        localStorage.saveCourses(courseList, (flag, exception) -> reportLessonLoadFailure(callback, flag, exception));
    }

    private static void reportLessonLoadFailure(CourseDataRepository.LoadLessonCallback callback, boolean flag,
                                                SQLException exception) {
        // Only a save error reaches the lesson callback. A successful save of the course calls
        // nothing.
        if (exception != null) {
            callback.onLessonLoaded(null, exception);
        }
    }

    /**
     * Cache-then-refresh: a cached goal count is handed over first, on the caller's thread.
     * Storage's count is then posted to mainExecutor, so with allowCache the callback can fire
     * twice.
     */
    @Override
    public void fetchCachedGoalCount(BaseRepository.IntegerCallback integerCallback, boolean allowCache, Executor mainExecutor) {
        if (cachedGoalCount != null && allowCache) {
            integerCallback.onResult(cachedGoalCount, null);
        }

        localStorage.fetchCachedGoalCount((goalCache, exception) -> {
            postGoalCountResult(mainExecutor, integerCallback, goalCache, exception);
        }, false, null);
    }

    private void postGoalCountResult(Executor mainExecutor, BaseRepository.IntegerCallback integerCallback,
                                     int goalCount, Exception exception) {
        mainExecutor.execute(() -> handleGoalCountResult(integerCallback, goalCount, exception));
    }

    private void handleGoalCountResult(BaseRepository.IntegerCallback integerCallback, int goalCount, Exception exception) {
        integerCallback.onResult(goalCount, exception);
        // Zero is never cached. A cached 5 followed by a stored 0 delivers 0 to the callback but
        // leaves 5 for the next allowCache call.
        if (goalCount != 0)
            cachedGoalCount = goalCount;
    }

    /**
     * Same cache-then-refresh flow as fetchCachedGoalCount, for the session count.
     */
    @Override
    public void fetchSessionCount(BaseRepository.IntegerCallback integerCallback, boolean allowCache, Executor mainExecutor) {
        if (cachedSessionCount != null && allowCache) {
            integerCallback.onResult(cachedSessionCount, null);
        }
        localStorage.fetchSessionCount((sessionCache, exception) -> {
            postSessionCountResult(mainExecutor, integerCallback, sessionCache, exception);
        }, false, null);
    }

    private void postSessionCountResult(Executor mainExecutor, BaseRepository.IntegerCallback integerCallback,
                                        int sessionCount, Exception exception) {
        mainExecutor.execute(() -> handleSessionCountResult(integerCallback, sessionCount, exception));
    }

    private void handleSessionCountResult(BaseRepository.IntegerCallback integerCallback, int sessionCount, Exception exception) {
        integerCallback.onResult(sessionCount, exception);
        // A session count of 0 is delivered but never replaces a cached value.
        if (sessionCount != 0)
            cachedSessionCount = sessionCount;
    }

    /**
     * Same cache-then-refresh flow, for the streak count.
     */
    @Override
    public void fetchStreakCount(BaseRepository.IntegerCallback integerCallback, boolean allowCache, Executor mainExecutor) {
        if (cachedStreakCount != null && allowCache) {
            integerCallback.onResult(cachedStreakCount, null);
        }
        localStorage.fetchStreakCount((streakCache, exception) -> {
            postStreakCountResult(mainExecutor, integerCallback, streakCache, exception);
        }, false, null);
    }

    private void postStreakCountResult(Executor mainExecutor, BaseRepository.IntegerCallback integerCallback,
                                       int streakCount, Exception exception) {
        mainExecutor.execute(() -> handleStreakCountResult(integerCallback, streakCount, exception));
    }

    private void handleStreakCountResult(BaseRepository.IntegerCallback integerCallback, int streakCount, Exception exception) {
        integerCallback.onResult(streakCount, exception);
        // A streak of 0 is delivered but never stored, so an earlier non-zero streak stays in the
        // cache.
        if (streakCount != 0)
            cachedStreakCount = streakCount;
    }

    /**
     * Fetch the number of achieved goals, computing it from the weekly goal when it is not stored yet.
     *
     * @param integerCallback the callback
     * @param executor        the executor the result is delivered on
     */
    @Override
    public void fetchNumGoalsAchieved(BaseRepository.IntegerCallback integerCallback, Executor executor) {
        // Reads numGoalsAchieved from the server, with no cache. When it is missing (error code
        // 1), the count is derived from weeklyGoal and local sessions and written back, so later
        // calls read it directly. Any other error gives -1.
        fetchUserPropertyLong("numGoalsAchieved", false,
                (goalsAchieved, exception) -> handleGoalsAchievedResult(executor, integerCallback, goalsAchieved, exception));
    }

    /**
     * Each outcome goes through executor. Success passes the stored long count as an int, and a
     * missing property moves on to weeklyGoal.
     */
    private void handleGoalsAchievedResult(Executor executor, BaseRepository.IntegerCallback integerCallback,
                                           Long goalsAchieved, UserDataException exception) {
        if (exception == null) {
            executor.execute(() -> integerCallback.onResult(goalsAchieved.intValue(), null));
        } else if (exception.getErrorCode() == 1) {
            fetchUserPropertyString("weeklyGoal",
                    (weeklyGoal, goalException) -> computeGoalsAchieved(executor, integerCallback, weeklyGoal, goalException));
        } else {
            executor.execute(() -> integerCallback.onResult(-1, exception));
        }
    }

    private void computeGoalsAchieved(Executor executor, BaseRepository.IntegerCallback integerCallback,
                                      String weeklyGoal, UserDataException exception) {
        if (exception == null) {
            long goalMillis = -1L;
            // The weekly goal names map to a target in milliseconds: casual 600000, hobby 1200000,
            // serious 1800000. Any other value leaves -1, which is reported as an invalid goal
            // with result -1.
            switch (weeklyGoal) {
                case "casual":
                    goalMillis = TimeUnit.MINUTES.toMillis(10L);
                    break;
                case "hobby":
                    goalMillis = TimeUnit.MINUTES.toMillis(20L);
                    break;
                case "serious":
                    goalMillis = TimeUnit.MINUTES.toMillis(30L);
                    break;
                default:
                    break;
            }
            if (goalMillis < 0L) {
                executor.execute(() -> integerCallback.onResult(-1, new IllegalStateException("Invalid user goal")));
            } else {
                // Storage counts the goals achieved against goalMillis. It receives null as its
                // executor, and handleGoalsAchievedCount moves the result onto executor.
                localStorage.fetchGoalsAchievedCount(goalMillis,
                        (count, countException) -> handleGoalsAchievedCount(executor, integerCallback, count, countException), null);
            }
        } else {
            Timber.d("Exception in getting the user goal ..." + exception);
            executor.execute(() -> integerCallback.onResult(-1, exception));
        }
    }

    private void handleGoalsAchievedCount(Executor executor, BaseRepository.IntegerCallback integerCallback,
                                          int count, Exception exception) {
        if (exception == null) {
            // The count reaches the caller before it is saved as numGoalsAchieved. A failed save
            // is only logged, so the next call may compute the count again.
            executor.execute(() -> {
                integerCallback.onResult(count, null);
                updateUserIntProperty("numGoalsAchieved", count, (success, error) -> {
                    if (error == null) {
                        Timber.d("Success in saving goal days to user data");
                    } else {
                        Timber.d("Error in saving goal days to user data: " + error);
                    }
                });
            });
        } else {
            Timber.d("Exception in computing the num achieved goals: " + exception);
            executor.execute(() -> integerCallback.onResult(-1, exception));
        }
    }

    /**
     * Cache module lessons.
     *
     * @param module   the module
     * @param callback the callback
     */
    @Override
    public void cacheModuleLessons(com.sydalin.garrotec.legacy.internal.Module module, CourseDataRepository.LoadLessonCallback callback) {
        // Only a save error reaches the lesson callback. A successful save of the module calls
        // nothing.
        List<com.sydalin.garrotec.legacy.internal.Module> moduleList = new ArrayList<>();
        moduleList.add(module);
        localStorage.saveModules(moduleList, (flag, exception) -> reportModuleLessonLoadFailure(callback, flag, exception));
    }

    private static void reportModuleLessonLoadFailure(CourseDataRepository.LoadLessonCallback callback, boolean flag,
                                                      SQLException exception) {
        if (exception != null) {
            callback.onLessonLoaded(null, exception);
        }
    }

    /**
     * Cache quiz info.
     *
     * @param quizList the quiz
     */
    @Override
    public void cacheQuizzes(List<Quiz> quizList) {
        // Saves without reporting to any caller; only the success flag is logged.
        localStorage.saveQuizzes(quizList, (flag, exception) -> logCacheSuccess(flag, exception));
    }

    private static void logCacheSuccess(boolean flag, SQLException exception) {
        Timber.d("Success in caching the list locally : %s", Boolean.toString(flag));
    }

    /**
     * Fetch quiz from the local database, falling back to the remote
     *
     * @param quizId           the quiz id
     * @param fetchFromNetwork whether the answers of the quiz are reset
     */
    @Override
    public void fetchQuiz(String quizId, boolean fetchFromNetwork) {
        // The result goes to the quiz LiveData rather than a callback, and storage delivers on the
        // main-thread executor. fetchFromNetwork does not choose the source: the local quiz is
        // tried first either way, and the flag only decides whether answers are cleared.
        localStorage.fetchQuizzes(quizId, (quizList, exception) -> handleQuizListLoaded(quizId, fetchFromNetwork, quizList, exception),
                AppExecutors.getInstance().mainThread());
    }

    private void handleQuizListLoaded(String quizId, boolean fetchFromNetwork,
                                      List<Quiz> quizList, Exception exception) {
        // A stored quiz wins, and only the first quiz in the list is used. postValue lets this run
        // from any thread.
        if (exception == null && quizList.size() != 0) {
            QuizStateWrapper wrapper = new QuizStateWrapper();
            Quiz initialQuiz = quizList.get(0);
            // copy the quiz object to reset the answer field for all questions
            wrapper.quiz = fetchFromNetwork ? Quiz.copyWithoutAnswers(initialQuiz) : initialQuiz;

            quizStateLiveData.postValue(wrapper);
        } else {
            // call API to get the quiz data from dynamoDB
            dynamoDbApi.fetchQuiz(quizId, (data, err) -> handleQuizFetched(fetchFromNetwork, data, err),
                    AppExecutors.getInstance().diskIO());
        }
    }

    /**
     * The remote quiz is converted and posted before it is stored. Storage receives the converted
     * quiz with its answers, because the answer-free copy is used only for the LiveData.
     */
    private void handleQuizFetched(boolean fetchFromNetwork, QuizDynamoDb data, Exception err) {
        if (err == null) {
            Quiz internalQuiz = QuizDynamoDb.convertToInternal(data);

            List<Quiz> quizList = new ArrayList<>();
            quizList.add(internalQuiz);

            // copy the quiz object to reset the answer field for all questions
            Quiz outputQuiz = fetchFromNetwork ? Quiz.copyWithoutAnswers(internalQuiz) : internalQuiz;
            QuizStateWrapper wrapper = new QuizStateWrapper();
            wrapper.quiz = outputQuiz;

            quizStateLiveData.postValue(wrapper);

            localStorage.saveQuizzes(quizList, (flag, exception) -> logListCached(flag, exception));
        } else {
            // Errors reach observers as a wrapper with only the exception set and no quiz.
            QuizStateWrapper wrapper = new QuizStateWrapper();
            wrapper.exception = err;
            quizStateLiveData.postValue(wrapper);
        }
    }

    private static void logListCached(boolean flag, SQLException exception) {
        Timber.d("Success in caching the list locally : %s", Boolean.toString(flag));
    }

    @Override
    public LiveData<QuizStateWrapper> getQuizStateLiveData() {
        // Lazily created on first access, so all callers share one LiveData for the repository's
        // lifetime.
        if (quizStateLiveData == null) {
            quizStateLiveData = new ActionLiveData<>();
        }
        return quizStateLiveData;
    }

    /**
     * fetch scales from remote dynamo db when the cached scales are outdated
     */
    @Override
    public void fetchScales(String type, CourseDataRepository.LoadScalesCallback callback, Executor executor) {
        // Remote scales are fetched whenever the remote config hash differs from the hash kept in
        // GarrotecApplication; otherwise local storage serves the request.
        if (!remoteConfigRepository.getString("android_inapp_scales_hash").equals(GarrotecApplication.scalesHash)) {
            // call for fetching latest scales from remote
            Timber.d("Updating the latest scales data ..");
            // handleRemoteScales moves the remote results onto executor before they are converted
            // and filtered, so the caller's callback runs there.
            dynamoDbApi.fetchScales(type, 0L, (dynamoDBScaleList, exception) -> handleRemoteScales(executor, type, callback, dynamoDBScaleList, exception));
        } else {
            Timber.d("Latest scales data already present ..");
            localStorage.fetchScales(type, callback, executor);
        }
    }

    private void handleRemoteScales(Executor executor, final String type, final CourseDataRepository.LoadScalesCallback callback,
                                    List<ScaleDynamoDB> dynamoDBScaleList, Exception exception) {
        executor.execute(() -> handleScalesLoaded(exception, dynamoDBScaleList, type, callback));
    }

    private void handleScalesLoaded(Exception exception, List<ScaleDynamoDB> dynamoDBScaleList,
                                    String type, CourseDataRepository.LoadScalesCallback callback) {
        if (exception == null) {
            List<Scale> outputScaleList = ScaleDynamoDB.convertDynamoDBListToInternal(dynamoDBScaleList);
            List<Scale> filteredList = new ArrayList<>();

            // All remote scales are stored, but only those whose traditionId equals type go to the
            // caller. With scales of two traditions and a type matching one, the caller gets that
            // tradition's subset while storage receives the whole list.
            for (Scale data : outputScaleList) {
                if (data.traditionId.equals(type)) {
                    filteredList.add(data);
                }
            }

            // The caller is answered before the save, so the hash update in logScalesCached
            // happens after the caller already has the data.
            callback.onScalesLoaded(null, filteredList);

            localStorage.saveScales(outputScaleList, (flag, err) -> logScalesCached(flag, err));
        } else {
            Timber.d("Exception in getting the scales: %s", String.valueOf(exception.getLocalizedMessage()));
            callback.onScalesLoaded(exception, null);
        }
    }

    private void logScalesCached(boolean flag, SQLException err) {
        // The remote hash is recorded only after a successful save, both in memory and in
        // preferences. A failed save leaves the hashes different, so the next fetchScales goes
        // remote again.
        if (flag) {
            GarrotecApplication.scalesHash = remoteConfigRepository.getString("android_inapp_scales_hash");

            GarrotecApplication.preferences.edit().putString("android_inapp_scales_hash", GarrotecApplication.scalesHash).apply();
        }

        Timber.d("Caching the scales is success: %s", String.valueOf(flag));
        if (err != null)
            Timber.d("Exception in caching scales: %s", String.valueOf(err.getLocalizedMessage()));
    }

    /**
     * fetch rewards from remote api when the cached rewards are outdated
     */
    @Override
    public void fetchRewards(final CourseDataRepository.LoadRewardsCallback callback) {

        // A differing social_api_url_hash sends the request to the reward service. The converted
        // events are returned, but they are not stored and the hash is not updated here, so this
        // method alone does not bring the two hashes back in line.
        if (!(remoteConfigRepository.getString("social_api_url_hash").equals(GarrotecApplication.socialApiUrlHash))) {
            Timber.d("@Migration: -> Entered in lock");

            Timber.d("Triggering getting the rewards from remote ...");

            rewardRepository.fetchRewardEvents(new RewardDataRepository.RewardDataCallback() {
                @Override
                public void onRewardEvents(List<RewardEventListResponse> response, Exception exception) {
                    if (exception == null) {
                        callback.onRewardsLoaded(convertRewardEvents(response), null);
                    } else {
                        callback.onRewardsLoaded(null, exception);
                    }
                }
            });
        } else {
            localStorage.fetchRewards(new CourseDataRepository.LoadRewardsCallback() {
                @Override
                public void onRewardsLoaded(List<Rewards> rewardsList, Exception exception) {
                    // fetch the data succeeded from database and returned to user
                    if (exception == null && rewardsList.size() != 0) {
                        Timber.d("The courses are already present in the local storage.");
                        callback.onRewardsLoaded(rewardsList, null);
                        return;
                    } else {
                        // An empty or failed local read clears the stored hash to null, in memory
                        // and in preferences, and calls fetchRewards again. A non-null config
                        // string does not equal null, so that second call takes the remote branch,
                        // and the recursion goes at most one level deep.
                        Timber.d("The rewards are unable to fetch.");
                        GarrotecApplication.socialApiUrlHash = null;
                        GarrotecApplication.preferences.edit().putString("social_api_url_hash", GarrotecApplication.socialApiUrlHash).apply();
                        fetchRewards(callback);
                    }
                }
            });
        }

    }

    /**
     * Fetch the vital for the course (level)
     *
     * @param courseId the course id
     * @param callback the callback
     */
    @Override
    public void fetchVital(String courseId, CourseDataRepository.LoadVitalCallback callback) {
        // Reads the vital for courseId on a new thread and posts it to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                localStorage.fetchVital(courseId, new CourseDataRepository.LoadVitalCallback() {
                    @Override
                    public void onVitalLoaded(SingingVital vital, Exception exception) {
                        deliverCallbackResult(callback, vital, exception);
                    }
                });
            }
        }).start();
    }

    /**
     * Fetch the achievements of the user.
     */
    @Override
    public void fetchUserAchievement(String userId, RewardDataRepository.UserAcheivementLogCallBack callBack, Executor executor, boolean allowCache) {
        // Cache-then-network: with allowCache, a cached achievement is delivered first, and then
        // the reward service's answer. A null answer without an error becomes a "No Data Found"
        // exception and leaves the cache as it was. Callbacks run on the reward repository's
        // thread.
        if (userAchievement != null && allowCache) {
            callBack.onUserAchievement(userAchievement, null);
        }
        rewardRepository.fetchUserAchievement(userId, new RewardDataRepository.UserAcheivementLogCallBack() {
            @Override
            public void onUserAchievement(UserAchievement response, Exception exception) {
                if (exception == null) {
                    if (response != null) {
                        userAchievement = response;
                        callBack.onUserAchievement(response, null);
                    } else {
                        callBack.onUserAchievement(null, new Exception("No Data Found"));
                    }
                } else {
                    callBack.onUserAchievement(null, exception);
                }
            }
        });
    }

    @Override
    public void saveFirebaseToken(RewardDataRepository.SaveUserDataCallBack callBack, String fireBaseToken) {
        SaveUserDataPojo saveUserDataPojo = new SaveUserDataPojo();

        saveUserDataPojo.setUserId(FirebaseUserAuth.getInstance().getUserId());
        // 614 is sent as the app version here, and saveUserData sends the same value.
        saveUserDataPojo.setAppVersion(614);
        saveUserDataPojo.setFirebaseToken(fireBaseToken);

        // The token is kept in preferences under FIREBASE_TOKEN, where saveUserData reads it for
        // its next request. Nothing is written when preferences are not yet set.
        SharedPreferences preferences = GarrotecApplication.preferences;
        if (preferences != null)
            preferences.edit().putString("FIREBASE_TOKEN", fireBaseToken).apply();
    }

    /**
     * Fetch the achievement progress of the user.
     */
    @Override
    public void fetchAchievementProgress(String userId, boolean allowCache, RewardDataRepository.AcheivementLogCallBack callBack, Executor executor) {
        // Same cache-then-network flow as fetchUserAchievement. The cache is updated only after
        // the callback has received a non-null progress.
        if (achievementProgress != null && allowCache) {
            callBack.onAchievementProgress(achievementProgress, null);
        }
        rewardRepository.fetchAchievementProgress(userId, new RewardDataRepository.AcheivementLogCallBack() {
            @Override
            public void onAchievementProgress(AchievementProgress response, Exception exception) {
                if (exception == null) {
                    if (response != null) {
                        callBack.onAchievementProgress(response, null);
                        achievementProgress = response;
                    } else {
                        callBack.onAchievementProgress(null, new Exception("No Data Found"));
                    }
                } else {
                    callBack.onAchievementProgress(null, exception);
                }
            }
        });
    }

    /**
     * Fetch the profile of the user.
     */
    @Override
    public void fetchUserProfile(String userId, boolean allowCache, RewardDataRepository.UserProfileCallBack callBack) {
        // Unlike the two methods above, a null profile without an error is delivered as it is and
        // replaces the cached one.
        if (userProfile != null && allowCache) {
            callBack.onUserProfile(userProfile, null);
        }
        rewardRepository.fetchUserProfile(userId, new RewardDataRepository.UserProfileCallBack() {
            @Override
            public void onUserProfile(UserProfileResponsePojo response, Exception exception) {
                if (exception == null) {
                    callBack.onUserProfile(response, null);
                    userProfile = response;
                } else {
                    callBack.onUserProfile(response, exception);
                }
            }
        });
    }

    /**
     * Overwrites all three cached objects at once, nulls included. A null argument therefore turns
     * off the allowCache shortcut for that object.
     */
    @Override
    public void updateUserAchievement(UserProfileResponsePojo userProfile, UserAchievement userAchievement,
                              AchievementProgress achievementProgress) {
        this.userProfile = userProfile;
        this.userAchievement = userAchievement;
        this.achievementProgress = achievementProgress;
    }

    /**
     * Save the user details to the reward service.
     */
    @Override
    public void saveUserData(RewardDataRepository.SaveUserDataCallBack callBack) {
        // Builds the request from user details held as application-wide statics and preferences,
        // then sends it to the reward service. Any exception while building or sending, such as
        // preferences not yet set, is delivered as a failure with a null response instead of
        // escaping.
        try {
            SaveUserDataPojo saveUserDataPojo = new SaveUserDataPojo();
            saveUserDataPojo.setUserId(FirebaseUserAuth.getInstance().getUserId());
            saveUserDataPojo.setCreatedAt("" + GarrotecApplication.userCreatedAt);
            // A dob of 0 is treated as unset and is not sent.
            if (GarrotecApplication.mUserDob != 0L)
                saveUserDataPojo.setDob("" + GarrotecApplication.mUserDob);
            if (FirebaseUserAuth.getInstance().getFirebaseUser() != null) {
                saveUserDataPojo.setEmail(GarrotecApplication.userEmail);
            } else if (GarrotecApplication.userEmail != null) {
                saveUserDataPojo.setEmail(GarrotecApplication.userEmail);
            }
            saveUserDataPojo.setGender(GarrotecApplication.userGender);
            saveUserDataPojo.setPhoneNumber(GarrotecApplication.userPhone);
            saveUserDataPojo.setFirstName(GarrotecApplication.mUserFirstName);
            saveUserDataPojo.setLastName(GarrotecApplication.mUserLastName);
            saveUserDataPojo.setLocale(GarrotecApplication.getLocale());

            // Campaign and channel are sent only when non-empty, so empty strings are left out
            // rather than sent blank.
            if (GarrotecApplication.installationCampaign != null && !GarrotecApplication.installationCampaign.isEmpty())
                saveUserDataPojo.setInstallCampaign(GarrotecApplication.installationCampaign);
            if (GarrotecApplication.installChannel != null && !GarrotecApplication.installChannel.isEmpty())
                saveUserDataPojo.setInstallChannel(GarrotecApplication.installChannel);

            saveUserDataPojo.setAppVersion(614);
            saveUserDataPojo.setFirebaseToken(GarrotecApplication.preferences.getString("FIREBASE_TOKEN", null));

            String motiveCategory = GarrotecApplication.preferences.getString("key_user_motive", null);
            if (motiveCategory != null)
                saveUserDataPojo.setMotiveCategory(motiveCategory);

            rewardRepository.saveUserData(saveUserDataPojo, new RewardDataRepository.SaveUserDataCallBack() {
                @Override
                public void onUserDataSaved(GenericRewardResponse response, Exception exception) {
                    if (exception == null) {
                        callBack.onUserDataSaved(response, null);
                    } else {
                        callBack.onUserDataSaved(response, exception);
                    }
                }
            });
        } catch (Exception e) {
            callBack.onUserDataSaved(null, e);
        }
    }

    /**
     * fetch leaderboard of a particular course
     */
    @Override
    public void fetchLeaderBoard(String courseId, String userId, CourseDataRepository.FetchLeaderBoardCallBack callBack) {
        // The request is made only when the user's first name is known. Otherwise nothing is
        // requested and the callback is never called.
        if (GarrotecApplication.mUserFirstName != null) {
            rewardRepository.fetchLeaderBoard(courseId, userId, new RewardDataRepository.FetchLeaderBoardCallBack() {
                @Override
                public void onLeaderBoard(LeaderBoardReposnePojo response, Exception exception) {
                    if (exception == null) {
                        callBack.onLeaderBoardLoaded(response, null);
                    } else {
                        callBack.onLeaderBoardLoaded(response, exception);
                    }
                }

            });
        }
    }

    /**
     * Update the details of the user.
     */
    @Override
    public void updateUserDetails(UpdateUserDetailBody updateUserDetailBody, RewardDataRepository.UserProfileCallBack callBack) {
        // Relays the reward service's answer as a profile callback, keeping the response even
        // alongside an error. The cached userProfile is not touched.
        rewardRepository.updateUserDetails(updateUserDetailBody, new RewardDataRepository.UserDetailsCallBack() {
            @Override
            public void onUserDetails(UserProfileResponsePojo userDetailsResponse, Exception exception) {
                if (exception == null) {
                    callBack.onUserProfile(userDetailsResponse, null);
                } else {
                    callBack.onUserProfile(userDetailsResponse, exception);
                }
            }
        });
    }

    /**
     * Verify the otp entered by the user.
     */
    @Override
    public void verifyOtp(VerifyOtpRequest request, GarrotecAuthRepository.ValidateOtpDataCallback validateOtpDataCallback) {
        // A missing response without an error is turned into a "No Data Found" exception, so the
        // caller receives either a response or an exception.
        authRepository.validateOtp(request, new GarrotecAuthRepository.ValidateOtpDataCallback() {
            @Override
            public void onResult(VerifyOtpReponse response, Exception exception) {
                if (exception == null) {
                    if (response != null) {
                        validateOtpDataCallback.onResult(response, null);
                    } else {
                        validateOtpDataCallback.onResult(null, new Exception("No Data Found"));
                    }
                } else {
                    validateOtpDataCallback.onResult(null, exception);
                }
            }
        });
    }

    /**
     * Log in with TrueCaller.
     */
    @Override
    public void loginWithTrueCaller(TrueCallerLoginRequest request, GarrotecAuthRepository.AuthTrueCallerLoginCallback authTrueCallerLoginCallback) {
        // Same relay as verifyOtp: a null response with no error becomes a "No Data Found"
        // exception.
        authRepository.loginWithTrueCaller(request, new GarrotecAuthRepository.AuthTrueCallerLoginCallback() {
            @Override
            public void onResult(TrueCallerLoginResponse response, Exception exception) {
                Timber.d("mTrueCaller API response: " + response);
                if (exception == null) {
                    if (response != null) {
                        authTrueCallerLoginCallback.onResult(response, null);
                    } else {
                        authTrueCallerLoginCallback.onResult(null, new Exception("No Data Found"));
                    }
                } else {
                    authTrueCallerLoginCallback.onResult(null, exception);
                }
            }
        });
    }

    /**
     * Generate an otp for the user.
     */
    @Override
    public void generateOtp(GenerateOtpRequest request, GarrotecAuthRepository.GenerateOtpDataCallback generateOtpDataCallback) {
        // Same relay as verifyOtp, for the otp generation request.
        authRepository.generateOtp(request, new GarrotecAuthRepository.GenerateOtpDataCallback() {
            @Override
            public void onResult(GenerateOtpResponse response, Exception exception) {
                if (exception == null) {
                    if (response != null) {
                        generateOtpDataCallback.onResult(response, null);
                    } else {
                        generateOtpDataCallback.onResult(null, new Exception("No Data Found"));
                    }
                } else {
                    generateOtpDataCallback.onResult(null, exception);
                }
            }
        });
    }

    /**
     * Fetch the unlocked achievements from the local storage.
     */
    @Override
    public void fetchAchievements(CourseDataRepository.LoadAcheivementCallback callback, Executor executor) {
        // Storage is given the caller's executor for this read.
        localStorage.fetchAchievements(new CourseDataRepository.LoadAcheivementCallback() {
            @Override
            public void onAchievementsLoaded(List<AchievementUnlock> achievements, Exception exception) {
                // An empty list is reported as an error, so a success always carries at least one
                // achievement. Storage was given the caller's executor for this read.
                if (exception == null) {
                    if (achievements.size() > 0) {
                        callback.onAchievementsLoaded(achievements, null);
                    } else {
                        callback.onAchievementsLoaded(null, new Exception("No acheivement present"));
                    }
                } else {
                    callback.onAchievementsLoaded(null, exception);
                }
            }
        }, executor);
    }

    /**
     * Fetch the courses matching the given filters.
     *
     * @param section  the first filter
     * @param industry the second filter
     * @param callback the callback
     */
    @Override
    public void fetchCoursesFiltered(String section, String industry, final CourseDataRepository.LoadCoursesCallback callback) {
        // section and industry go to storage unchanged, and the result is re-posted to the main
        // thread.
        localStorage.fetchCoursesFiltered(section, industry, new CourseDataRepository.LoadCoursesCallback() {
            @Override
            public void onCoursesLoaded(Exception exception, final List<Course> levels) {
                // course list obtained
                deliverCallbackResult(callback, levels, exception);
            }
        });
    }

    /**
     * Delivers the callback success/failure to the caller on the main thread
     *
     * @param callback  callback provided by the caller
     * @param result    result of the data fetch, if there is any,
     *                  in case of failure, null will be passed
     * @param exception exception if fetching the data failed,
     *                  in case of success, null will be passed
     */
    public final void deliverCallbackResult(final BaseRepository.BaseCallback callback,
                                            final Object result, final Exception exception) {
        // A Handler on the main looper runs the chosen callback later, on the main thread, even
        // when this method is called from the main thread itself.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = null;

        // The first matching instanceof wins, so a callback implementing several of these
        // interfaces is called only through the first one listed. A callback of none of these
        // types gets nothing. result is cast to the type the callback expects, so a wrong type
        // fails only when the posted runnable runs.
        if (callback instanceof CourseDataRepository.LoadCoursesCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    List<Course> courseList = (List<Course>) result;
                    ((CourseDataRepository.LoadCoursesCallback) callback).onCoursesLoaded(exception, courseList);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadCourseCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    com.sydalin.garrotec.shared.course.data.Course course = (com.sydalin.garrotec.shared.course.data.Course) result;
                    ((CourseDataRepository.LoadCourseCallback) callback).onCourseLoaded(course, exception);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadModulesCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    List<com.sydalin.garrotec.legacy.internal.Module> moduleList =
                            (List<com.sydalin.garrotec.legacy.internal.Module>) result;
                    ((CourseDataRepository.LoadModulesCallback) callback).onModulesLoaded(exception, moduleList);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadLessonsCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    List<Lesson> lessonList = (List<Lesson>) result;
                    ((CourseDataRepository.LoadLessonsCallback) callback).onLessonsLoaded(exception, lessonList);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadMediaCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Media media = (Media) result;
                    ((CourseDataRepository.LoadMediaCallback) callback).onMediaLoaded(media, exception);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadShrutiCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Shruti scale = (Shruti) result;
                    ((CourseDataRepository.LoadShrutiCallback) callback).onShrutiLoaded(scale, exception);
                }
            };

        } else if (callback instanceof CourseDataRepository.LoadShrutisCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    List<Shruti> shrutiList = (List<Shruti>) result;
                    ((CourseDataRepository.LoadShrutisCallback) callback).onShrutisLoaded(exception, shrutiList);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadTraditionsCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    List<Tradition> traditionList = (List<Tradition>) result;
                    ((CourseDataRepository.LoadTraditionsCallback) callback).onTraditionsLoaded(exception, traditionList);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadTraditionCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Tradition tradition = (Tradition) result;
                    ((CourseDataRepository.LoadTraditionCallback) callback).onTraditionLoaded(tradition, exception);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadModuleCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    com.sydalin.garrotec.legacy.internal.Module module = (com.sydalin.garrotec.legacy.internal.Module) result;
                    ((CourseDataRepository.LoadModuleCallback) callback).onModuleLoaded(module, exception);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadLessonCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Lesson lesson = (Lesson) result;
                    ((CourseDataRepository.LoadLessonCallback) callback).onLessonLoaded(lesson, exception);
                }
            };
        } else if (callback instanceof BaseRepository.BooleanCallback) {
            // result is unboxed here, so a BooleanCallback must be given a non-null Boolean.
            runnable = new Runnable() {
                @Override
                public void run() {
                    boolean flag = (Boolean) result;
                    ((BaseRepository.BooleanCallback) callback).onResult(flag, exception);
                }
            };
        } else if (callback instanceof CourseDataRepository.GetShrutiMapCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, Shruti> shrutiMap = (Map<String, Shruti>) result;
                    ((CourseDataRepository.GetShrutiMapCallback) callback).onShrutiMapLoaded(shrutiMap, exception);
                }
            };
        } else if (callback instanceof PractiseDataRepository.PSDDataCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    PractiseSessionDetails session = (PractiseSessionDetails) result;
                    ((PractiseDataRepository.PSDDataCallback) callback).onLoaded(session, exception);
                }
            };
        } else if (callback instanceof PractiseDataRepository.PSDsDataCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    List<?> sessionList = (List<?>) result;
                    ((PractiseDataRepository.PSDsDataCallback) callback).onLoaded(exception, sessionList);
                }
            };
        } else if (callback instanceof CourseDataRepository.GetTraditionMapCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, Tradition> traditionMap = (Map<String, Tradition>) result;
                    ((CourseDataRepository.GetTraditionMapCallback) callback).onTraditionMapLoaded();
                }
            };
        } else if (callback instanceof UserDataRepository.DalteZaCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    DalteZa dalteZa = (DalteZa) result;
                    ((UserDataRepository.DalteZaCallback) callback).onDalteZaLoaded();
                }
            };
        } else if (callback instanceof UserDataRepository.TimeSpentCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The exception is cast to UserDataException, so a TimeSpentCallback may be
                    // paired only with that type or with null.
                    Integer lastTimeSpent = (Integer) result;
                    ((UserDataRepository.TimeSpentCallback) callback).onTimeSpentLoaded(lastTimeSpent, (UserDataException) exception);
                }
            };
        } else if (callback instanceof UserDataRepository.LastPractiseTimeCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Long lastPractiseTime = (Long) result;
                    ((UserDataRepository.LastPractiseTimeCallback) callback).onLastPractiseTime();
                }
            };
        } else if (callback instanceof CourseDataRepository.NextLessonIntentCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    NextLessonData nextLessonData = (NextLessonData) result;
                    ((CourseDataRepository.NextLessonIntentCallback) callback).onNextLessonLoaded(nextLessonData, exception);
                }
            };
        } else if (callback instanceof CourseDataRepository.LoadVitalCallback) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    SingingVital vital = (SingingVital) result;
                    ((CourseDataRepository.LoadVitalCallback) callback).onVitalLoaded(vital, exception);
                }
            };
        }

        // Nothing is posted when no branch matched.
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * These package-level helpers route psd results through the same main-thread delivery as the
     * rest of the class.
     */
    static void deliverPsdResult(AppDataRepositoryImpl repository, PractiseDataRepository.PSDDataCallback callback,
                                 PractiseSessionDetails data, Exception e) {
        repository.deliverCallbackResult(callback, data, e);
    }

    static void deliverPsdsResult(AppDataRepositoryImpl repository, PractiseDataRepository.PSDsDataCallback callback,
                                  List<?> data, Exception e) {
        repository.deliverCallbackResult(callback, data, e);
    }

    // The interface methods below are the requests above under the names the interfaces and their
    // callers use.

    @Override
    public void addChangeListener(app.background.TraditionsLoadCallback listener) {
        // Loads the traditions once and delivers them to listener; no listener is kept for later
        // changes.
        fetchTraditions(listener);
    }

    /**
     * Loads the quiz again with its answers kept (fetchFromNetwork false); nothing is removed from
     * storage.
     */
    @Override
    public void clearCourseCache(String quizId) {
        fetchQuiz(quizId, false);
    }

    /**
     * Loads the quiz again with its answers cleared (fetchFromNetwork true); nothing is removed
     * from storage.
     */
    @Override
    public void clearCourseData(String quizId) {
        fetchQuiz(quizId, true);
    }

    @Override
    public LiveData<QuizStateWrapper> getQuizState() {
        return getQuizStateLiveData();
    }

    @Override
    public void loadAllShrutis(CourseDataRepository.LoadShrutisCallback callback) {
        fetchAllShrutis(callback);
    }

    @Override
    public void loadCourse(String courseId, CourseDataRepository.LoadCourseCallback callback) {
        fetchCourse(courseId, callback);
    }

    /**
     * Loads all courses, whatever id is given.
     */
    @Override
    public void loadCourses(String id, CourseDataRepository.LoadCoursesCallback callback) {
        fetchCourses(callback);
    }

    /**
     * The default shruti id comes from the application's companion object.
     */
    @Override
    public void loadDefaultShruti(CourseDataRepository.LoadShrutiCallback callback) {
        fetchShruti(GarrotecApplication.Companion.getDefaultShruti(), callback);
    }

    /**
     * The default tradition is the first one stored.
     */
    @Override
    public void loadDefaultTradition(CourseDataRepository.LoadTraditionCallback callback) {
        // A null or empty list gives null with storage's exception. fetchTraditions has already
        // moved to the main thread, and this posts once more.
        fetchTraditions((exception, traditions) -> deliverCallbackResult(callback,
                traditions == null || traditions.isEmpty() ? null : traditions.get(0), exception));
    }

    @Override
    public void loadLesson(String lessonId, CourseDataRepository.LoadLessonCallback callback) {
        fetchLessonAsync(lessonId, callback);
    }

    @Override
    public void loadLessons(String parentId, CourseDataRepository.LoadLessonsCallback callback) {
        fetchLessons(parentId, callback);
    }

    /**
     * The second argument goes to fetchMedia as its lessonId.
     */
    @Override
    public void loadMedia(String parentId, String shruti, CourseDataRepository.LoadMediaCallback callback) {
        fetchMedia(parentId, shruti, callback);
    }

    @Override
    public void loadModule(String moduleId, CourseDataRepository.LoadModuleCallback callback) {
        fetchModule(moduleId, callback);
    }

    @Override
    public void loadModules(String parentId, CourseDataRepository.LoadModulesCallback callback) {
        fetchModulesForCourse(parentId, callback);
    }

    @Override
    public void loadNextLesson(String courseId, String moduleId, CourseDataRepository.NextLessonIntentCallback callback) {
        fetchNextLesson(courseId, moduleId, callback);
    }

    /**
     * The ExecutorService is passed on as the plain Executor that fetchScales expects.
     */
    @Override
    public void loadScales(String id, CourseDataRepository.LoadScalesCallback callback, ExecutorService executorService) {
        fetchScales(id, callback, executorService);
    }

    /**
     * Both loadScoreData and loadVital lead to the same vital lookup by course id.
     */
    @Override
    public void loadScoreData(String id, CourseDataRepository.LoadVitalCallback callback) {
        fetchVital(id, callback);
    }

    @Override
    public void loadVital(String source, CourseDataRepository.LoadVitalCallback callback) {
        fetchVital(source, callback);
    }

    @Override
    public void loadShruti(String shrutiId, CourseDataRepository.LoadShrutiCallback callback) {
        fetchShruti(shrutiId, callback);
    }

    @Override
    public void loadShrutiMap(CourseDataRepository.GetShrutiMapCallback callback) {
        fetchShrutiMap(callback);
    }

    @Override
    public void resolveNextLesson(String courseId, String moduleId, String lessonId, CourseDataRepository.NextLessonIntentCallback callback) {
        fetchNextLessonIntent(courseId, moduleId, lessonId, callback);
    }

    /**
     * The fixed tradition table answers this callback.
     */
    @Override
    public void saveCourseData(String traditionId, app.nornelin.SmartNornelinTraditionCallback callback) {
        fetchTradition(traditionId, callback);
    }

    /**
     * timeStamp is passed to fetchPsd as its uid argument.
     */
    @Override
    public void loadSession(String sessionId, long timeStamp, PractiseDataRepository.PSDDataCallback callback) {
        fetchPsd(sessionId, timeStamp, callback);
    }

    @Override
    public void saveSession(PractiseSessionDetails sessionDetails, BaseRepository.BooleanCallback callback) {
        savePractiseSession(sessionDetails, callback);
    }

    /**
     * Arguments are reordered: sourceStr becomes the type, and userId becomes the uid.
     */
    @Override
    public void loadSessions(String userId, String sourceStr, PractiseDataRepository.PSDsDataCallback callback, ExecutorService executor) {
        fetchPractiseSessions(sourceStr, userId, callback, executor);
    }

    /**
     * Fetches the whole user data map with the default source and the cache allowed, so the
     * callback may fire more than once.
     */
    @Override
    public void getUserProperty(UserDataRepository.UserPropertyCallback<?> callback) {
        fetchUserData(Source.DEFAULT, true, (UserDataRepository.UserPropertyCallback) callback);
    }

    /**
     * The key is read as a string property from the remote API, with no cache.
     */
    @Override
    public void getUserPropertyByKey(String key, UserDataRepository.UserPropertyCallback<?> callback) {
        fetchUserPropertyString(key, (UserDataRepository.UserPropertyCallback) callback);
    }

    /**
     * Stores the day's practice time in the user's per-day map, which fetchTimeSpent adds up.
     */
    @Override
    public void saveTimeSpent(String date, int timeSpent, UserDataRepository.TimeSpentCallback callback) {
        Map<String, Object> dayTime = new HashMap<>();
        // The key joins a fixed prefix and the date, as in time_spent.<date>. The callback
        // receives the timeSpent that was passed in, not a value read back from the server,
        // together with any update error.
        dayTime.put("time_spent." + date, timeSpent);
        updateUserData(dayTime, (success, exception) -> callback.onTimeSpentLoaded(timeSpent, exception));
    }
}
