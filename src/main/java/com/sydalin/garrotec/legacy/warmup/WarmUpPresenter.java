/*
 * Presents a warm-up or daily lesson list to a weakly held view. start either generates the bite
 * directly or, for any other source, first loads a vital and then generates it. Generation runs
 * GenerateDailyBiteTask on a new thread and posts its JSON result to the main looper, where it is
 * parsed into mList, shown, and paired with the stored last attempted index. That index gates
 * lesson taps for daily bites and decides what stop does on leaving. Weekly goal figures come from
 * time spent combined with the user's goal level.
 */
package com.sydalin.garrotec.legacy.warmup;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams;
import com.sydalin.garrotec.legacy.internal.SingingVital;
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity;
import com.sydalin.garrotec.legacy.tasks.GenerateDailyBiteTask;
import com.sydalin.garrotec.legacy.utils.JsonUtils;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

/**
 * State shared between the load callback, lesson selection and stop lives in mList,
 * mLessonJsonString and mLastAttemptedIndex. Until start has loaded a list, onLessonSelected does
 * nothing and stop only navigates back.
 */
public class WarmUpPresenter implements WarmUpContract.Presenter {

    private final AppDataRepository mRepository;

    /**
     * Raw JSON the lesson list was parsed from, passed along with each selected lesson to
     * showLessonDetails; null until a bite loads.
     */
    private String mLessonJsonString;

    private final String mSource;

    /**
     * Parsed lessons; stays null until a successful load, so onLessonSelected ignores taps before
     * then.
     */
    private List<PractiseLessonParams> mList;

    /**
     * Held weakly so the presenter does not keep a closed screen alive; every access re-reads
     * get() because the view may be collected between calls.
     */
    private final WeakReference<WarmUpContract.View> mWarmUpView;

    private UserAuthAPI mEmailAuth;

    public WarmUpPresenter(AppDataRepository repository, WarmUpContract.View warmUpView, String source, boolean isFromMentor) {
        mRepository = repository;
        mWarmUpView = new WeakReference<>(warmUpView);
        mSource = source;
        // Shared auth instance whose email keys the time-spent queries.
        mEmailAuth = FirebaseUserAuth.getInstance();
    }

