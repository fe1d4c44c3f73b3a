/*
 * Decides whether the signed-in user has earned today's points and reports the outcome to one
 * registered listener. onRunJob reads the last award timestamp. If that time is on an earlier day,
 * or none is stored, the chain goes on to fetchWeeklyGoal and then awardPointsForGoal.
 * awardPointsForGoal loads the time spent and compares it with the goal's minutes on a new thread.
 * An award stores the current time as the new timestamp, notifies the listener, then raises the
 * stored count of goals achieved. Every outcome reaches the listener through dispatchCallback,
 * which drops it when no listener is alive.
 */
package com.sydalin.garrotec.legacy.evernotejob;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import timber.log.Timber;

/**
 * Awards points to the user at most once a day, when the practise time spent today reaches
 * the minutes required by the user's weekly goal ("casual", "hobby" or "serious").
 */
public class IncrementUserEarnedPointsJob extends Job {

    /**
     * Both repositories are assigned at the start of onRunJob, so the instance methods that read
     * them must run only after that.
     */
    public AppDataRepository appDataRepository;
    public UserAuthAPI userAuthApi;
    /**
     * Static and weak, so one listener is shared by every job instance and is not kept alive by
     * it; once it is collected, results are dropped without notice.
     */
    public static WeakReference<PointsIncrementedCallback> pointsCallbackRef;

    public interface PointsIncrementedCallback {
        /**
         * By position: whether points were awarded, the points awarded or -1, the minutes still
         * needed (0 after an award, -1 for the same-day and failure results), and the failure or
         * null.
         */
        void onPointsIncremented(boolean wasUpdated, int dailyGoal, int increment, Exception e);
    }

    @Override
    public Result onRunJob(Params params) {
        // Starts the asynchronous chain and reaches the SUCCESS return at once, without waiting
        // for any repository callback, so the job result does not show whether points were
        // awarded.
        appDataRepository = AppDataRepositoryImpl.getInstance();
        userAuthApi = FirebaseUserAuth.getInstance();
        appDataRepository.fetchUserPropertyLong("pointsIncLastTimeStamp", false, new UserDataRepository.UserPropertyCallback<Long>() {
            @Override
            public void onResult(Long dbVal, UserDataException e) {
                if (e == null) {
                    long dayDiffBetweenUpdates =
                            Utils.getDayDifference(
                                    dbVal,
                                    Calendar.getInstance().getTimeInMillis()
                            );
                    // Zero or less means the stored time falls on the current day by
                    // getDayDifference's measure, so nothing more is fetched.
                    if (dayDiffBetweenUpdates <= 0) {
                        Timber.d("Updating within the same day. Returning ..");
                        // -1 here marks the already-checked-today case rather than a count of
                        // minutes.
                        notifyNoUpdate(-1);
                        return;
                    }
                    startGoalFetch(IncrementUserEarnedPointsJob.this);
                } else {
                    // error code 1: no timestamp stored yet
                    if (e.getErrorCode() == 1) {
                        Timber.d("Updated time stamp not found. Going ahead ...");
                        // A missing timestamp is handled like a first run, so the award check goes
                        // ahead.
                        startGoalFetch(IncrementUserEarnedPointsJob.this);
                    } else {
                        Timber.d("Exception while getting the last increment timestamp: " + e);
                        // Any other read error ends the run with an exception result and no award.
                        notifyFailure(e);
                    }
                }
            }
        });
        return Result.SUCCESS;
    }

    /**
     * Enqueues the job under its tag; setUpdateCurrent(true) replaces a pending request with the
     * same tag instead of adding a second one, and startNow asks for an immediate run.
     */
    public static void scheduleIncrementJob() {
        new JobRequest.Builder("INCREMENT_USER_EARNED_POINTS")
                .setUpdateCurrent(true)
                .startNow()
                .build()
                .schedule();
    }
    /**
     * Needs appDataRepository set by onRunJob. On success the goal string is passed on unchanged;
     * a read failure ends the chain with an exception result.
     */
    public final void fetchWeeklyGoal() {
        appDataRepository.fetchUserPropertyString("weeklyGoal",
                new UserDataRepository.UserPropertyCallback<String>() {
                    @Override
                    public void onResult(String dbVal, UserDataException e) {
                        if (e == null) {
                            Timber.d("User goal is: " + dbVal);
                            runGoalAward(IncrementUserEarnedPointsJob.this, dbVal);
                        } else {
                            Timber.d("Unable to get the user goal: " + e);
                            notifyFailure(e);
                        }
                    }
                });
    }

