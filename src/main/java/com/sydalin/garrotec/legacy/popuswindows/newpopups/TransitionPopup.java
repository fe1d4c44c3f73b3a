/*
 * Shows the post-practice result popup, filling its title, XP and score display from a transition
 * model and turning the model's buttons into repeat, next, skip and finish actions. The
 * constructor drives setup in a fixed order: it binds the views, updates warm-up progress, calls
 * setXpText, then setupButtons, then handleTransitionCase. handleTransitionCase picks one display
 * (a star animation, a circular score or a point-plot graph) from the model's transition case
 * string. Clicks go through onClick, which debounces on a class-wide lock and then forwards to the
 * InteractionListener, opens the next module lesson directly, shares the recording or reveals the
 * feedback view. State shared with the rest of the app lives in GarrotecApplication statics and
 * preferences: warm-up progress, the last practice score, the current exercise and the
 * skip-confirmation flag.
 */
package com.sydalin.garrotec.legacy.popuswindows.newpopups;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.domain.model.course.LessonModel;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionButtonModel;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.views.PointPlotView;
import com.sydalin.garrotec.legacy.views.transitionPopup.LineViewMultipleScores;
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity;
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow;
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class TransitionPopup extends PopupWindow implements View.OnClickListener {
  /**
   * Class-wide monitor for the click debounce in onClick; being static it serialises the check
   * across every popup instance, while lastClickTime stays per instance.
   */
  public static final Object lock = new Object();
  /**
   * Overlay that holds both the skip confirmation (skipLayout) and the loading animation;
   * markSkipPopupShown reveals it, showLoading swaps its skip content for the loader, and the
   * cancel label hides it again.
   */
  @BindView(R.id.practice_post_review_srl) public ConstraintLayout loadingScreen;
  @BindView(R.id.animation_loading) public LottieAnimationView loader;
  @BindView(R.id.skip_layout) public ConstraintLayout skipLayout;
  /**
   * setupButtons labels most actions on this view as well as on bExerciseRepeat or
   * bExerciseNextLesson, so the two button sets show the same choices.
   */
  @BindView(R.id.feedback_view) public FeedbackView feedBackView;
  @BindView(R.id.popupClose) public ImageView popupClose;
  @BindView(R.id.lottie_loader) public LottieAnimationView animationCelebration;
  @BindView(R.id.lottie_loader_star) public LottieAnimationView animationStar;
  @BindView(R.id.lottie_animation_layout) public RelativeLayout lottieAnimationLayout;
  @BindView(R.id.bExerciseRepeat) public Button bExerciseRepeat;
  @BindView(R.id.bPracticeContinue) public Button bPracticeContinue;
  @BindView(R.id.bPracticeContinueParent) public Button bPracticeContinueParent;
  @BindView(R.id.bExerciseNextLesson) public Button bExerciseNextLesson;
  @BindView(R.id.btnLayout) public LinearLayout btnLayout;
  @BindView(R.id.btnLayout_parent) public LinearLayout btnLayoutParent;
  @BindView(R.id.btnLayout_exercise) public LinearLayout btnLayoutExercise;
  @BindView(R.id.progress) public TextView progress;
  @BindView(R.id.tvXp) public TextView tvXp;
  @BindView(R.id.tvTagLine) public TextView tvTagLine;
  @BindView(R.id.tvDescriptionLayout) public LinearLayout tvDescriptionLayout;
  @BindView(R.id.et_to_pe_view) public ConstraintLayout etToPeView;
  @BindView(R.id.tvDescription) public TextView tvDescription;
  @BindView(R.id.bExerciseShare) public Button bExerciseShare;
  @BindView(R.id.bPracticeShare) public Button bPracticeShare;
  @BindView(R.id.bPracticeShareParent) public Button bPracticeShareParent;
  @BindView(R.id.tv_share_with_teacher) public TextView tvShareWithTeacher;
  @BindView(R.id.point_plot_view) public PointPlotView pointPlotView;
  @BindView(R.id.title) public TextView title;
  @BindView(R.id.skipLesson) public TextView skipLesson;
  @BindView(R.id.cancel) public TextView cancelSkip;
  @BindView(R.id.progressBarfirst) public CircularProgressBar progressBarfirst;
  /**
   * Source of the title, description, buttons, segment list and the per-exercise viewData that
   * drives every display choice below.
   */
  public UserJourneyStepTransitionModel transitionModel;
  /**
   * primaryButton is index 0 of the model's buttons, secondaryButton the last qualifying one at
   * index 1 or 2, and pendingButton the skip button held while the user confirms the skip.
   */
  public UserJourneyStepTransitionButtonModel primaryButton, secondaryButton, pendingButton;
  public Activity activity;
  public int practiceDurationMs;
  public Context context;
  /**
   * Uptime in milliseconds of the last click seen, including clicks that the debounce dropped.
   */
  public long lastClickTime = 0;
  /**
   * xpEarned is the unmultiplied XP; xpWithMultiplier is set and shown only when a stored
   * multiplier above 1 applies.
   */
  public int xpEarned;
  public int xpWithMultiplier = 0;

  public InteractionListener interactionListener;
  /**
   * Path of the recorded practice audio that the share buttons copy and send.
   */
  public final String audioFilePath;
  public boolean isWarmUp;
  public boolean isModuleMode;
  /**
   * Rows of the module; read whenever isModuleMode or isWarmUp is set, so it must be non-null in
   * either mode.
   */
  public List<ModuleDataRow> moduleRows;
  public boolean isPremium;
  /**
   * Index of the current lesson in moduleRows; the next lesson is taken from lessonPosition + 1.
   */
  public int lessonPosition;

  /**
   * Wraps an already inflated layout as a full-screen popup; isPremium is unboxed into a primitive
   * field, so it must be non-null, and details is not read here.
   */
  public TransitionPopup(
      final Activity activity,
      View layout,
      UserJourneyStepTransitionModel transitionModel,
      String audioFilePath,
      int practiceDurationMs,
      boolean isWarmUp,
      boolean isModuleMode,
      List<ModuleDataRow> moduleRows,
      int lessonPosition,
      PractiseSessionDetails details,
      Boolean isPremium) {
    // Passing false creates the popup unfocusable; setFocusable(true) below turns focus on
    // afterwards.
    super(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
    // Binding must run before anything below touches a @BindView field, or those fields are still
    // null.
    ButterKnife.bind(this, layout);
    this.isWarmUp = isWarmUp;
    this.isModuleMode = isModuleMode;
    this.moduleRows = moduleRows;
    this.isPremium = isPremium;
    this.lessonPosition = lessonPosition;
    setAnimationStyle(R.style.AnimationScreenPopup);
    setFocusable(true);
    setOutsideTouchable(false);
    this.activity = activity;
    context = activity;
    this.practiceDurationMs = practiceDurationMs;
    this.audioFilePath = audioFilePath;
    this.transitionModel = transitionModel;

    feedBackView.setFeedbackType(FeedbackView.FeedbackType.POST_PRACTICE);
    feedBackView.setTransitionModel(transitionModel);
    // transitionModel is dereferenced here, ahead of the null check below, so callers must pass a
    // model.
    title.setText(this.transitionModel.title + "");

    // Each popup built during a warm-up counts one more finished warm-up lesson, and the new count
    // is saved under the selected genre's key; setupButtons later reads it back to decide whether
    // the warm-up is complete.
    if (GarrotecApplication.warmUpInProgress) {
      GarrotecApplication.warmUpCurrentProgress = GarrotecApplication.warmUpCurrentProgress + 1;
      // One genre id selects the carnatic key, a second the western key, and any other id falls
      // back to the hindustani key.
      if ("eNCeoaGeNs".equals(GarrotecApplication.getSelectedGenreId())) {
        GarrotecApplication.preferences.edit().putInt("warmup_carnatic_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
      } else if ("RAyk8MHg1T".equals(GarrotecApplication.getSelectedGenreId())) {
        GarrotecApplication.preferences.edit().putInt("warmup_western_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
      } else {
        GarrotecApplication.preferences.edit().putInt("warmup_hindustani_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
      }
    }
    Timber.d("InAppReviewLaunch_TranditionPopup");
    // Requests an in-app review each time a popup is constructed; whether anything appears is left
    // to Utils.launchInAppReview.
    Utils.launchInAppReview(context);
    // XP is set before the model checks below; missing viewData or an empty score list only ends
    // in setXpText's catch.
    setXpText();

    // Description and tag line keep their layout default visibility unless the model supplies
    // them.
    if (this.transitionModel != null) {
      if (this.transitionModel.getDescription() != null) {
        tvDescription.setText(this.transitionModel.getDescription());
        tvDescription.setVisibility(View.VISIBLE);
      }
      if (this.transitionModel.getTagLine() != null) {
        tvTagLine.setText(this.transitionModel.getTagLine());
        tvTagLine.setVisibility(View.VISIBLE);
      }
      // Runs ahead of handleTransitionCase, which reads secondaryButton, and only when a model is
      // present.
      setupButtons();
      // Without viewData no star, graph or progress view is chosen, and only the button rows set
      // by setupButtons show.
      if (this.transitionModel.viewData != null) {
        handleTransitionCase(this.transitionModel.viewData);
      } else {
        Timber.d("transitionModel.getView_data() is null");
      }
    }
  }

  /**
   * Derives XP from the whole seconds of practice and the latest score through Utils.calculateXp;
   * 65400 ms passes 65, since the division is integer.
   */
  public final void setXpText() {
    try {
      // The last entry of the scores list is the latest attempt; an empty list throws here and the
      // catch leaves tvXp unchanged.
      Double score = transitionModel.viewData.getScores().get(transitionModel.viewData.getScores().size() - 1);
      if (GarrotecApplication.preferences.getInt("current_multipliers", 0) > 1) { // checks multiplier
        // Here the stored multiplier is known to be above 1, so the default of 1 is never used.
        int multiplier = GarrotecApplication.preferences.getInt("current_multipliers", 1);
        xpEarned = (int) Utils.calculateXp(practiceDurationMs / 1000, score);
        if (xpEarned < 1) xpEarned = 1;
        // calculating xp according to multiplier
        xpWithMultiplier =
            (int) Math.round(Utils.calculateXp(practiceDurationMs / 1000, score) * multiplier);
        tvXp.setText("+ " + xpWithMultiplier + " xps");

        Timber.d("current multiplier : " + multiplier);

      } else {
        // Without a multiplier the XP is truncated and not clamped: 12.9 shows as 12, and a result
        // below 1 shows as 0.
        xpEarned = (int) Utils.calculateXp(practiceDurationMs / 1000, score);

        tvXp.setText("+ " + xpEarned + " xps");

        Timber.d("current multiplier : 0..");
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Hides only the loader animation; loadingScreen keeps its current visibility.
   */
  public void hideLoader() {
    loader.setVisibility(View.GONE);
  }

  /**
   * Chooses the result display for the latest attempt; an unfinished lesson takes precedence over
   * every transition case.
   */
  public final void handleTransitionCase(UserJourneyExerciseModel model) {
    // Latest score as a truncated whole percent: 0.876 gives 87.
    int practiceScore = (int) Math.floor(model.getScores().get(model.getScores().size() - 1) * 100);
    // The assignment inside the call also stores the score in GarrotecApplication.lastPracticeScore
    // before it is logged.
    AnalyticsUtils.logPracticeScore(GarrotecApplication.lastPracticeScore = practiceScore, "completed", GarrotecApplication.currentLessonId + "");
    // A segment whose getSegmentScoreOrBest is -1 marks the lesson unfinished; one such segment is
    // enough, so the loop stops there, and a null list counts as finished.
    boolean isLessonUnfinished = false;
    if (transitionModel.songSegmentsInfoList != null) {
      for (SongSegmentsInfo segmentInfo : transitionModel.songSegmentsInfoList) {
        if (segmentInfo.getSegmentScoreOrBest() == -1) {
          isLessonUnfinished = true;
          break;
        }
      }
    }

    if (isLessonUnfinished) {
      // show unfinished lesson UI
      tvDescription.setText(R.string.unfinished_lesson_title);
      tvTagLine.setText(R.string.unfinished_lesson_subtitle);
      tvDescription.setVisibility(View.VISIBLE);
      tvTagLine.setVisibility(View.VISIBLE);
      showUnfinishedProgress(model);

      // The constructor has run setupButtons before this, so secondaryButton is already chosen; a
      // finish-step action is hidden on the feedback view while the lesson is unfinished.
      if (secondaryButton != null && UserJourneyStepTransitionButtonModel.FINISH_STEP.equals(secondaryButton.buttonAction)) {
        feedBackView.hideRightButton();
      }
    } else {
      // An unknown case string reaches default and only logs, so no result view is switched on.
      switch (transitionModel.getTransitionCase()) {
        case "scored_three_stars_in_all_lesson":
          Timber.d("TRANSITION_CASE: SCORED_THREE_STAR_IN_ALL");
          showThreeStarResult(model);
          break;
        case "scored_two_stars_in_all_lesson":
          Timber.d("TRANSITION_CASE: SCORED_TWO_STAR_IN_ALL");
          // In both "in all lesson" cases a three-star attempt gets the circular score view, and
          // anything fewer gets the celebration with graph.
          if (model.getStarCount() == 3) {
            showThreeStarResult(model);
          } else {
            showStarCelebration(model);
          }
          break;
        case "scored_one_star_in_all_lesson":
          Timber.d("TRANSITION_CASE: SCORED_ONE_STAR_IN_ALL");
          if (model.getStarCount() == 3) {
            showThreeStarResult(model);
          } else {
            showStarCelebration(model);
          }
          break;
        case "scored_star_in_a_lesson":
          Timber.d("TRANSITION_CASE: SCORED_STAR_IN_A_LESSON");
          // With three stars, a single recorded score gets the circular view; with earlier scores
          // the celebration plots the history, and no target point is added at three stars.
          if (model.getStarCount() == 3) {
            if (model.getScores().size() == 1) {
              showThreeStarResult(model);
            } else {
              showStarCelebration(model);
            }
          } else if (model.getStarCount() < 3) {
            showStarCelebration(model);
            Timber.d("showScoredAStarPopup");
          }
          break;
        // Nothing is drawn for a first run beyond what the constructor already set.
        case "first_run":
          Timber.d("TRANSITION_CASE: FIRST_RUN");
          break;
        case "revision_run":
          Timber.d("TRANSITION_CASE: REVISION_RUN");
          // Revision runs plot the history only, with no target point.
          showRevisionRunGraph(model);
          break;
        case "scored_no_star_better_than_average":
          Timber.d("TRANSITION_CASE: SCORED_NO_STAR_BETTER_THAN_AVERAGE");
          showGraphBetterThanAverage(model);
          break;
        case "scored_no_star_less_than_average":
          Timber.d("TRANSITION_CASE: SCORED_NO_STAR_LESS_THAN_AVERAGE");
          showGraphLessThanAverage(model);
          break;
        case "best_score":
          Timber.d("TRANSITION_CASE: BEST_SCORE");
          showBestScoreGraph(model);
          break;
        default:
          Timber.d("TRANSITION_CASE: default");
      }
    }
  }

  /**
   * Button 0 is the primary button. Buttons 1 and 2 may become the secondary one, and when both
   * qualify the later one wins. Buttons past index 2 are ignored. A model without viewData (the
   * challenge's completed popup) shows the plain button row, as the constructor skips its case.
   */
  public final void setupButtons() {
    // A null or empty button list skips straight to the row visibility and click wiring below.
    if (transitionModel.getButtons() != null && transitionModel.getButtons().size() > 0) {
      for (int i = 0; i < transitionModel.getButtons().size(); i++) {
        if (i == 0) {
          primaryButton = transitionModel.getButtons().get(i);
          if (primaryButton != null) {
            // A level-up primary relabels the repeat button with the level label; every other
            // action gets the plain repeat label and icon, while onClick still dispatches on the
            // real action string.
            if (UserJourneyStepTransitionButtonModel.LEVEL_UP.equals(primaryButton.buttonAction)) {
              feedBackView.setLevelUpButton(primaryButton.getLevelLabel());
              bExerciseRepeat.setText(
                  context.getString(R.string.level_up_title, primaryButton.getLevelLabel()));
              bExerciseRepeat.setCompoundDrawablesWithIntrinsicBounds(
                  R.drawable.ic_practice_level_up, 0, 0, 0);
            } else {
              feedBackView.setRepeatButton();
              bExerciseRepeat.setText(R.string.repeat);
              bExerciseRepeat.setCompoundDrawablesWithIntrinsicBounds(
                  R.drawable.ic_practice_repeat, 0, 0, 0);
            }
          }
        }
        // secondaryButton is a field that is not reset in the loop, so if index 2 does not qualify
        // the button from index 1 stays and its label is applied again.
        if (i == 1 || i == 2) {
          // In module mode every button at index 1 or 2 qualifies; otherwise a next-lesson button
          // is passed over and any earlier secondary stays.
          if (isModuleMode) {
            secondaryButton = transitionModel.getButtons().get(i);
          } else if (!UserJourneyStepTransitionButtonModel.NEXT_LESSON.equals(
              transitionModel.getButtons().get(i).buttonAction)) {
            secondaryButton = transitionModel.getButtons().get(i);
          }
          // With no qualifying button yet, for example a next-lesson button at index 1 outside
          // module mode, nothing is labelled for this index.
          if (secondaryButton == null) continue;
          if (UserJourneyStepTransitionButtonModel.SKIP_LESSON.equals(secondaryButton.buttonAction)) {
            feedBackView.setSkipLessonButton();
            bExerciseNextLesson.setText(R.string.skip_lesson_title);
            bExerciseNextLesson.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_practice_skip_lesson, 0, 0, 0);
          } else if (UserJourneyStepTransitionButtonModel.FINISH_STEP.equals(secondaryButton.buttonAction)) {
            feedBackView.setFinishStepButton();
            bExerciseNextLesson.setText(R.string.finish_step_title);
            bExerciseNextLesson.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_practice_finish_step, 0, 0, 0);
          } else if (!isModuleMode
              && UserJourneyStepTransitionButtonModel.NEXT_LESSON.equals(secondaryButton.buttonAction)) {
            continue;
          } else {
            // Warm-up reloads progress and total for the genre from preferences; the constructor
            // has just saved the incremented progress, so this sees a count that includes the
            // lesson just finished.
            if (isWarmUp) {
              if ("eNCeoaGeNs".equals(GarrotecApplication.getSelectedGenreId())) {
                GarrotecApplication.warmUpCurrentProgress = GarrotecApplication.preferences.getInt("warmup_carnatic_current_progress", 0);
                GarrotecApplication.warmUpTotalLessons = GarrotecApplication.preferences.getInt("warmup_carnatic_total_lessons", 0);
              } else if ("RAyk8MHg1T".equals(GarrotecApplication.getSelectedGenreId())) {
                GarrotecApplication.warmUpCurrentProgress = GarrotecApplication.preferences.getInt("warmup_western_current_progress", 0);
                GarrotecApplication.warmUpTotalLessons = GarrotecApplication.preferences.getInt("warmup_western_total_lessons", 0);
              } else {
                GarrotecApplication.warmUpCurrentProgress = GarrotecApplication.preferences.getInt("warmup_hindustani_current_progress", 0);
                GarrotecApplication.warmUpTotalLessons = GarrotecApplication.preferences.getInt("warmup_hindustani_total_lessons", 0);
              }
              // Equal counts mean the warm-up is complete, for example progress 5 with total 5: a
              // completion stamp is stored and the next button is hidden instead of labelled.
              if (GarrotecApplication.warmUpCurrentProgress == GarrotecApplication.warmUpTotalLessons) {
                // The stamp is colon-separated day, month, two-digit year and 12-hour time with an
                // AM/PM marker, formatted in the device default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yy:hh:mm:ss aa");
                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                GarrotecApplication.preferences.edit().putString("quick_warmup_time", currentDateandTime).apply();
                bExerciseNextLesson.setVisibility(View.GONE);
              } else {
                feedBackView.setNextLessonButton();
                bExerciseNextLesson.setText(R.string.next_lesson_title);
                bExerciseNextLesson.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_practice_next_lesson, 0, 0, 0);
              }
            } else {
              feedBackView.setNextLessonButton();
              bExerciseNextLesson.setText(R.string.next_lesson_title);
              bExerciseNextLesson.setCompoundDrawablesWithIntrinsicBounds(
                  R.drawable.ic_practice_next_lesson, 0, 0, 0);
            }
            // In module mode the right-hand feedback button is hidden on the last row:
            // lessonPosition 4 with 5 rows gives 5 >= 5.
            if (isModuleMode && lessonPosition + 1 >= moduleRows.size()) {
              feedBackView.hideRightButton();
            }
          }
        }
      }
    }

    // Exercise-style rows replace the plain row when viewData asks for them; the parent row is
    // hidden in both cases.
    if (transitionModel.viewData != null && transitionModel.viewData.showExerciseButtons) {
      btnLayout.setVisibility(View.GONE);
      btnLayoutParent.setVisibility(View.GONE);
      btnLayoutExercise.setVisibility(View.VISIBLE);
    } else {
      btnLayout.setVisibility(View.VISIBLE);
      btnLayoutParent.setVisibility(View.GONE);
      btnLayoutExercise.setVisibility(View.GONE);
    }
    // A last lesson or finished step hides the next action even when a button was labelled for it
    // above.
    if (transitionModel.viewData != null && (transitionModel.viewData.isLastLesson || transitionModel.viewData.isStepFinished)) {
      bExerciseNextLesson.setVisibility(View.GONE);
      feedBackView.hideRightButton();
    }
    // Click wiring lives here, so no button responds unless setupButtons has run, and the
    // constructor calls it only when a model is present.
    bExerciseShare.setOnClickListener(this);
    bExerciseNextLesson.setOnClickListener(this);
    bExerciseRepeat.setOnClickListener(this);
    popupClose.setOnClickListener(this);
    cancelSkip.setOnClickListener(this);
    skipLesson.setOnClickListener(this);
    bPracticeContinue.setOnClickListener(this);
    bPracticeContinueParent.setOnClickListener(this);
    bPracticeShare.setOnClickListener(this);
    bPracticeShareParent.setOnClickListener(this);
    feedBackView.setClickHandlers(this);
  }

  /**
   * Passes straight through to the feedback view.
   */
  public void setLoopingCallback(FeedbackView.LoopingCallback callback) {
    feedBackView.setLoopingCallback(callback);
  }

  /**
   * Without a listener, onClick ignores repeat, skip, close and the non-module next path.
   */
  public void setInteractionListener(InteractionListener interactionListener) {
    this.interactionListener = interactionListener;
  }

  /**
   * Plots one point per score as a truncated percent, marks starred and latest attempts, appends
   * the star target below three stars, then shows the graph; getStarsAchieved needs at least as
   * many entries as getScores.
   */
  public final void showBestScoreGraph(UserJourneyExerciseModel model) {
    List<LineViewMultipleScores.Data> scoreData = new ArrayList<>();

    // With more than one score, points are added in order; a non-null starsAchieved entry at the
    // same index marks a point starred, and the final index is marked latest.
    if (model.getScores().size() > 1) {
      for (int i = 0; i < model.getScores().size(); i++) {
        if (model.getStarsAchieved().get(i) != null) {
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          data.setStarred(true);
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        } else {
          // Just add scores
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        }
      }
    } else {
      // A single score becomes the only point, always marked latest and also starred when its
      // starsAchieved entry is non-null.
      if (model.getStarsAchieved().get(0) != null) {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        latestPoint.setStarred(true);
        scoreData.add(latestPoint);
      } else {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        scoreData.add(latestPoint);
      }
    }
    // Below three stars, the threshold at index starCount becomes a target point: with 1 star and
    // thresholds 0.5, 0.7, 0.9, the value 70 is added as the target.
    if (model.getStarCount() < 3) {
      LineViewMultipleScores.Data targetPoint =
          new LineViewMultipleScores.Data((int) Math.floor(model.getStarThresholds().get(model.getStarCount()) * 100));
      targetPoint.setTarget(true);
      scoreData.add(targetPoint);
    }
    // When the last two points share a value, the earlier one is lowered by one: 62, 70, 70
    // becomes 62, 69, 70, and with exactly two equal points the first is lowered.
    if (scoreData.size() == 2) {
      if (scoreData.get(0).getValue() == scoreData.get(1).getValue()) {
        scoreData.get(0).setValue(scoreData.get(0).getValue() - 1);
      }
    } else if (scoreData.size() > 2) {
      if (scoreData.get(scoreData.size() - 1).getValue() == scoreData.get(scoreData.size() - 2).getValue()) {
        scoreData.get(scoreData.size() - 2).setValue(scoreData.get(scoreData.size() - 2).getValue() - 1);
      }
    }
    pointPlotView.setBezierLine(true);
    // Horizontal spacing splits 700 across the points with integer division, so 3 points give 233
    // each; scoreData always holds at least one point here.
    pointPlotView.setStepSpace(700 / scoreData.size());
    pointPlotView.setData(scoreData);
    pointPlotView.setVisibility(View.VISIBLE);
    // The graph replaces the animation layout.
    lottieAnimationLayout.setVisibility(View.GONE);
  }

  /**
   * Swaps the overlay from the skip confirmation to the loader before a skip is handed to the
   * listener.
   */
  public void showLoading() {
    loadingScreen.setVisibility(View.VISIBLE);
    loader.setVisibility(View.VISIBLE);
    skipLayout.setVisibility(View.GONE);
  }

  /**
   * Builds points like showBestScoreGraph, but percentages are rounded instead of truncated (0.876
   * plots as 88, not 87) and no target point is added.
   */
  public final void showRevisionRunGraph(UserJourneyExerciseModel model) {
    List<LineViewMultipleScores.Data> scoreData = new ArrayList<>();
    if (model.getScores().size() > 1) {
      for (int i = 0; i < model.getScores().size(); i++) {
        if (model.getStarsAchieved().get(i) != null) {
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.round((model.getScores().get(i)) * 100));
          data.setStarred(true);
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        } else {
          // Just add scores
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.round((model.getScores().get(i)) * 100));
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        }
      }
    } else {
      if (model.getStarsAchieved().get(0) != null) {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.round((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        latestPoint.setStarred(true);
        scoreData.add(latestPoint);
      } else {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.round((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        scoreData.add(latestPoint);
      }
    }

    // Lowers the earlier of the last two points by one when they share a value, as in
    // showBestScoreGraph.
    if (scoreData.size() == 2) {
      if (scoreData.get(0).getValue() == scoreData.get(1).getValue()) {
        scoreData.get(0).setValue(scoreData.get(0).getValue() - 1);
      }
    } else if (scoreData.size() > 2) {
      if (scoreData.get(scoreData.size() - 1).getValue() == scoreData.get(scoreData.size() - 2).getValue()) {
        scoreData.get(scoreData.size() - 2).setValue(scoreData.get(scoreData.size() - 2).getValue() - 1);
      }
    }

    if (scoreData.size() == 2) {
      if (scoreData.get(0).getValue() == scoreData.get(1).getValue()) {
        scoreData.get(0).setValue(scoreData.get(0).getValue() - 1);
      }
    } else if (scoreData.size() > 2) {
      if (scoreData.get(scoreData.size() - 1).getValue() == scoreData.get(scoreData.size() - 2).getValue()) {
        scoreData.get(scoreData.size() - 2).setValue(scoreData.get(scoreData.size() - 2).getValue() - 1);
      }
    }

    pointPlotView.setBezierLine(true);
    pointPlotView.setStepSpace(700 / scoreData.size());
    pointPlotView.setData(scoreData);
    pointPlotView.setVisibility(View.VISIBLE);
    lottieAnimationLayout.setVisibility(View.GONE);
  }

  /**
   * Shows the latest score as a truncated percent in text and on the circular bar and hides the
   * graph: 0.456 shows 45.
   */
  public final void showUnfinishedProgress(UserJourneyExerciseModel model) {
    Double score = model.getScores().get(model.getScores().size() - 1);
    int progressVal = (int) Math.floor(score * 100);
    progress.setText(progressVal + "");
    etToPeView.setVisibility(View.VISIBLE);
    pointPlotView.setVisibility(View.GONE);
    progressBarfirst.setProgress((float) Math.floor(score * 100));
  }

  /**
   * Plays the star animations, plots the score history with a target point below three stars, then
   * fades the animation layout out after three seconds.
   */
  public final void showStarCelebration(UserJourneyExerciseModel model) {

    // At three stars only the three-star animation plays, and lottieAnimationLayout is not made
    // visible here; below three, the celebration and single-star animations both play inside it.
    if (model.getStarCount() == 3) {
      animationStar.setVisibility(View.VISIBLE);
      animationStar.setAnimation(Utils.getThreeStarAnimation());
      animationStar.playAnimation();
    } else {
      lottieAnimationLayout.setVisibility(View.VISIBLE);
      animationCelebration.setVisibility(View.VISIBLE);
      animationCelebration.setAnimation(Utils.getCelebrationAnimation());
      animationCelebration.playAnimation();

      animationStar.setVisibility(View.VISIBLE);
      animationStar.setAnimation(Utils.getStarAnimation());
      animationStar.playAnimation();
    }
    // Point building, target and tie-break follow the same rules as showBestScoreGraph.
    List<LineViewMultipleScores.Data> scoreData = new ArrayList<>();
    if (model.getScores().size() > 1) {
      for (int i = 0; i < model.getScores().size(); i++) {
        if (model.getStarsAchieved().get(i) != null) {
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          data.setStarred(true);
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        } else {
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        }
      }
    } else {
      if (model.getStarsAchieved().get(0) != null) {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        latestPoint.setStarred(true);
        scoreData.add(latestPoint);
      } else {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        scoreData.add(latestPoint);
      }
    }

    if (model.getStarCount() < 3) {
      LineViewMultipleScores.Data targetPoint =
          new LineViewMultipleScores.Data((int) Math.floor(model.getStarThresholds().get(model.getStarCount()) * 100));
      targetPoint.setTarget(true);
      scoreData.add(targetPoint);
    }

    if (scoreData.size() == 2) {
      if (scoreData.get(0).getValue() == scoreData.get(1).getValue()) {
        scoreData.get(0).setValue(scoreData.get(0).getValue() - 1);
      }
    } else if (scoreData.size() > 2) {
      if (scoreData.get(scoreData.size() - 1).getValue() == scoreData.get(scoreData.size() - 2).getValue()) {
        scoreData.get(scoreData.size() - 2).setValue(scoreData.get(scoreData.size() - 2).getValue() - 1);
      }
    }
    pointPlotView.setBezierLine(true);
    pointPlotView.setStepSpace(700 / scoreData.size());
    pointPlotView.setData(scoreData);
    pointPlotView.setVisibility(View.VISIBLE);

    // Only onFinish does work: after 3000 ms the layout fades to alpha 0 over 500 ms and is then
    // set GONE, leaving the graph as the visible result; the ticks every 1000 ms do nothing.
    CountDownTimer cdt =
        new CountDownTimer(3000, 1000) {
          @Override
          public void onTick(long l) {}

          @Override
          public void onFinish() {
            lottieAnimationLayout
                .animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(
                    new AnimatorListenerAdapter() {
                      @Override
                      public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lottieAnimationLayout.setVisibility(View.GONE);
                      }
                    });
          }
        };
    cdt.start();
  }

  /**
   * Hides the animation layout and plots the history plus target with the truncation and tie-break
   * rules of showBestScoreGraph; no animation plays.
   */
  public final void showGraphBetterThanAverage(UserJourneyExerciseModel model) {
    lottieAnimationLayout.setVisibility(View.GONE);

    List<LineViewMultipleScores.Data> scoreData = new ArrayList<>();
    if (model.getScores().size() > 1) {
      for (int i = 0; i < model.getScores().size(); i++) {
        if (model.getStarsAchieved().get(i) != null) {
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          data.setStarred(true);
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        } else {
          // Just add scores
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        }
      }
    } else {
      if (model.getStarsAchieved().get(0) != null) {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        latestPoint.setStarred(true);
        scoreData.add(latestPoint);
      } else {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        scoreData.add(latestPoint);
      }
    }

    if (model.getStarCount() < 3) {
      LineViewMultipleScores.Data targetPoint =
          new LineViewMultipleScores.Data((int) Math.floor(model.getStarThresholds().get(model.getStarCount()) * 100));
      targetPoint.setTarget(true);
      scoreData.add(targetPoint);
    }

    if (scoreData.size() == 2) {
      if (scoreData.get(0).getValue() == scoreData.get(1).getValue()) {
        scoreData.get(0).setValue(scoreData.get(0).getValue() - 1);
      }
    } else if (scoreData.size() > 2) {
      if (scoreData.get(scoreData.size() - 1).getValue() == scoreData.get(scoreData.size() - 2).getValue()) {
        scoreData.get(scoreData.size() - 2).setValue(scoreData.get(scoreData.size() - 2).getValue() - 1);
      }
    }
    pointPlotView.setBezierLine(true);
    pointPlotView.setStepSpace(700 / scoreData.size());
    pointPlotView.setData(scoreData);
    pointPlotView.setVisibility(View.VISIBLE);
  }

  /**
   * Draws the same points as showGraphBetterThanAverage; only the log line in handleTransitionCase
   * tells the two cases apart.
   */
  public final void showGraphLessThanAverage(UserJourneyExerciseModel model) {
    lottieAnimationLayout.setVisibility(View.GONE);

    List<LineViewMultipleScores.Data> scoreData = new ArrayList<>();
    if (model.getScores().size() > 1) {

      for (int i = 0; i < model.getScores().size(); i++) {
        if (model.getStarsAchieved().get(i) != null) {
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          data.setStarred(true);
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        } else {
          // Just add scores
          LineViewMultipleScores.Data data =
              new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(i)) * 100));
          if (model.getScores().size() - 1 == i) {
            data.setLatest(true);
          }
          scoreData.add(data);
        }
      }
    } else {
      if (model.getStarsAchieved().get(0) != null) {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        latestPoint.setStarred(true);
        scoreData.add(latestPoint);
      } else {
        LineViewMultipleScores.Data latestPoint =
            new LineViewMultipleScores.Data((int) Math.floor((model.getScores().get(0)) * 100));
        latestPoint.setLatest(true);
        scoreData.add(latestPoint);
      }
    }

    if (model.getStarCount() < 3) {
      LineViewMultipleScores.Data targetPoint =
          new LineViewMultipleScores.Data((int) Math.floor(model.getStarThresholds().get(model.getStarCount()) * 100));
      targetPoint.setTarget(true);
      scoreData.add(targetPoint);
    }

    if (scoreData.size() == 2) {
      if (scoreData.get(0).getValue() == scoreData.get(1).getValue()) {
        scoreData.get(0).setValue(scoreData.get(0).getValue() - 1);
      }
    } else if (scoreData.size() > 2) {
      if (scoreData.get(scoreData.size() - 1).getValue() == scoreData.get(scoreData.size() - 2).getValue()) {
        scoreData.get(scoreData.size() - 2).setValue(scoreData.get(scoreData.size() - 2).getValue() - 1);
      }
    }
    pointPlotView.setBezierLine(true);
    pointPlotView.setStepSpace(700 / scoreData.size());
    pointPlotView.setData(scoreData);
    pointPlotView.setVisibility(View.VISIBLE);
  }

  /**
   * Plays the three-star animation over the circular score view, which shows the latest score as a
   * truncated percent (0.934 shows 93) with the graph hidden, then fades the animation out after
   * three seconds as showStarCelebration does.
   */
  public void showThreeStarResult(UserJourneyExerciseModel model) {
    Double score = model.getScores().get(model.getScores().size() - 1);
    lottieAnimationLayout.setVisibility(View.VISIBLE);

    animationStar.setVisibility(View.VISIBLE);
    animationStar.setAnimation(Utils.getThreeStarAnimation());
    animationStar.playAnimation();

    int progressVal = (int) Math.floor(score * 100);
    progress.setText(progressVal + "");
    etToPeView.setVisibility(View.VISIBLE);
    pointPlotView.setVisibility(View.GONE);
    progressBarfirst.setProgress((float) Math.floor(score * 100));

    CountDownTimer cdt =
        new CountDownTimer(3000, 1000) {
          @Override
          public void onTick(long l) {}

          @Override
          public void onFinish() {
            lottieAnimationLayout
                .animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(
                    new AnimatorListenerAdapter() {
                      @Override
                      public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lottieAnimationLayout.setVisibility(View.GONE);
                      }
                    });
          }
        };
    cdt.start();
  }

  /**
   * Records that the skip confirmation has been seen, so later skip taps go straight to the
   * listener, and reveals the overlay holding it; the skipLesson label then confirms with
   * pendingButton and cancel hides it.
   */
  public final void markSkipPopupShown() {
    GarrotecApplication.preferences.edit().putBoolean("is_skipped_popup_shown", true).apply();
    loadingScreen.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    synchronized (lock) {
      // A click within 500 ms of the previous one is dropped but still resets the timer: clicks at
      // 1000, 1300 and 1900 ms handle 1000, drop 1300 (300 ms apart) and handle 1900 (600 ms
      // apart).
      long now = SystemClock.uptimeMillis();
      long diff = now - lastClickTime;
      lastClickTime = now;
      if (diff <= 500) {
        return;
      }
    }
    switch (v.getId()) {
      // Dispatch follows primaryButton's action string, not the label chosen in setupButtons, and
      // expects primaryButton to be set from a non-null first button.
      case R.id.bExerciseRepeat:
        if (interactionListener != null) {
          if (primaryButton.buttonAction.equals("finish_step")) {
            interactionListener.onFinishStep();
          } else if (primaryButton.buttonAction.equals("skip_lesson")) {
            if (GarrotecApplication.preferences.getBoolean("is_skipped_popup_shown", false)) {
              showLoading();
              interactionListener.onSkipLesson(primaryButton);
            } else {
              pendingButton = primaryButton;
              markSkipPopupShown();
            }
          } else if (primaryButton.buttonAction.equals("level_up")) {
            interactionListener.onLevelUp(primaryButton.actionIntent);
          } else if (primaryButton.buttonAction.equals("revise_step")) {
            interactionListener.onReviseStep();
          } else if (primaryButton.buttonAction.equals(UserJourneyStepTransitionButtonModel.REPEAT_LESSON)) {
            interactionListener.onRepeatLesson(primaryButton.actionIntent);
          } else if (primaryButton.buttonAction.equals(UserJourneyStepTransitionButtonModel.NEXT_EXERCISE)
              || primaryButton.actionIntent.uid.equals(GarrotecApplication.currentExercise.uid)) {
            GarrotecApplication.currentExercise = primaryButton.actionIntent;
            interactionListener.onLessonUpdated(true);
            interactionListener.onNextLesson();
          } else {
            interactionListener.onRepeatLesson(primaryButton.actionIntent);
          }
        }
        break;
      case R.id.bExerciseNextLesson:
        {
          // Module lessons and warm-ups ignore secondaryButton and open the next row of moduleRows
          // directly, finishing this activity; past the last row the activity just finishes.
          if (isModuleMode || isWarmUp) {
            int nextLessonPosition = lessonPosition + 1;
            int lessonListSize = moduleRows.size();
            Timber.d("SKIP_TO_LESSON :=> nextLessonPosition: %s", nextLessonPosition);
            Timber.d("SKIP_TO_LESSON :=> lessonListSize: %s", lessonListSize);
            if (nextLessonPosition < lessonListSize) {
              LessonModel nextLesson = moduleRows.get(nextLessonPosition).getLesson();
              Timber.d("SKIP_TO_LESSON :=> nextLesson: %s", nextLesson.getTitle());
              // The lesson type picks the screen: video and quiz have their own intent builders,
              // concept image and concept video go to MediaLoaderActivity with the row list and
              // position, and any other type opens a practice screen.
              if (nextLesson.getLessonType().equals("video")) {
                Intent intent =
                    Utils.getVideoLessonIntent(
                        activity,
                        nextLesson.get_id(),
                        nextLesson.getExtraInfo(),
                        nextLesson.getModuleId(),
                        0,
                        moduleRows,
                        nextLessonPosition);
                context.startActivity(intent);
                activity.finish();
              } else if (nextLesson.getLessonType().equals("quiz")) {
                Intent intent =
                    Utils.getQuizLessonIntent(
                        activity,
                        nextLesson.get_id(),
                        nextLesson.getExtraInfo(),
                        nextLesson.getModuleId(),
                        "QuizModuleActivty_QUIZ_TYPE_LESSON",
                        moduleRows,
                        nextLessonPosition);
                context.startActivity(intent);
                activity.finish();
              } else {
                if (nextLesson.getLessonType().equals("concept_image")
                    || nextLesson.getLessonType().equals("concept_video")) {
                  Intent intent = new Intent(context, MediaLoaderActivity.class);
                  intent.putExtra("concept_card_content", nextLesson);
                  intent.putExtra("course_lesson_list", (Serializable) moduleRows);
                  intent.putExtra("current_selected_lesson_position", nextLessonPosition);
                  context.startActivity(intent);
                  // Only the concept path sets a custom fade transition.
                  activity.overridePendingTransition(R.anim.fade_in_2, android.R.anim.fade_out);
                  activity.finish();
                } else {
                  Intent intent =
                      com.sydalin.garrotec.ui.Utils.Companion.buildPracticeIntent(
                          activity,
                          nextLesson.get_id(),
                          nextLesson.getModuleId(),
                          nextLesson.getExtraInfo(),
                          0,
                          moduleRows,
                          nextLessonPosition,
                          isPremium);
                  // Tells the practice screen whether it continues a warm-up.
                  intent.putExtra("is_from_warm_up", isWarmUp);
                  context.startActivity(intent);
                  activity.finish();
                }
              }
            } else {
              activity.finish();
            }
          } else if (interactionListener != null && secondaryButton != null) {
            if (secondaryButton.buttonAction.equals("finish_step")) {
              interactionListener.onFinishStep();
            } else if (secondaryButton.buttonAction.equals("level_up")) {
              interactionListener.onLevelUp(secondaryButton.actionIntent);
            } else if (secondaryButton.buttonAction.equals("revise_step")) {
              interactionListener.onReviseStep();
            } else if (secondaryButton.buttonAction.equals(UserJourneyStepTransitionButtonModel.REPEAT_LESSON)) {
              interactionListener.onRepeatLesson(secondaryButton.actionIntent);
            } else if (secondaryButton.buttonAction.equals("skip_lesson")) {
              if (GarrotecApplication.preferences.getBoolean("is_skipped_popup_shown", false)) {
                showLoading();
                interactionListener.onSkipLesson(secondaryButton);
              } else {
                pendingButton = secondaryButton;
                markSkipPopupShown();
              }
            } else if (secondaryButton.buttonAction.equals(UserJourneyStepTransitionButtonModel.NEXT_EXERCISE)
                || secondaryButton.actionIntent.uid.equals(GarrotecApplication.currentExercise.uid)) {
              GarrotecApplication.currentExercise = secondaryButton.actionIntent;
              interactionListener.onLessonUpdated(true);
              interactionListener.onNextLesson();
            } else {
              interactionListener.onRepeatLesson(secondaryButton.actionIntent);
            }
          }
        }
        break;
      case R.id.bExerciseShare:
      case R.id.bPracticeShareParent:
      case R.id.bPracticeShare:
        // Copies the recording into the share directory under the app name plus the title with
        // whitespace runs turned into hyphens, so "Morning Scales" gives "<app
        // name>-Morning-Scales.m4a", and offers the copy through a chooser.
        try {
          Intent sharingIntent = new Intent();
          sharingIntent.setType("audio/*");
          sharingIntent.setAction(Intent.ACTION_SEND);
          File file = new File(audioFilePath);
          String filename =
              context.getString(R.string.app_name) + "-" + transitionModel.title.replaceAll("\\s+", "-") + ".m4a";
          String destPath =
              FileUtils.getShareDirectory(context).toString() + File.separator + filename;
          File tempFile = new File(destPath);
          FileUtils.copyFile(file, tempFile);
          sharingIntent.putExtra(
              Intent.EXTRA_STREAM,
              FileProvider.getUriForFile(
                  context,
                  context.getPackageName() + ".provider",
                  tempFile));
          sharingIntent.putExtra(
              Intent.EXTRA_TEXT,
              "Practicing "
                  + transitionModel.title
                  + " on Riyaz. Here we go! \uD83D\uDE0A"
                  + " Try it yourself: https://get.app.example/get_app");
          Intent intent =
                  Intent.createChooser(sharingIntent, "Share via...");
          context.startActivity(intent);
        } catch (Exception e) {
          Timber.e(e);
        }
        break;

      // Cancel hides the overlay; pendingButton stays set and the skip preference stays true.
      case R.id.cancel:
        loadingScreen.setVisibility(View.GONE);
        break;

      case R.id.skipLesson:
        {
          // Confirms the skip with the button stored when the confirmation was first shown.
          if (interactionListener != null) {
            showLoading();
            interactionListener.onSkipLesson(pendingButton);
          }
        }
        break;

      case R.id.popupClose:
        if (interactionListener != null) {
          interactionListener.onClose();
        }
        break;

      // Continue clears the result views and button rows and animates in the feedback view, whose
      // buttons setupButtons already labelled and wired.
      case R.id.bPracticeContinue:
      case R.id.bPracticeContinueParent:
        title.setVisibility(View.GONE);
        tvXp.setVisibility(View.GONE);
        pointPlotView.setVisibility(View.GONE);
        etToPeView.setVisibility(View.GONE);
        tvDescriptionLayout.setVisibility(View.GONE);
        btnLayout.setVisibility(View.GONE);
        btnLayoutParent.setVisibility(View.GONE);
        feedBackView.setVisibility(View.VISIBLE);
        feedBackView.animateFeedbackIn();
        break;
    }
  }

  /**
   * Callbacks the host screen implements to act on the popup's buttons; in the dispatch above,
   * onLessonUpdated(true) is always followed by onNextLesson.
   */
  public interface InteractionListener {
    void onLessonUpdated(boolean isRepeated);

    void onClose();

    /**
     * Receives the button whose action is skip_lesson; after the confirmation it is the stored
     * pendingButton.
     */
    void onSkipLesson(UserJourneyStepTransitionButtonModel button);

    void onNextLesson();

    /**
     * Receives the button's actionIntent, including for actions that onClick does not recognise.
     */
    void onRepeatLesson(UserJourneyExerciseModel lesson);

    void onFinishStep();

    void onReviseStep();

    void onLevelUp(UserJourneyExerciseModel exercise);
  }
}