    @Override
    public void start() {
        // Proceed starts enabled; the load outcomes in loadDailyBite may turn it off again.
        if (mWarmUpView.get() != null) {
            mWarmUpView.get().setProceedEnabled(true);
        }
        // These two sources generate without a vital, so lessonVitals is null; any other source is
        // passed to loadVital and the vital's name later goes into the title.
        if ((mSource.equals("daily_bite")) || (mSource.equals("5_mins_warmup"))) {
            loadDailyBite(null);
        } else {
            // The vital is loaded before generating so its name is available when the title is
            // set.
            mRepository.loadVital(mSource, new CourseDataRepository.LoadVitalCallback() {
                @Override
                public void onVitalLoaded(SingingVital lessonVitals, Exception e) {
                    if (e == null) {
                        loadDailyBite(lessonVitals);
                    } else {
                        // A vital load failure stops here: no bite is generated and proceed is
                        // disabled.
                        if (mWarmUpView.get() != null) {
                            mWarmUpView.get().showToast("Data error!");
                            mWarmUpView.get().setProceedEnabled(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * -2 means no lesson list has loaded yet, which stop uses to just navigate back; after a load
     * it holds the stored index, -1 when nothing was attempted.
     */
    private int mLastAttemptedIndex = -2;


    // handle the click on a lesson at given position
    // params : position which is 0-indexed
    @Override
    public void onLessonSelected(int position) {
        if (mWarmUpView.get() != null) {
            if (mList != null) {
                if ((position < mList.size()) && (position >= 0)) {
                    // Type 2 lessons only show the loading view instead of opening details.
                    if (mList.get(position).getType() == 2) {
                        mWarmUpView.get().showLoading();
                    } else {
                        if (mSource.equals("daily_bite")) {
                            // Daily bite lessons unlock in order: with index 1 stored, positions 0
                            // to 2 open and position 3 shows the locked toast; with -1, only
                            // position 0 opens.
                            if ((mLastAttemptedIndex + 1) >= position) {
                                mWarmUpView.get().showLessonDetails(mList.get(position), mLessonJsonString, mList, position);
                            } else {
                                mWarmUpView.get().showToast(GarrotecApplication.appContext.getString(R.string.daily_bite_lesson_locked));
                            }
                        } else {
                            Timber.d("CARNATIC_ISSUE mLessonJsonString: " + mLessonJsonString);
                            Timber.d("CARNATIC_ISSUE mList.get(position): " + mList.get(position));
                            mWarmUpView.get().showLessonDetails(mList.get(position), mLessonJsonString, mList, position);
                        }
                    }
                } else {
                    // position out of range: reset the stored warm-up progress of the selected genre
                    GarrotecApplication.warmUpCurrentProgress = 0;
                    // A position outside the list resets progress to 0 and stores it under the key
                    // for the selected genre; ids other than the two listed constants fall through
                    // to the hindustani key.
                    if ("eNCeoaGeNs".equals(GarrotecApplication.getSelectedGenreId())) {
                        GarrotecApplication.sharedPreferences.edit().putInt("warmup_carnatic_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
                    } else if ("RAyk8MHg1T".equals(GarrotecApplication.getSelectedGenreId())) {
                        GarrotecApplication.sharedPreferences.edit().putInt("warmup_western_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
                    } else {
                        GarrotecApplication.sharedPreferences.edit().putInt("warmup_hindustani_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
                    }
                }
            }
        }
    }

   @Override
    public void stop() {
        // No list has loaded, so there is no progress to report.
        if (mLastAttemptedIndex == -2) {
            if (mWarmUpView.get() != null) {
                mWarmUpView.get().navigateBack();
            }
            return;
        }
       // Only daily bites check the weekly goal on leaving; other sources navigate back right
       // away.
       if (mSource.equals("daily_bite")) {
           mRepository.fetchUserPropertyLong("pointsIncLastTimeStamp", false, new UserDataRepository.UserPropertyCallback<Long>() {
               @Override
               public void onResult(Long value, UserDataException e) {
                   if (e == null) {
                       // The first exit on a new day (at least one day since the last points
                       // timestamp) shows the weekly goal time left; later exits on the same day
                       // go through onLessonFinished.
                       if (Utils.daysBetween(value, System.currentTimeMillis()) > 0) {
                           fetchWeeklyProgress();
                       } else {
                           onLessonFinished();
                       }
                   } else {
                       // Error code 1 is handled the same as a new day; any other error just
                       // navigates back.
                       if (e.getErrorCode() == 1) {
                           fetchWeeklyProgress();
                       } else {
                           Timber.d("Exception in getting the last updated goal date");
                           if (mWarmUpView.get() != null) {
                               mWarmUpView.get().navigateBack();
                           }
                       }
                   }
               }
           });
       } else if (mWarmUpView.get() != null) {
           mWarmUpView.get().navigateBack();
       }
    }

    private void fetchWeeklyProgress() {
        // Two-step chain: time spent is fetched first, then the weekly goal, each result
        // continuing in the next handler.
        mRepository.getTimeSpent(mEmailAuth.getEmail(), 3, (durationSpent, e) -> handleTimeSpentResult(durationSpent, e));
    }


    private void handleTimeSpentResult(int durationSpent, UserDataException e) {
        if (e == null) {
            mRepository.fetchUserPropertyString("weeklyGoal", (value, e1) -> handleWeeklyGoal(durationSpent, value, e1));
        } else {
            Timber.d("Exception in getting the time spent today: "+e);
            if (mWarmUpView.get() != null) {
                // UI work is moved to the main executor because the repository decides which
                // thread the callback runs on.
                AppExecutors.getInstance().getMainExecutor().execute(() -> showDataErrorFallback());
            }
        }
    }

    /**
     * Ends the exit chain by showing the minutes left toward the weekly goal.
     */
    private void handleWeeklyGoal(int durationSpent, String value, UserDataException e) {
        if (e == null) {
            int goal = 0;
            // Goals are in minutes; an unknown level leaves goal at 0, so the time left comes out
            // zero or negative.
            switch (value) {
                case "casual":
                    goal = 10;
                    break;
                case "hobby":
                    goal = 20;
                    break;
                case "serious":
                    goal = 30;
                    break;
            }
            // durationSpent is in milliseconds: 450000 ms gives 450 s, which is 7 whole minutes,
            // so a hobby goal of 20 leaves 13.
            int timeLeft = goal - (int)Math.floor((durationSpent/1000)/60);
            if (mWarmUpView.get() != null) {
                AppExecutors.getInstance().getMainExecutor().execute(() -> publishProgressIndex(timeLeft));
            }
        } else {
            Timber.d("Exception in getting the user weekly goal: "+e);
            if (mWarmUpView.get() != null) {
                AppExecutors.getInstance().getMainExecutor().execute(() -> showDataError());
            }
        }
    }

    private void showDataError() {
        if (mWarmUpView.get() != null) {
            mWarmUpView.get().showToast("Data error!");
            mWarmUpView.get().setProceedEnabled(false);
        }
    }

    /**
     * Runs on the main executor; the value may be zero or negative once the goal is met.
     */
    private void publishProgressIndex(int timeLeft) {
        WarmUpContract.View view = mWarmUpView.get();
        if (view != null) {
            view.showProgressIndex(timeLeft);
        }
    }


    private void onLessonFinished() {
        // mList is non-null here because mLastAttemptedIndex leaves -2 only after a non-empty list
        // loads. With 5 lessons, index 2 shows the content, while index 4 finishes the bite.
        if (mLastAttemptedIndex < (mList.size()-1)) {
            showLoadingOnMain();
        } else {
            handleBiteCompleted();
        }
    }


    private void loadDailyBite(SingingVital lessonVitals) {

        // The task receives mSource and runs on its own thread, which is started at the end of
        // this method.
        GenerateDailyBiteTask generateDailyBiteTask = new GenerateDailyBiteTask(mSource);
        generateDailyBiteTask.setListener(new GenerateDailyBiteTask.GenerateDailyBiteListener() {
            @Override
            public void onDailyBiteGenerated(final String jsonString, GenerateDailyBiteTask.DailyBiteException exception) {
                // All handling is posted to the main looper before it touches the view, since the
                // listener is called from the task's side.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception != null) {
                            // Each error code gets its own UI reaction: codes 0, 5 and 6 also open
                            // the genre picker, code 7 only shows a toast, and codes not listed
                            // here change nothing.
                            if (exception.getErrorCode() == 2) {
                                if (mWarmUpView.get() != null) {
                                    mWarmUpView.get().setProceedEnabled(false);
                                    mWarmUpView.get().hideLoading();
                                }
                            } else if (exception.getErrorCode() == 1) {
                                if (mWarmUpView.get() != null) {
                                    mWarmUpView.get().setProceedEnabled(false);
                                }
                            } else if (exception.getErrorCode() == 4) {
                                if (mWarmUpView.get() != null) {
                                    mWarmUpView.get().showRetryButton();
                                    mWarmUpView.get().setProceedEnabled(false);
                                }
                            } else if (exception.getErrorCode() == 0) {
                                if (mWarmUpView.get() != null) {
                                    mWarmUpView.get().showToast("Sorry, could not fetch lessons for you");
                                    mWarmUpView.get().setProceedEnabled(false);
                                }
                                openGenreScreen();
                            } else if (exception.getErrorCode() == 6) {
                                if (mWarmUpView.get() != null) {
                                    mWarmUpView.get().showToast("Sorry, could not fetch lessons for you");
                                    mWarmUpView.get().setProceedEnabled(false);
                                    mWarmUpView.get().showEmptyState();
                                }
                                openGenreScreen();
                            } else if (exception.getErrorCode() == 5) {
                                if (mWarmUpView.get() != null) {
                                    mWarmUpView.get().showToast("Sorry, could not fetch lessons for you");
                                    mWarmUpView.get().setProceedEnabled(false);
                                    mWarmUpView.get().showEmptyState();
                                }
                                openGenreScreen();
                            } else if (exception.getErrorCode() == 7) {
                                if (mWarmUpView.get() != null) {
                                    mWarmUpView.get().showToast("Sorry, no lessons for daily bite");
                                    mWarmUpView.get().setProceedEnabled(false);
                                }
                            }
                        } else {
                            // Both the raw string and the parsed list are kept because the details
                            // screen receives both.
                            mLessonJsonString = jsonString;
                            mList = JsonUtils.fromJson(jsonString, new TypeToken<List<PractiseLessonParams>>() {}.getType());
                            if (mWarmUpView.get() != null) {
                                // A null or empty parse disables proceed and leaves
                                // mLastAttemptedIndex at -2, so stop will only navigate back.
                                if ((mList == null) || (mList.size() == 0)) {
                                    mWarmUpView.get().setProceedEnabled(false);
                                    mWarmUpView.get().showToast(GarrotecApplication.appContext.getString(R.string.daily_bite_cannot_load));
                                } else {
                                    mWarmUpView.get().setProceedEnabled(false);
                                    if (mSource.equals("daily_bite")) {
                                        mWarmUpView.get().showWarmUpTitle(GarrotecApplication.appContext.getString(R.string.daily_bite_screen_title));
                                    } else if (mSource.equals("5_mins_warmup")) {
                                        mWarmUpView.get().showWarmUpTitle(GarrotecApplication.appContext.getString(R.string._2_mins_warmup_screen_title));
                                    } else {
                                    // lessonVitals is non-null here, because this branch runs only
                                    // for sources that went through loadVital in start.
                                    mWarmUpView.get().showWarmUpTitle(GarrotecApplication.appContext.getString(R.string.daily_bite_screen_title_vitals, lessonVitals.getName()));
                                    }

                                    mWarmUpView.get().showLessons(mList);
                                    // Stored index of the last lesson attempted, -1 when none is
                                    // stored; from here on stop treats the bite as loaded.
                                    mLastAttemptedIndex = GarrotecApplication.sharedPreferences.getInt("GenerateDailyBiteTask.LAST_ATTEMPTED_LESSON_INDEX", -1);
                                    mWarmUpView.get().showLessonIndex(mLastAttemptedIndex);

                                    // Example with 5 lessons: index 4 gives Repeat. Index 0 gives
                                    // Resume unless lesson 0 is type 2, in which case Resume needs
                                    // index 1 or more, so a leading type 2 lesson alone does not
                                    // count as progress.
                                    if (mLastAttemptedIndex >= 0 && mLastAttemptedIndex == mList.size() - 1) {
                                        mWarmUpView.get().setStartButtonText("Repeat");
                                    } else if ((mLastAttemptedIndex >= 0 && mList.get(0).getType() != 2) || (mLastAttemptedIndex >= 1 && mList.get(0).getType() == 2)) {
                                        mWarmUpView.get().setStartButtonText("Resume");
                                    } else {
                                        mWarmUpView.get().setStartButtonText("Start");
                                    }
                                    // Fills the weekly goal bar after the list is shown.
                                    loadTimeSpent();
                                }
                            }
                        }
                    }
                });
            }
        });
        // A plain thread rather than an executor; the listener above posts results back to the
        // main looper.
        Thread t = new Thread(generateDailyBiteTask);
        t.start();
    }

    /**
     * Shown when the time-spent lookup fails during the exit flow; the toast and disabled proceed
     * match showDataError.
     */
    private void showDataErrorFallback() {
        if (mWarmUpView.get() != null) {
            mWarmUpView.get().showToast("Data error!");
            mWarmUpView.get().setProceedEnabled(false);
        }
    }



    private void openGenreScreen() {
        try {
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
            // since there is no calling activity task.
            Intent genreScreenIntent = new Intent(GarrotecApplication.appContext, PrimaryMusicGenreActivity.class);
            genreScreenIntent.putExtra("launched_from", "home_warm_up");
            genreScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GarrotecApplication.appContext.startActivity(genreScreenIntent);
            // Closes this screen after the genre screen starts; any exception thrown in this
            // block, including one from a cleared view, is swallowed.
            mWarmUpView.get().navigateBack();
        } catch (Exception e) {

        }
    }

    private void loadTimeSpent() {
        // Same query as fetchWeeklyProgress, but here the result feeds the progress bar instead of
        // the exit flow.
        mRepository.getTimeSpent(mEmailAuth.getEmail(), 3, new UserDataRepository.TimeSpentCallback() {
            @Override
            public void onTimeSpentLoaded(int timeSpent, UserDataException e) {
                if (e == null) {
                    // Milliseconds are converted to rounded seconds, so 1500 ms gives 2 s. A
                    // failed load counts as 0 s, giving 0% and the full goal as time left.
                    timeSpent = Math.round(((float)timeSpent)/1000);
                    updateWeeklyGoalProgress(timeSpent);
                } else {
                    updateWeeklyGoalProgress(0);
                }
            }
        });
    }

    private void updateWeeklyGoalProgress(final int seconds) {
        Timber.d("Time spent is : "+seconds);
        mRepository.fetchUserPropertyString("weeklyGoal", new UserDataRepository.UserPropertyCallback<String>() {
            @Override
            public void onResult(String value, UserDataException e) {
                if (e == null) {
                    int progress = 0;
                    int timeLeftOrOvertime = 0;
                    // Progress is a floored percent of the goal, and time left is the goal minus
                    // whole minutes: 450 s on casual gives 7.5 of 10 minutes, 75%, and 3 minutes
                    // left. Past the goal, progress exceeds 100 and time left is zero or negative,
                    // which shows the completed subtitle.
                    switch (value) {
                        case "casual":
                            progress = (int)Math.floor(((float)seconds) / 60 / 10 * 100);
                            timeLeftOrOvertime = 10 -(int)Math.floor((((float)seconds) /60));
                            break;
                        case "hobby":
                            progress = (int)Math.floor(((float)seconds) / 60 / 20 * 100);
                            timeLeftOrOvertime = 20 -(int)Math.floor((((float)seconds) /60));
                            break;
                        case "serious":
                            progress = (int)Math.floor(((float)seconds) / 60 / 30 * 100);
                            timeLeftOrOvertime = 30 -(int)Math.floor((((float)seconds) /60));
                            break;
                        default:
                            // An unknown goal level updates nothing on screen.
                            return;
                    }
                    if (mWarmUpView.get() != null) {
                        // Copied into effectively final locals so the posted Runnable can capture
                        // them.
                        int finalProgress = progress;
                        int finalTimeLeftOrOvertime = timeLeftOrOvertime;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mWarmUpView.get().updateProgress(0, finalProgress);
                                if (finalTimeLeftOrOvertime > 0) {
                                    mWarmUpView.get().showSubtitle(GarrotecApplication.appContext.getString(R.string.vitals_time_left, finalTimeLeftOrOvertime));
                                } else {
                                    mWarmUpView.get().showSubtitle(GarrotecApplication.appContext.getString(R.string.vitals_time_left_completed));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void showLoadingOnMain() {
        if (mWarmUpView.get() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main looper, with the view re-read inside the Runnable;
                    // onLessonFinished calls this path while lessons remain.
                    mWarmUpView.get().showContent();
                }
            });
        }
    }

    private void handleBiteCompleted() {
        if (mWarmUpView.get() != null) {
            // The finished popup shows once: the first completed bite sets the flag and shows the
            // start button, and later completions just navigate back.
            if (GarrotecApplication.sharedPreferences.getBoolean("GenerateDailyBiteTask.FINISHED_BITE_POPUP_SHOWN", false)) {
                mWarmUpView.get().navigateBack();
            } else {
                // The flag is written before the post, so a second call that happens before the
                // Runnable runs still navigates back.
                GarrotecApplication.sharedPreferences.edit().putBoolean("GenerateDailyBiteTask.FINISHED_BITE_POPUP_SHOWN", true).apply();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mWarmUpView.get().showStartButton();
                    }
                });

            }
        }
    }
}
