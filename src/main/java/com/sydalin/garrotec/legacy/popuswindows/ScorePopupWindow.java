/*
 * Full-screen popup shown after a practice attempt. It can show the score, a score-history plot,
 * the XP earned, and Repeat, Practice or Finish buttons. The constructor binds the views first. If
 * a warm-up is running, it advances and persists the warm-up progress. It then picks a layout from
 * two flags. noAudio shows the headphone notice and hides the score and XP. Otherwise
 * isBtnVisible2 chooses between two paths. The scored path records the score through
 * Utils.updateLessonScoresAndTransition and calls updateXp. The other path shows a headphone
 * notice instead. Taps on close, continue and retry first go through requestReview. Only after
 * that do they reach the listener given to setClickListener.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.views.PointPlotView;
import com.sydalin.garrotec.legacy.views.transitionPopup.LineViewMultipleScores;
import com.sydalin.garrotec.ui.features.practice.PracticeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class ScorePopupWindow extends PopupWindow implements View.OnClickListener {
    @BindView(R.id.ivClose)
    public ImageView popupClose;
    @BindView(R.id.scoreText)
    public TextView score;
    @BindView(R.id.whiteBtnTitle)
    public TextView btnWhite;
    @BindView(R.id.whiteBtnSubTitle)
    public TextView whiteBtnSubTitle;
    @BindView(R.id.ivRepeatBtnIcon)
    public ImageView ivRepeatBtnIcon;
    @BindView(R.id.blueBtnTitle)
    public TextView btnBlue;
    @BindView(R.id.blueBtnSubTitle)
    public TextView blueBtnSubTitle;
    @BindView(R.id.outOfText)
    public TextView outOfText;
    @BindView(R.id.progressBarfirst)
    public CircularProgressBar progressBarfirst;
    @BindView(R.id.lineViewChart)
    public ConstraintLayout lineViewChart;
    @BindView(R.id.tvRetry)
    public LinearLayout tvRetry;
    @BindView(R.id.xpLayout)
    public LinearLayout xpLayout;
    @BindView(R.id.tvContinue)
    public LinearLayout tvContinue;
    @BindView(R.id.tvDescriptionLayout)
    public LinearLayout tvDescriptionLayout;
    @BindView(R.id.tvDescription)
    public TextView tvDescription;
    @BindView(R.id.tvTagLine)
    public TextView tvTagLine;
    @BindView(R.id.btnLayout)
    public LinearLayout btnLayout;
    @BindView(R.id.tvNoheadphone)
    public TextView tvNoheadphone;
    @BindView(R.id.titleXp)
    public TextView titleXp;
    @BindView(R.id.xpCount)
    public TextView xpCount;
    @BindView(R.id.ivHeadphone)
    public ImageView ivHeadphone;
    @BindView(R.id.layoutHeadphone)
    public RelativeLayout layoutHeadphone;
    @BindView(R.id.animationLayout)
    public RelativeLayout animationLayout;
    @BindView(R.id.animationLottie)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.pointView)
    public PointPlotView pointPlotView;

    /**
     * Unmultiplied XP from updateXp. It is raised to at least 1 only in the branch where a stored
     * multiplier above 1 applies.
     */
    public int xp;
    public ScorePopupWindowClickListener clickListener;
    public Activity activity;
    /**
     * SystemClock uptime of the last continue completion that reached the debounce check. It
     * starts at 0.
     */
    public long lastClickTime = 0;
    /**
     * Static, so every ScorePopupWindow instance shares this one lock, while each instance keeps
     * its own lastClickTime.
     */
    public static final Object clickLock = new Object();
    /**
     * Stays 0 unless updateXp runs with a stored multiplier above 1.
     */
    public int multipliedXp = 0;
    /**
     * Milliseconds. updateXp converts this to seconds with integer division, so 1999 becomes 1.
     */
    public int durationMillis = 0;
    public double scoreValue = 0.0;

    /**
     * scoreNumber is unboxed into scoreValue and scaled for the progress ring, so a null value
     * throws NullPointerException here. scoreText is shown as given and is also parsed as an
     * integer to choose a branch.
     */
    public ScorePopupWindow(Context context, Activity activity,
                            View contentView, Double scoreNumber, String scoreText, boolean isBtnVisible,
                            boolean isBtnVisible2, boolean noAudio, int inputDuration, String lessonId,
                            String transTitle, boolean retry) {
        // The last argument makes the popup focusable. MATCH_PARENT in both directions makes it
        // cover the whole window.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Must come before any bound field is used below. Binding fails with an exception if
        // contentView lacks one of the required ids.
        ButterKnife.bind(this, contentView);

        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationScreenPopup);

        this.activity = activity;
        titleXp.setText(transTitle);
        durationMillis = inputDuration;
        this.scoreValue = scoreNumber;
        // The hour field is on a 12-hour clock, followed by an AM/PM marker. The value is stored
        // only when the final warm-up lesson shows Finish.
        String date_n = new SimpleDateFormat("dd:MM:yy:hh:mm:ss aa").format(Calendar.getInstance().getTime());

        // Progress is saved under the selected genre's key, as the warm-up screen reads it. Any
        // genre id other than the two listed, including null, uses the hindustani key.
        if (GarrotecApplication.warmUpInProgress) {
            // The increment comes before the Finish checks further down, so the popup that reaches
            // the lesson total shows Finish. Example: with 5 lessons and progress 4, this makes 5
            // and the blue button reads Finish.
            GarrotecApplication.warmUpCurrentProgress += 1;
            if ("eNCeoaGeNs".equals(GarrotecApplication.getSelectedGenreId())) {
                GarrotecApplication.sharedPrefs.edit().putInt("warmup_carnatic_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
            } else if ("RAyk8MHg1T".equals(GarrotecApplication.getSelectedGenreId())) {
                GarrotecApplication.sharedPrefs.edit().putInt("warmup_western_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
            } else {
                GarrotecApplication.sharedPrefs.edit().putInt("warmup_hindustani_current_progress", GarrotecApplication.warmUpCurrentProgress).apply();
            }
        }

        Utils.checkInAppReviewLaunch(context);

        if (!noAudio) {
            if (isBtnVisible2) {
                int scoreNum = 0;
                try {
                    // If scoreText is null or not an integer, scoreNum stays 0, which still passes
                    // the >= 0 test. Only a parsed negative integer takes the else branch.
                    scoreNum = Integer.parseInt(scoreText);
                } catch (NumberFormatException e) {}
                if (scoreNum >= 0) {
                    btnLayout.setVisibility(View.VISIBLE);
                    // Records this score for the lesson. The returned model supplies the history,
                    // description and tag line used below.
                    UserJourneyStepTransitionModel transitionModel = Utils.updateLessonScoresAndTransition(lessonId, scoreNumber);
                    Timber.d("RETURNED_MODEL :=> " + transitionModel.toString());
                    ArrayList scores = new ArrayList<>();
                    try {
                        // If reading the history throws, scores stays an empty list, and the
                        // circular score view is used instead of the plot.
                        scores = transitionModel.getScoreHistory().scores;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Timber.d("SCORES :=> " + scores.toString());
                    // The plot needs at least two stored scores and is never used during a
                    // warm-up. The loop skips the history's last entry and adds scoreNumber as the
                    // current point. Example: history [0.42, 0.55, 0.61] with score 0.61 gives
                    // points 42, 55 and 61, with the last one marked current.
                    if (scores.size() > 1 && !GarrotecApplication.warmUpInProgress) {
                        List<LineViewMultipleScores.Data> data = new ArrayList<>();
                        for (int i = 0; i < scores.size() - 1; i++) {
                            // Each history element must be a Double, or the cast throws
                            // ClassCastException. Fractions are floored to whole percent, so 0.876
                            // becomes 87.
                            data.add( new LineViewMultipleScores.Data((int)Math.floor((double)scores.get(i)*100d)) );
                        }
                        // the current score is the last point of the plot
                        LineViewMultipleScores.Data currentPoint = new LineViewMultipleScores.Data((int)Math.floor(scoreNumber * 100d));
                        currentPoint.setCurrent(true);
                        data.add(currentPoint);
                        Timber.d("SCORES :=> data: " + data.toString());
                        pointPlotView.setBezierLine(true);
                        // Spacing shrinks as points are added. Four points give 200 per step, and
                        // three give 266 after integer division.
                        pointPlotView.setStepSpace(800/data.size());
                        pointPlotView.setData(data);
                        pointPlotView.setVisibility(View.VISIBLE);
                        lineViewChart.setVisibility(View.GONE);

                        // The layout is shown if either text exists. Each text view is then shown
                        // only for its own non-null value.
                        if (transitionModel.getDescription() != null || transitionModel.getTagLine() != null) {
                            tvDescriptionLayout.setVisibility(View.VISIBLE);
                        }

                        if(transitionModel.getDescription() != null) {
                            tvDescription.setText(transitionModel.getDescription());
                            tvDescription.setVisibility(View.VISIBLE);
                        }
                        if(transitionModel.getTagLine() != null) {
                            tvTagLine.setText(transitionModel.getTagLine());
                            tvTagLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        pointPlotView.setVisibility(View.INVISIBLE);
                        tvDescriptionLayout.setVisibility(View.GONE);
                        lineViewChart.setVisibility(View.VISIBLE);
                        if (scoreText != null) {
                            score.setText(scoreText);
                            progressBarfirst.setProgressMax(100f);
                            // Converts the fraction to a percent on a 0 to 100 scale. Example:
                            // 0.736 rounds to 74.
                            progressBarfirst.setProgressWithAnimation(Math.round(scoreNumber * 100));
                        }
                    }
                    // When the Lottie animation ends, this hides both the overlay and the
                    // animation view. The other callbacks do nothing.
                    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animationLayout.setVisibility(View.GONE);
                            lottieAnimationView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    // Reached only when scoreText parsed to a negative integer, so scoreText is
                    // non-null here. No score is recorded for the lesson on this path.
                    btnLayout.setVisibility(View.VISIBLE);
                    if (scoreText != null) {
                        score.setText(scoreText);
                        progressBarfirst.setProgressMax(100f);
                        progressBarfirst.setProgressWithAnimation(Math.round(scoreNumber * 100));
                        lottieAnimationView.setVisibility(View.GONE);
                    }
                }

                btnWhite.setText("Repeat");
                // Finish replaces Practice only while a warm-up is running and the increment above
                // has reached warmUpTotalLessons. On Finish, the completion time is also
                // persisted.
                if (GarrotecApplication.warmUpCurrentProgress == GarrotecApplication.warmUpTotalLessons && GarrotecApplication.warmUpInProgress) {
                    btnBlue.setText("Finish");
                    blueBtnSubTitle.setText("this session");
                    GarrotecApplication.sharedPrefs.edit().putString("quick_warmup_time", date_n).apply();
                } else {
                    btnBlue.setText("Practice");
                    blueBtnSubTitle.setText("next lesson");
                }
                // Reads durationMillis and scoreValue, so it must run after both are assigned
                // above.
                updateXp();

                // Repeats the score and ring setup for every scored path. This includes the plot
                // path, where the ring's container was already hidden.
                if (scoreText != null) {
                    score.setText(scoreText);
                    progressBarfirst.setProgressMax(100f);
                    progressBarfirst.setProgressWithAnimation(Math.round(scoreNumber * 100));
                }
            } else {
                // Headphone-notice path. No score is recorded, no XP is computed, and the score,
                // plot and XP views are hidden.
                btnWhite.setText("Repeat");
                if (GarrotecApplication.warmUpCurrentProgress == GarrotecApplication.warmUpTotalLessons && GarrotecApplication.warmUpInProgress) {
                    btnBlue.setText("Finish");
                    blueBtnSubTitle.setText("this session");
                    GarrotecApplication.sharedPrefs.edit().putString("quick_warmup_time", date_n).apply();
                } else {
                    // Only the Practice case sets the button row visible here. On Finish, the row
                    // keeps whatever visibility the layout gives it.
                    btnLayout.setVisibility(View.VISIBLE);
                    btnBlue.setVisibility(View.VISIBLE);
                    btnBlue.setText("Practice");
                    blueBtnSubTitle.setText("next lesson");
                }
                lineViewChart.setVisibility(View.GONE);
                pointPlotView.setVisibility(View.GONE);
                progressBarfirst.setVisibility(View.GONE);
                xpLayout.setVisibility(View.GONE);
                layoutHeadphone.setVisibility(View.VISIBLE);
                tvNoheadphone.setVisibility(View.VISIBLE);
            }
        } else {
            // No-audio path. The continue view is hidden, and neither button titles nor XP are
            // set.
            btnLayout.setVisibility(View.VISIBLE);
            tvContinue.setVisibility(View.GONE);
            progressBarfirst.setVisibility(View.GONE);
            xpLayout.setVisibility(View.GONE);
            layoutHeadphone.setVisibility(View.VISIBLE);
            tvNoheadphone.setVisibility(View.VISIBLE);
        }

        // One listener handles all three views, and onClick tells them apart by view id.
        tvContinue.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        popupClose.setOnClickListener(this);
    }

    /**
     * Runs once requestReview has either finished the review flow or skipped it.
     */
    public interface CheckInAppReview {
        void onComplete();
    }

    /**
     * The task's result is not inspected. The callback runs whether the review flow succeeded or
     * failed.
     */
    public static void onReviewTaskComplete(CheckInAppReview checkInAppReview, Task task) {
        checkInAppReview.onComplete();
    }

    /**
     * The review flow launches only if the app flag allows it, an activity is held, and review
     * info is already loaded. Otherwise the callback runs immediately. When the flow does launch,
     * the last-shown time and the post-update flag are saved at once, while the callback waits for
     * the flow's task to complete.
     */
    public final void requestReview(CheckInAppReview checkInAppReview) {
        if (GarrotecApplication.shouldShowInAppReview && activity != null && GarrotecApplication.reviewInfo != null) {
            GarrotecApplication.reviewManager.launchReviewFlow(activity, GarrotecApplication.reviewInfo).addOnCompleteListener(task -> onReviewTaskComplete(checkInAppReview, task));
            long lastReviewTime = Utils.currentTimeMillis();
            GarrotecApplication.sharedPrefs.edit().putLong("in_app_review_last_shown", lastReviewTime).apply();
            GarrotecApplication.sharedPrefs.edit().putBoolean("set_review_post_update", true).apply();
        } else {
            checkInAppReview.onComplete();
        }
    }

    /**
     * The multiplier applies only when the stored value is above 1. A missing key counts as 0 in
     * that test. Example: with computeStepPoints returning 7.4 and a multiplier of 3, xp becomes 7
     * and the label reads "+ 22 xps" (22.2 rounded). The floor of 1 applies only to xp, because
     * the displayed count is recomputed from the raw points.
     */
    public final void updateXp() {
        if (GarrotecApplication.sharedPrefs.getInt("current_multipliers", 0) > 1) {
            int multiplier = GarrotecApplication.sharedPrefs.getInt("current_multipliers", 1);
            xp = (int) Utils.computeStepPoints(durationMillis/1000, scoreValue);

            if (xp < 1) {
                xp = 1;
            }

            multipliedXp = (int) Math.round(multiplier * Utils.computeStepPoints(durationMillis/1000, scoreValue));
            xpCount.setText("+ " + multipliedXp + " xps");
            Timber.d("current multiplier : " + multiplier);
        } else {
            xp = (int) Utils.computeStepPoints(durationMillis/1000, scoreValue);

            xpCount.setText("+ " + xp + " xps");
            Timber.d("current multiplier : 0..");
        }
    }

    public void setClickListener(ScorePopupWindowClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Ids that don't match any case are ignored. Every action waits for requestReview, so listener
     * calls happen only after any review flow has completed.
     */
    @Override
    public void onClick(View v) {
        Timber.d("onClick Result Screen");
        switch (v.getId()) {
            case R.id.ivClose: {
                requestReview(new CheckInAppReview() {
                    @Override
                    public void onComplete() {
                        if (clickListener != null) {
                            clickListener.onClose();
                        }
                    }
                });
                break;
            }
            case R.id.tvContinue: {
                requestReview(new CheckInAppReview() {
                    @Override
                    public void onComplete() {
                        // A continue completion within 300 ms of the previous one is dropped. The
                        // time is stored even for dropped completions, so a run of quick taps
                        // keeps extending the window. Example: completions at 1000, 1200 and 1600
                        // ms: the one at 1200 is dropped and the one at 1600 passes.
                        synchronized (clickLock) {
                            long currentTime = SystemClock.uptimeMillis();
                            long elapsedTime = currentTime - lastClickTime;
                            lastClickTime = currentTime;
                            // Within double click threshold?
                            if (elapsedTime <= 300) {
                                return;
                            }
                        }
                        if (clickListener != null) {
                            clickListener.onContinue();
                        }
                    }
                });
                break;
            }
            case R.id.tvRetry: {
                requestReview(new CheckInAppReview() {
                    @Override
                    public void onComplete() {
                        // The retry flag is set on the shared fragment state even when no listener
                        // is set. The popup dismisses itself only when a listener exists, and only
                        // after onRetry and onRetryComplete have run.
                        PracticeFragment.sharedState.setRetryRequested(true);
                        if (clickListener != null) {
                            clickListener.onRetry(true);
                            clickListener.onRetryComplete();
                            dismiss();
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Receives the actions forwarded from onClick. This class always passes true to onRetry.
     */
    public interface ScorePopupWindowClickListener {
        void onContinue();

        void onRetry(boolean isPosting);

        void onRetryComplete();

        void onClose();
    }
}
