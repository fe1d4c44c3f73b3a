/*
 * Decides what the user sees after a practice attempt within a journey step, and what runs next.
 * initJourneyHandler builds the step's lesson logic handler from the step's exercises and target
 * songs. handleStepTransition then opens either a song popup or a transition popup. Each popup
 * button stores its choice, runs through requestInAppReview, and then opens a lesson, a
 * celebration screen, a skip request, a restart or a revision. All state is static, here and on
 * GarrotecApplication: the popups, the last popup's activity, the pending choices, the stepHandled
 * flag read by dismiss listeners, and the audio that setAudioData must store before a song popup
 * opens.
 */
package com.sydalin.garrotec.legacy.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calvotor.audioiolib.internal.DecodedAudioData;
import com.google.android.gms.tasks.Task;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.journey.CelebrationActivity;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.LocalStorage;
import com.sydalin.garrotec.legacy.data.LocalStorageImpl;
import com.sydalin.garrotec.legacy.data.UserJourneyRepository;
import com.sydalin.garrotec.legacy.data.UserJourneyRepositoryImpl;
import com.sydalin.garrotec.legacy.data.user_journey.ExcerciseDetails;
import com.sydalin.garrotec.legacy.data.user_journey.GetStepResponse;
import com.sydalin.garrotec.legacy.data.user_journey.SkipLessonDetails;
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails;
import com.sydalin.garrotec.legacy.data.user_journey.TargetSong;
import com.sydalin.garrotec.legacy.internal.JourneyPathWay;
import com.sydalin.garrotec.legacy.internal.LessonForLogging;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;
import com.sydalin.garrotec.legacy.popuswindows.newpopups.SongPopup;
import com.sydalin.garrotec.legacy.popuswindows.newpopups.TransitionPopup;
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty;
import com.sydalin.garrotec.legacy.sqlite.MyJourneyDatabase;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepLogicHandler;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionButtonModel;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel;
import com.sydalin.garrotec.legacy.youtubelesson.VideoLessonActivity;
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow;
import com.sydalin.garrotec.ui.features.practice.PracticeActivity;
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity;
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import timber.log.Timber;

/**
 * Every member is static, so at most one song popup and one transition popup are referenced at a
 * time, and opening a new one replaces the earlier reference.
 */
public class JourneyUtils {
    /**
     * Set by openTransitionPopup and read by the loop, close and next-lesson paths;
     * openCelebration hides its loader whenever it is non-null.
     */
    public static TransitionPopup transitionPopup;
    /**
     * dismissSongPopup releases its players and sets it to null; pauseSongPopup and
     * resumeSongPopup do nothing while it is null.
     */
    public static SongPopup songPopup;
    /**
     * Written as soon as an open, repeat or level-up button is pressed, before the review flow
     * runs, so the choice is stored even while a review is showing.
     */
    public static UserJourneyExerciseModel pendingExercise;
    /**
     * Written when a skip button is pressed, before the review flow and the server request start.
     */
    public static UserJourneyStepTransitionButtonModel pendingButtonModel;
    /**
     * Tells a popup's dismiss listener that a button already dealt with the step: while false,
     * dismissal finishes the practice activity. Each dismissal resets it to false so the next
     * popup starts clear.
     */
    public static boolean stepHandled;
    /**
     * Activity of the most recently opened popup; requestInAppReview launches the review flow on
     * it and skips the review while it is null.
     */
    public static Activity currentActivity;

    /**
     * openSongPopUp hands these four values to each new SongPopup, so setAudioData has to run
     * before the popup opens or the popup gets the previous or default values.
     */
    public static DecodedAudioData decodedAudio;
    public static int audioFrames;
    public static String audioKey;
    public static float audioTempo;

    /**
     * Continuation that runs when the review flow completes, or at once when no review is shown.
     */
    public interface CheckInAppReview {
        void proceed();
    }

    /**
     * Fallback that the transition popup's repeat button calls when it receives no exercise model.
     */
    public interface OnNextLessonClickListener {
        void onNextLesson();
    }