    /**
     * The goal string selects the required minutes, and a value other than the three cases sends
     * no callback and records nothing. Every listener call from here runs on the new thread, not
     * on the thread that delivered the time spent.
     */
    public final void awardPointsForGoal(String dbVal) {
        appDataRepository.fetchTimeSpent(userAuthApi.getEmail(), 3,
                new UserDataRepository.TimeSpentCallback() {
                    @Override
                    public void onTimeSpentLoaded(int timeSpent, UserDataException e) {
                        (new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (e == null) {
                                    // Milliseconds become whole minutes, rounded down: 1,250,000
                                    // ms is 20.83 minutes, so 20, which meets the hobby goal
                                    // exactly.
                                    int timeSpentMins = (int) Math.floor((float) timeSpent / (1000f * 60f));
                                    Timber.d("Spent time by the user today is: " + timeSpentMins);
                                    RemoteConfigRepository remoteConfigRepo = RemoteConfigRepoImpl.getInstance();
                                    // required minutes per goal: casual 10, hobby 20, serious 30
                                    switch (dbVal) {
                                        case "hobby":
                                            if (timeSpentMins >= 20) {
                                                // The time is recorded before the listener hears of
                                                // the award; this stored time is what stops a later
                                                // run on the same day at the day check.
                                                recordIncrementTime(IncrementUserEarnedPointsJob.this,
                                                        Calendar.getInstance().getTimeInMillis());
                                                // Points scale with the goal's minutes relative to
                                                // the configured cycle length: a 10-minute cycle
                                                // worth 5 points gives 20 / 10 * 5 = 10 points. Both
                                                // config values are narrowed from long to int before
                                                // use.
                                                float ratio = 20f /
                                                        (int) remoteConfigRepo.getLong("xps_earn_duration_mins");
                                                float effectiveEarned = ratio *
                                                        (int) remoteConfigRepo.getLong("xps_earned_per_cycle");
                                                notifyPointsEarned(Math.round(effectiveEarned));
                                            } else {
                                                // Passes the minutes still missing, so 14 minutes
                                                // spent gives 6.
                                                notifyNoUpdate(20 - timeSpentMins);
                                            }
                                            break;
                                        case "casual":
                                            if (timeSpentMins >= 10) {
                                                recordIncrementTime(IncrementUserEarnedPointsJob.this,
                                                        Calendar.getInstance().getTimeInMillis());
                                                // Same formula with 10 minutes; the example config
                                                // gives 10 / 10 * 5 = 5 points.
                                                float ratio = 10f /
                                                        (int) remoteConfigRepo.getLong("xps_earn_duration_mins");
                                                float effectiveEarned = ratio *
                                                        (int) remoteConfigRepo.getLong("xps_earned_per_cycle");
                                                notifyPointsEarned(Math.round(effectiveEarned));
                                            } else {
                                                notifyNoUpdate(10 - timeSpentMins);
                                            }
                                            break;
                                        case "serious":
                                            if (timeSpentMins >= 30) {
                                                recordIncrementTime(IncrementUserEarnedPointsJob.this,
                                                        Calendar.getInstance().getTimeInMillis());
                                                // With 30 minutes the example config gives 30 / 10 *
                                                // 5 = 15 points.
                                                float ratio = 30f /
                                                        (int) remoteConfigRepo.getLong("xps_earn_duration_mins");
                                                float effectiveEarned = ratio *
                                                        (int) remoteConfigRepo.getLong("xps_earned_per_cycle");
                                                notifyPointsEarned(Math.round(effectiveEarned));
                                            } else {
                                                notifyNoUpdate(30 - timeSpentMins);
                                            }
                                            break;
                                    }
                                } else {
                                    Timber.d("There was some problem in getting user time spent today: " + e);
                                    notifyFailure(e);
                                }
                            }
                        })).start();
                    }
                });
    }
    /**
     * Writes the award time to the same property that onRunJob reads. The outcome is only logged,
     * so a failed write leaves the previous timestamp in place.
     */
    public final void updateLastTimeStamp(long timeStamp) {
        Timber.d("Updating the last time updated the points earned");
        appDataRepository.updateUserLongProperty("pointsIncLastTimeStamp",
                timeStamp,
                new UserDataRepository.UpdateUserPropertyCallback() {
                    @Override
                    public void onUpdated(boolean success, UserDataException e) {
                        if (e == null) {
                            Timber.d("Updating the time stamp for last time incremented: " + success);
                        } else {
                            Timber.d("Exception in updating the last time updated: " + e);
                        }
                    }
                });
    }

    /**
     * Receives the result of the goals-achieved write and does nothing with it.
     */
    public static void ignoreUpdateResult(boolean status, UserDataException e) {}

    /**
     * Tells the listener first, then reads the goals-achieved count on the compute executor, so
     * the count is raised in incrementGoalsAchieved only after the listener has returned.
     */
    public static void sendUpdateCallback(int highestAward) {
        Timber.d("Sending update callback .." + highestAward);
        dispatchCallback(true, highestAward, 0, null);
        AppDataRepositoryImpl.getInstance().fetchNumGoalsAchieved(
                (daysAchieved, e) -> incrementGoalsAchieved(daysAchieved, e),
                AppExecutors.getInstance().getComputeExecutor());
    }

    /**
     * Writes the read count plus one, so 4 becomes 5. The read and the write are separate calls,
     * and a read failure only logs and leaves the count unchanged.
     */
    public static void incrementGoalsAchieved(int goalsAchieved, Exception e) {
        if (e == null) {
            AppDataRepositoryImpl.getInstance().updateUserIntProperty("numGoalsAchieved",
                    goalsAchieved + 1, (status, updateError) -> ignoreUpdateResult(status, updateError));
        } else {
            Timber.d("Exception in getting the number of goals achieved by the user: " + e);
        }
    }

    /**
     * The third argument carries the minutes still needed, or -1 from the same-day check.
     */
    public static void sendNoUpdateCallback(int awardPointsPossible) {
        Timber.d("Sending no update callback ..");
        dispatchCallback(false, -1, awardPointsPossible, null);
    }

    public static void sendExceptionCallback(Exception e) {
        Timber.d("Sending exception callback .." + e);
        dispatchCallback(false, -1, -1, e);
    }

    public static void dispatchCallback(boolean wasUpdated, int areDaysAchieved,
                                        int pointsPossible, Exception e) {
        // Reads the static field once into a local, so a concurrent setCallback between the null
        // check and get cannot lead to a null dereference.
        WeakReference<PointsIncrementedCallback> ref = pointsCallbackRef;
        PointsIncrementedCallback callback = (ref != null) ? ref.get() : null;
        if (callback != null) {
            callback.onPointsIncremented(
                    wasUpdated,
                    areDaysAchieved,
                    pointsPossible,
                    e
            );
        }
    }

    /**
     * Holds the listener weakly, so the caller must keep its own strong reference for results to
     * arrive; passing null clears it.
     */
    public static void setCallback(PointsIncrementedCallback callback) {
        if (callback == null) {
            pointsCallbackRef = null;
        } else {
            pointsCallbackRef = new WeakReference<>(callback);
        }
    }

    /**
     * This method and the notify, record, startGoalFetch and runGoalAward methods below only
     * forward; the behaviour is in the methods they call.
     */
    public static void notifyPointsEarned(int highestAward) {
        sendUpdateCallback(highestAward);
    }

    public static void notifyNoUpdate(int awardPointsPossible) {
        sendNoUpdateCallback(awardPointsPossible);
    }

    public static void notifyFailure(Exception e) {
        sendExceptionCallback(e);
    }

    public static void recordIncrementTime(IncrementUserEarnedPointsJob job, long timeStamp) {
        job.updateLastTimeStamp(timeStamp);
    }

    public static void startGoalFetch(IncrementUserEarnedPointsJob job) {
        job.fetchWeeklyGoal();
    }

    public static void runGoalAward(IncrementUserEarnedPointsJob job, String dbVal) {
        job.awardPointsForGoal(dbVal);
    }

}