    public static void setAudioData(DecodedAudioData decodedAudio, int audioFrames, String audioKey, float audioTempo) {
        JourneyUtils.decodedAudio = decodedAudio;
        JourneyUtils.audioFrames = audioFrames;
        JourneyUtils.audioKey = audioKey;
        JourneyUtils.audioTempo = audioTempo;
    }

    /**
     * The cast means any activity other than a PracticeActivity throws ClassCastException here.
     */
    public static void finishPracticeSession(Activity activity) {
        ((PracticeActivity) activity).finish();
    }

    // Called after a lesson activity is launched; does nothing.
    public static void onLessonLaunched(Activity activity) {
    }

    /**
     * Stores the lesson's position as text and its title on the application for later logging;
     * stepDetails is not read.
     */
    public static void recordLessonLogging(StepDetails stepDetails, LessonForLogging lesson) {
        GarrotecApplication.loggedLessonPosition = String.valueOf(lesson.getPosition());
        GarrotecApplication.loggedLessonTitle = lesson.getLessonTitle();
    }

    /**
     * Reads the current step's exercises and target songs from GarrotecApplication.stepDetails and
     * turns each list into a JSONArray via Gson, because the logic handler takes JSON arrays. Any
     * failure, including a null stepDetails, leaves stepLogicHandler null, and code that later
     * calls getLessonCount, startRevision or levelUp must allow for that.
     */
    public static void initJourneyHandler() {
        try {
            JSONArray exercise;
            JSONArray targets;
            Gson gson = new Gson();
            // The anonymous subclasses capture the full generic list types for Gson, which erasure
            // would otherwise hide.
            Type exerciseList = new TypeToken<ArrayList<ExcerciseDetails>>() {
            }.getType();
            Type targetList = new TypeToken<ArrayList<TargetSong>>() {
            }.getType();

            List<ExcerciseDetails> exerciseDetails = GarrotecApplication.stepDetails.getStepDetails().getExercises();
            List<TargetSong> targetSong = GarrotecApplication.stepDetails.getStepDetails().getTargetSongs();

            exercise = new JSONArray(gson.toJson(exerciseDetails, exerciseList));
            targets = new JSONArray(gson.toJson(targetSong, targetList));

            // The handler is assigned before getLessonCount runs because unlockNextStep reads it
            // later, inside its fetch callback.
            GarrotecApplication.stepLogicHandler = new UserJourneyStepLogicHandler(exercise, targets);

            int lessons = GarrotecApplication.stepLogicHandler.getLessonCount();
            // With at least one lesson, the step's journey entry is updated at once; a count of
            // zero leaves the journey untouched.
            if (lessons >= 1) {
                //Unlock the next step
                unlockNextStep(GarrotecApplication.stepDetails.getJourneyId(), GarrotecApplication.stepDetails.getStepDetails().getStepUid());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Nulling here means a handler whose setup threw partway is never kept.
            GarrotecApplication.stepLogicHandler = null;
        }
    }

    /**
     * The task is not inspected, so the continuation runs whether the review flow succeeded or
     * failed.
     */
    public static void onReviewFlowFinished(CheckInAppReview inAppReview, Task task) {
        Timber.d("InAppFlow: finished");
        inAppReview.proceed();
    }

    /**
     * Order matters. Scores are rolled into best scores and stepHandled is set true before the
     * dismiss, so the dismiss listener leaves the practice activity open. Only then does the
     * caller's callback loop over the chosen pathways.
     */
    public static void onLoopLesson(UserJourneyStepTransitionModel stepTransition, FeedbackView.LoopingCallback loopingCallback, List journeyPathWays) {
        updateSegmentScores(stepTransition);
        stepHandled = true;
        transitionPopup.dismiss();
        loopingCallback.onLoop(journeyPathWays);
    }

    /**
     * Records the transition's view type on the application. For any of the three all-lesson star
     * types, it updates the journey entry and logs step completion. It then opens the song popup
     * for target_song and the transition popup for every other non-null type. Example:
     * scored_two_stars_in_all_lesson updates the entry, logs the count and shows the transition
     * popup. A null viewType does nothing.
     */
    public static void handleStepTransition(ViewGroup view, Activity activity, UserJourneyStepTransitionModel stepTransition, String courseName, OnNextLessonClickListener listener, FeedbackView.LoopingCallback loopingCallback, boolean isModuleFlow, boolean isModuleWise, List<ModuleDataRow> listOfMOdules, int position, PractiseSessionDetails details, Boolean isPremiumCourse) {
        Timber.d("Pe Model :" + stepTransition.toString());
        if (stepTransition.viewType != null) {

            GarrotecApplication.stepTransitionType = stepTransition.viewType;

            if (stepTransition.viewType.equals("scored_one_star_in_all_lesson") || stepTransition.viewType.equals("scored_two_stars_in_all_lesson") || stepTransition.viewType.equals("scored_three_stars_in_all_lesson")) {
                unlockNextStep(GarrotecApplication.stepDetails.getJourneyId(), GarrotecApplication.stepDetails.getStepDetails().getStepUid());
            }

            // The count is kept both as a number and as text; the text form is what the completion
            // and level-up analytics events receive. With a null handler, nothing is logged.
            if (GarrotecApplication.stepLogicHandler != null && (stepTransition.viewType.equals("scored_one_star_in_all_lesson") || stepTransition.viewType.equals("scored_two_stars_in_all_lesson") || stepTransition.viewType.equals("scored_three_stars_in_all_lesson"))) {
                int lessons = GarrotecApplication.stepLogicHandler.getLessonCount();
                GarrotecApplication.lessonCount = lessons;
                GarrotecApplication.lessonCountText = String.valueOf(lessons);
                AnalyticsUtils.logStepCompleted(GarrotecApplication.courseTitle, GarrotecApplication.currentStepTitle, GarrotecApplication.lessonCountText);
            }

            // The match is exact and case-sensitive, so the star types above still end in the
            // transition popup.
            if (stepTransition.viewType.equals("target_song"))
                openSongPopUp(stepTransition, view, activity, details);

            else
                openTransitionPopup(stepTransition, view, activity, courseName, listener, loopingCallback, isModuleFlow, isModuleWise, listOfMOdules, position, details, isPremiumCourse);

        }
    }

    /**
     * Same as handleStepTransition, under the name the practice screen uses.
     */
    public static void showStepTransition(ViewGroup view, Activity activity, UserJourneyStepTransitionModel stepTransition, String courseName, OnNextLessonClickListener listener, FeedbackView.LoopingCallback loopingCallback, boolean isModuleFlow, boolean isModuleWise, List<ModuleDataRow> listOfMOdules, int position, PractiseSessionDetails details, Boolean isPremiumCourse) {
        handleStepTransition(view, activity, stepTransition, courseName, listener, loopingCallback, isModuleFlow, isModuleWise, listOfMOdules, position, details, isPremiumCourse);
    }

    /**
     * Forgets the journey's lesson logic held in memory, so it is built again from the step's
     * details, and the device's steps of the step's journey, so the course screen fetches them again
     * with the progress the step reports. The step on screen keeps its details. The delete is waited
     * for, so the step's unlock that follows reads the journey after it.
     */
    public static void clearJourneyCache() {
        GarrotecApplication.stepLogicHandler = null;
        // stepDetails must be non-null, since this read sits outside the try. The id is read once
        // so that the submitted task captures a fixed value.
        String journeyId = GarrotecApplication.stepDetails.getJourneyId();
        try {
            // get() blocks the calling thread until the IO executor finishes the delete; a failure
            // or an interrupt is only logged, and the method returns as usual.
            AppExecutors.getInstance().getIoExecutor().submit(() -> MyJourneyDatabase.getInstance(GarrotecApplication.instance)
                    .getJourneyPathDaos().deleteByJourney(journeyId)).get();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Builds the song popup from the transition, gives it the stored audio, wires its buttons and
     * shows it below the footer. Each button records its choice and then runs its action through
     * requestInAppReview. Any exception while building or showing is printed and swallowed, so the
     * caller gets no signal.
     */
    public static void openSongPopUp(final UserJourneyStepTransitionModel stepTransition,
                               final ViewGroup exerciseFooter, final Activity activity,
                               final PractiseSessionDetails details) {
        currentActivity = activity;
        try {
            // Inflated against the footer for its layout params but not attached, since the popup
            // holds the view.
            View customView = activity.getLayoutInflater().inflate(R.layout.layout_popup_song, exerciseFooter, false);
            songPopup = new SongPopup(customView, stepTransition, activity, activity);
            songPopup.setAudioData(decodedAudio, audioFrames, audioKey, audioTempo);

            songPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Timber.d("onClick: SongPopup:onDismiss");
                    // No button claimed the step, so closing the popup ends the practice screen.
                    if (!stepHandled) {
                        finishPracticeSession(activity);
                        onLessonLaunched(activity);
                    }
                    stepHandled = false;
                }
            });
            songPopup.setInteractionListener(new SongPopup.InteractionListener() {
                @Override public void setOtherExercise(boolean changed) {
                    // The popup reports whether another exercise was chosen; true keeps the
                    // practice screen open when the popup is dismissed.
                    stepHandled = changed;
                }

                @Override
                public void onOpenExercise(UserJourneyExerciseModel exerciseModel) {
                    pendingExercise = exerciseModel;
                    Timber.d("onClick: SongPopup:onClickPractise");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            openLessonActivity(exerciseModel, activity, GarrotecApplication.stepDetails.getStepTitle());
                        }
                    }, details);
                }

                @Override
                public void onClose() {
                    Timber.d("onClick: SongPopup:onClickClose");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            // The null check covers dismissSongPopup having cleared the field
                            // before the review flow completed.
                            if (songPopup != null) songPopup.dismiss();
                            finishPracticeSession(activity);
                            onLessonLaunched(activity);
                        }
                    }, details);
                }

                @Override
                public void onSkipLesson(UserJourneyStepTransitionButtonModel buttonModel) {
                    pendingButtonModel = buttonModel;
                    Timber.d("onClick: SongPopup:onSkipLesson");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            skipCurrentLesson(activity, buttonModel);
                        }
                    }, details);
                }

                @Override
                public void onContinueExercise() {
                    Timber.d("onClick: SongPopup:onRepeat");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            // restartPractise goes through a cast, so the popup's activity must be
                            // a PracticeActivity.
                            if (songPopup != null) songPopup.dismiss();
                            ((PracticeActivity) activity).restartPractise();
                        }
                    }, details);
                }

                @Override
                public void onFinishStep() {
                    Timber.d("onClick: SongPopup:onFinishStep");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            openCelebration(activity);
                        }
                    }, details);
                }

                @Override
                public void onReviseStep() {
                    Timber.d("onClick: SongPopup:onRevise");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            // startRevision is called before buildStepTransition(null), so the next step
                            // is chosen after revision has begun. The handler must be non-null
                            // here.
                            GarrotecApplication.stepLogicHandler.startRevision();
                            // viewData is the exercise the handler picks; openLessonActivity
                            // launches it and finishes this activity.
                            openLessonActivity(GarrotecApplication.stepLogicHandler.buildStepTransition(null).viewData, activity, GarrotecApplication.stepDetails.getStepTitle());
                        }
                    }, details);
                }

                // Unlike the transition popup's level-up, this path neither calls levelUp on the
                // handler nor logs the event; it only opens the given exercise.
                @Override
                public void onLevelUp(UserJourneyExerciseModel exerciseModel) {
                    pendingExercise = exerciseModel;
                    Timber.d("onClick: SongPopup:onLevelup");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            openLessonActivity(exerciseModel, activity, GarrotecApplication.stepDetails.getStepTitle());
                        }
                    }, details);
                }
            });

            ViewUtils.preparePopup(songPopup);
            // Zero offsets and gravity place the popup directly below the footer, aligned to its
            // start edge.
            songPopup.showAsDropDown(exerciseFooter, 0, 0, 0);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as openSongPopUp for the transition popup, which also receives the
     * practice activity's seek index and the module data. The activity must be a PracticeActivity
     * because getSeekIndex is read through a cast; a failed cast is caught, and no popup is shown.
     */
    public static void openTransitionPopup(final UserJourneyStepTransitionModel stepTransition, final ViewGroup exerciseFooter, final Activity activity, final String stepTitle, final OnNextLessonClickListener nextLessonListener, final FeedbackView.LoopingCallback loopingCallback, boolean isModuleFlow, boolean isModuleWise, List<ModuleDataRow> listOfMOdules, int field, PractiseSessionDetails details, Boolean isPremiumCourse) {
        currentActivity = activity;
        try {
            int indexPosition = ((PracticeActivity) activity).getSeekIndex();
            View customView = activity.getLayoutInflater().inflate(R.layout.layout_transition_popup, exerciseFooter, false);
            transitionPopup = new TransitionPopup(activity, customView, stepTransition, stepTitle, indexPosition, isModuleFlow, isModuleWise, listOfMOdules, field, details, isPremiumCourse);
            transitionPopup.setLoopingCallback(new FeedbackView.LoopingCallback() {
                @Override
                public void onLoop(List<Integer> journeyPathWays) {
                    // Wrapped so the scores are updated and stepHandled set before the caller's
                    // loop callback runs.
                    onLoopLesson(stepTransition, loopingCallback, journeyPathWays);
                }
            });
            transitionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Timber.d("onClick: TransitionPopup:onDismiss");
                    // A review is requested on every dismissal with an empty continuation, so the
                    // dismissal logic below never waits on it.
                    requestInAppReview(() -> {}, details);
                    if (!stepHandled) {
                        finishPracticeSession(activity);
                        onLessonLaunched(activity);
                    }
                    stepHandled = false;
                }
            });
            transitionPopup.setInteractionListener(new TransitionPopup.InteractionListener() {
                @Override public void onLessonUpdated(boolean lessonUpdated) {
                    // The popup reports whether a lesson was updated; true keeps the practice
                    // screen open when the popup is dismissed.
                    stepHandled = lessonUpdated;
                }

                @Override
                public void onClose() {
                    Timber.d("onClick: TransitionPopup:onClickClose");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            transitionPopup.dismiss();
                            finishPracticeSession(activity);
                            onLessonLaunched(activity);
                        }
                    }, details);
                }

                @Override
                public void onRepeatLesson(UserJourneyExerciseModel model) {
                    pendingExercise = model;
                    Timber.d("onClick: TransitionPopup:onClickPractise");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            // With a null model, the caller's next-lesson listener takes over if
                            // one was given; with neither, the button does nothing.
                            if (model != null) {
                                openLessonActivity(model, activity, GarrotecApplication.stepDetails.getStepTitle());
                            } else if (nextLessonListener != null) {
                                nextLessonListener.onNextLesson();
                            }
                        }
                    }, details);
                }

                @Override
                public void onNextLesson() {
                    Timber.d("onClick: TransitionPopup:onRepeat");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            // Set before the dismiss so the dismiss listener keeps the practice
                            // activity open for the restart.
                            stepHandled = true;
                            transitionPopup.dismiss();
                            // Current segment scores become best scores and reset to -1 before the
                            // restart, so the new attempt starts unscored.
                            applySegmentScores(stepTransition);
                            ((PracticeActivity) activity).restartPractise();
                        }
                    }, details);
                }

                @Override
                public void onSkipLesson(UserJourneyStepTransitionButtonModel buttonModel) {
                    pendingButtonModel = buttonModel;
                    Timber.d("onClick: TransitionPopup:onSkipLesson");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            skipCurrentLesson(activity, buttonModel);
                        }
                    }, details);
                }

                @Override
                public void onFinishStep() {
                    Timber.d("onClick: TransitionPopup:onFinishStep");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            openCelebration(activity);
                        }
                    }, details);
                }

                @Override
                public void onReviseStep() {
                    Timber.d("onClick: TransitionPopup:onReviseStep");
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            // The handler must be non-null here; startRevision runs before
                            // buildStepTransition picks the exercise.
                            GarrotecApplication.stepLogicHandler.startRevision();
                            openLessonActivity(GarrotecApplication.stepLogicHandler.buildStepTransition(null).viewData, activity, GarrotecApplication.stepDetails.getStepTitle());
                        }
                    }, details);
                }

                @Override
                public void onLevelUp(UserJourneyExerciseModel model) {
                    pendingExercise = model;
                    Timber.d("onClick: TransitionPopup:onLevelUp");
                    // Logged when the button is pressed, before the review flow and whether or not
                    // the flow completes.
                    AnalyticsUtils.logLevelUp(GarrotecApplication.courseTitle, GarrotecApplication.currentStepTitle, GarrotecApplication.lessonCountText);
                    requestInAppReview(new CheckInAppReview() {
                        @Override
                        public void proceed() {
                            // levelUp changes the handler's state before the given model's lesson
                            // opens; the handler must be non-null here.
                            GarrotecApplication.stepLogicHandler.levelUp();
                            openLessonActivity(model, activity, GarrotecApplication.stepDetails.getStepTitle());
                        }
                    }, details);
                }
            });

            ViewUtils.preparePopup(transitionPopup);
            transitionPopup.showAsDropDown(exerciseFooter, 0, 0, 0);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the in-app review only when the application flags it as due, the lesson type is not
     * byoc_song, and both an activity and a prepared ReviewInfo exist; the continuation then runs
     * when the flow completes. Otherwise the continuation runs at once on the calling thread.
     * details must be non-null. Example: a byoc_song lesson always proceeds immediately.
     */
    public static void requestInAppReview(CheckInAppReview inAppReview, PractiseSessionDetails details) {
        boolean showReview = !"byoc_song".equals(details.lessonType) && GarrotecApplication.shouldShowInAppReview;
        if (showReview && currentActivity != null && GarrotecApplication.reviewInfo != null) {
            GarrotecApplication.reviewManager.launchReviewFlow(currentActivity, GarrotecApplication.reviewInfo).addOnCompleteListener(task -> onReviewFlowFinished(inAppReview, task));
            // Both values are written as soon as the flow is launched, not when it completes, and
            // each apply() saves in the background.
            long now = Utils.currentTimeMillis();
            GarrotecApplication.preferences.edit().putLong("in_app_review_last_shown", now).apply();
            GarrotecApplication.preferences.edit().putBoolean("set_review_post_update", true).apply();
        } else {
            inAppReview.proceed();
        }
    }

    /**
     * Reports a skip of the current exercise to the server. stepDetails, currentExercise and the
     * logic handler must be non-null.
     */
    public static void skipCurrentLesson(final Activity activity, final UserJourneyStepTransitionButtonModel buttonModel) {
        SkipLessonDetails skipDetails = new SkipLessonDetails();
        skipDetails.setUserId(FirebaseUserAuth.getInstance().getUserId());
        skipDetails.setPlatform("android");
        skipDetails.setStepUid(GarrotecApplication.stepDetails.getStepDetails().getStepUid());
        skipDetails.setExerciseUid(GarrotecApplication.currentExercise.uid);
        skipDetails.setJourneyId(GarrotecApplication.stepDetails.getJourneyId());
        final String errorMessage = "Error skipping lesson";
        // Success requires no exception and a non-null message code equal to 200. An exception or
        // a null code shows the generic error, and any other code shows the retry message.
        UserJourneyRepositoryImpl.getInstance().skipLesson(skipDetails, new UserJourneyRepository.SkipLessonCallBack() {
            @Override
            public void onResult(GetStepResponse getStepResponse, Exception ex) {
                if (ex == null) {
                    // The null check comes first because the code is compared by unboxing, which
                    // would throw on null.
                    if (getStepResponse.getMessageCode() != null) {

                        if (getStepResponse.getMessageCode() == 200) {

                            // The skip is recorded on the handler before the lesson count is read
                            // below.
                            GarrotecApplication.stepLogicHandler.markLessonSkipped(GarrotecApplication.currentExercise.lessonId);
                            // A button without an action intent means no lesson follows. In that
                            // case the journey entry is updated, the lesson count refreshed and
                            // the celebration opened; otherwise the intent's exercise is opened.
                            if (buttonModel.actionIntent == null) {
                                unlockNextStep(GarrotecApplication.stepDetails.getJourneyId(), GarrotecApplication.stepDetails.getStepDetails().getStepUid());
                                GarrotecApplication.lessonCount = GarrotecApplication.stepLogicHandler.getLessonCount();
                                openCelebration(activity);
                            } else {
                                openLessonActivity(buttonModel.actionIntent, activity, GarrotecApplication.stepDetails.getStepTitle());
                            }

                        } else {
                            ViewUtils.showToast(activity, "Something went wrong ,please try again", 250);
                        }

                    } else {
                        ViewUtils.showToast(activity, errorMessage, 250);
                    }
                } else {
                    ViewUtils.showToast(activity, errorMessage, 250);
                }
            }
        });
    }


    /**
     * Releases the popup's players and drops the reference; this method does not call dismiss
     * itself.
     */
    public static void dismissSongPopup() {
        if (songPopup != null) {
            songPopup.releasePlayers();
            songPopup = null;
        }
    }

    /**
     * pauseSongPopup and resumeSongPopup do nothing when no song popup is held.
     */
    public static void pauseSongPopup() {
        if (songPopup != null) {
            songPopup.pausePlayback();
        }
    }

    public static void resumeSongPopup() {
        if (songPopup != null) {
            songPopup.startPlayback();
        }
    }

    /**
     * Records the item as the current exercise and lesson, launches the activity for its type,
     * then finishes the caller. Practice exercises and unknown types both go to onboarding with
     * the same extras. Video receives only the lesson id, and quiz its lesson quiz type and ids.
     */
    public static void openLessonActivity(final UserJourneyExerciseModel item, final Activity activity, final String stepTitle) {
        Timber.d("Nextlesson object :" + item.toString());
        // Set before the launch, so the next screen and a later skip read this exercise as the
        // current one.
        GarrotecApplication.currentExercise = item;

        AnalyticsUtils.lessonName = item.title;
        GarrotecApplication.mLessonId = item.lessonId;
        GarrotecApplication.currentModuleId = item.moduleId;

        // Chosen by the lesson's type, as the step opens its lessons. A null lessonType throws
        // NullPointerException in this switch.
        switch (item.lessonType) {
            case "practice_exercise":
                Intent intentExercise = new Intent(activity, PracticeOnBoardingActivity.class);
                // CLEAR_TOP with SINGLE_TOP hands the intent to an existing onboarding instance on
                // the back stack instead of creating a new one.
                intentExercise.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intentExercise.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a");
                intentExercise.putExtra("EvaluationActivityRect.LESSON_ID", item.lessonId);
                intentExercise.putExtra("lessoon_name", item.title);
                intentExercise.putExtra("stars_earned", item.starsEarned);
                intentExercise.putExtra("step_title", stepTitle);
                intentExercise.putExtra("lesson_type", item.lessonType);
                intentExercise.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1);
                intentExercise.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intentExercise.putExtra("EvaluationActivityRect.ARG_COURSE_ID", GarrotecApplication.courseId);
                intentExercise.putExtra("EvaluationActivityRect.ARG_MODULE_ID", item.moduleId);
                activity.startActivity(intentExercise);
                onLessonLaunched(activity);
                break;
            case "video":
                Intent intentVideo = new Intent(activity, VideoLessonActivity.class);
                // CLEAR_TOP alone finishes an existing instance and creates a new one with this
                // intent.
                intentVideo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentVideo.putExtra("YoutubeLessonFragment.ARG_LESSON_ID", item.lessonId);
                activity.startActivity(intentVideo);
                onLessonLaunched(activity);
                break;
            case "quiz":
                Intent intentQuiz = new Intent(activity, QuizActivty.class);
                intentQuiz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentQuiz.putExtra("QuizModuleActivity_ARG_LESSON_ID", item.lessonId);
                // The quiz screen closes at once without its type and course, as the step gives them.
                intentQuiz.putExtra("QuizModuleActivity_ARG_TYPE", "QuizModuleActivty_QUIZ_TYPE_LESSON");
                intentQuiz.putExtra("QuizModuleActivity_ARG_COURSE_ID", GarrotecApplication.courseId);
                intentQuiz.putExtra("QuizModuleActivity_ARG_MODULE_ID", item.moduleId);
                activity.startActivity(intentQuiz);
                onLessonLaunched(activity);
                break;
            default:
                Intent intent = new Intent(activity, PracticeOnBoardingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a");
                intent.putExtra("EvaluationActivityRect.LESSON_ID", item.lessonId);
                intent.putExtra("lessoon_name", item.title);
                intent.putExtra("step_title", stepTitle);
                intent.putExtra("lesson_type", item.lessonType);
                intent.putExtra("stars_earned", item.starsEarned);
                intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1);
                intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", GarrotecApplication.courseId);
                intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", item.moduleId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                onLessonLaunched(activity);
                break;
        }
        // Runs after every branch, so the caller is always finished once the lesson is launched.
        activity.finish();
    }

    /**
     * Hides the transition popup's loader if one is held, sets earnedStars from the handler when
     * there is one, and starts the celebration screen without finishing the caller. With a null
     * handler, earnedStars keeps its previous value.
     */
    public static void openCelebration(final Activity activity) {
        if (transitionPopup != null) {
            transitionPopup.hideLoader();
            Timber.d("dismissLoader on Celebration Activity");
        }
        // Clearing all lessons with N stars means N is the lowest star count of the step.
        if (GarrotecApplication.stepLogicHandler != null) GarrotecApplication.earnedStars = GarrotecApplication.stepLogicHandler.getMinStarsInAllLesson();
        Intent intent = new Intent(activity, CelebrationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Fetches the journey's steps and finds the first whose uid matches. It stores the handler's
     * lesson count on that step, sets its status to 1 and saves the whole list locally. Nothing is
     * saved if no step matches or the fetch fails. The handler is read inside the callback, so it
     * must still be non-null when the journey arrives.
     */
    public static void unlockNextStep(String pathwayId, final String currentStepUid) {
        AppDataRepositoryImpl.getInstance().fetchUserJourney(pathwayId, new CourseDataRepository.UserJourneyCallback() {
            @Override
            public void onJourneyLoaded(final List<JourneyPathWay> pathwayList, Exception e) {
                if (e == null) {
                    for (int i = 0; i < pathwayList.size(); i++) {
                        // getStepUid is dereferenced, so each step checked before a match must
                        // carry a non-null uid.
                        if (pathwayList.get(i).getStepUid().equals(currentStepUid)) {
                            pathwayList.get(i).setLessonCount(GarrotecApplication.stepLogicHandler.getLessonCount());
                            pathwayList.get(i).setStatus(1);
                            persistPathWays(pathwayList);
                            break;
                        }
                    }
                } else {
                    Timber.d("Error Unlocking next step");
                }
            }
        });
    }

    /**
     * Takes a raw List and passes it on unchecked, so its elements must be JourneyPathWay objects.
     */
    public static void persistPathWays(List pathwayList) {
        saveJourneyPathWays(pathwayList);
    }

    /**
     * The result is only logged, and the caller learns nothing about a failed save.
     */
    public static void saveJourneyPathWays(List<JourneyPathWay> pathwayList) {
        LocalStorage localStorage = LocalStorageImpl.getInstance();
        localStorage.saveJourneyPathWays(pathwayList, new LocalStorage.SaveCallback() {
            @Override
            public void onSaved(boolean success, SQLException sqlException) {
                if (success) {
                    Timber.d("List updated");
                    Timber.d("Step unlocked");
                } else {
                    Timber.d("Exception" + sqlException.getMessage());
                }
            }
        });
    }

    public static void applySegmentScores(UserJourneyStepTransitionModel stepTransition) {
        updateSegmentScores(stepTransition);
    }

    /**
     * Any segment scoring above -1 has that score copied to its best score without comparison.
     * Every current score is then reset to -1, the value this method treats as no score. Example:
     * scores 0.8 and -1 give a best of 0.8 for the first segment, leave the second segment's best
     * unchanged, and set both current scores to -1. A null transition or list does nothing.
     */
    public static void updateSegmentScores(UserJourneyStepTransitionModel stepTransition) {
        if (stepTransition == null || stepTransition.songSegmentsInfoList == null) return;
        for (SongSegmentsInfo segment : stepTransition.songSegmentsInfoList) {
            if (segment.getSegmentScore() > -1) {
                segment.setBestSegmentScore(segment.getSegmentScore());
            }
            segment.setSegmentScore(-1f);
        }
    }

}
