/*
 * Connects a TransitionPopup to the views in its layout. The constructor looks up thirty views by
 * id, including PointPlotView, FeedbackView and Lottie animation views, and stores each in a field
 * of the popup. unbind sets the same fields back to null and drops the binding's own target
 * reference, so it works once and a second call throws IllegalStateException. No click listeners
 * are attached in this binding.
 */
package com.sydalin.garrotec.legacy.popuswindows.newpopups;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.views.PointPlotView;
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView;

/**
 * Class responsible for binding the TransitionPopup class to its corresponding view.
 */
public class TransitionPopup_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null that unbind leaves here is the
   * only record that the binding was cleared.
   */
  public TransitionPopup target;

  /**
   * Constructor to bind the TransitionPopup class to its corresponding view.
   *
   * @param target The instance of the TransitionPopup class.
   * @param view   The view associated with the TransitionPopup.
   */
  public TransitionPopup_ViewBinding(TransitionPopup target, View view) {
    this.target = target;

    // Lookups run in order and each throws if its id is absent or the view has another class, so a
    // custom view such as PointPlotView must be that type or a subclass in the layout, or binding
    // fails here.
    target.pointPlotView = Utils.findRequiredViewAsType(view, R.id.pointView, "field 'pointPlotView'", PointPlotView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.tvScreenTitle, "field 'title'", TextView.class);
    target.tvXp = Utils.findRequiredViewAsType(view, R.id.tvXPs, "field 'tvXp'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(view, R.id.tvProgress, "field 'progress'", TextView.class);
    // cancelSkip, skipLesson and loadingScreen use the same ids as the song popup binding, so both
    // layouts must define them; here the loadingScreen id feeds a field named loadingScreen, where
    // the song popup stores it as skipView.
    target.cancelSkip = Utils.findRequiredViewAsType(view, R.id.cancel, "field 'cancelSkip'", TextView.class);
    target.skipLesson = Utils.findRequiredViewAsType(view, R.id.skipLesson, "field 'skipLesson'", TextView.class);
    target.loadingScreen = Utils.findRequiredViewAsType(view, R.id.loadingScreen, "field 'loadingScreen'", ConstraintLayout.class);
    target.skipLayout = Utils.findRequiredViewAsType(view, R.id.skipLayout, "field 'skipLayout'", ConstraintLayout.class);
    target.loader = Utils.findRequiredViewAsType(view, R.id.loader, "field 'loader'", LottieAnimationView.class);
    target.progressBarfirst = Utils.findRequiredViewAsType(view, R.id.progressBarfirst, "field 'progressBarfirst'", CircularProgressBar.class);
    target.etToPeView = Utils.findRequiredViewAsType(view, R.id.etToPeView, "field 'etToPeView'", ConstraintLayout.class);
    // The close button id here is popupClose, unlike btnPopupClose in the song popup layout, so
    // the two layouts are not interchangeable for this field.
    target.popupClose = Utils.findRequiredViewAsType(view, R.id.popupClose, "field 'popupClose'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvTagLine = Utils.findRequiredViewAsType(view, R.id.tvTagLine, "field 'tvTagLine'", TextView.class);
    target.tvShareWithTeacher = Utils.findRequiredViewAsType(view, R.id.tvShareWithTeacher, "field 'tvShareWithTeacher'", TextView.class);
    target.tvDescriptionLayout = Utils.findRequiredViewAsType(view, R.id.tvDescriptionLayout, "field 'tvDescriptionLayout'", LinearLayout.class);
    target.btnLayout = Utils.findRequiredViewAsType(view, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    target.btnLayoutParent = Utils.findRequiredViewAsType(view, R.id.btnLayoutParent, "field 'btnLayoutParent'", LinearLayout.class);
    target.btnLayoutExercise = Utils.findRequiredViewAsType(view, R.id.btnLayoutExercise, "field 'btnLayoutExercise'", LinearLayout.class);
    // The exercise and practice buttons are plain Button views bound to fields only; each Parent
    // variant has its own id and is looked up as a separate view from the button without the
    // suffix.
    target.bExerciseShare = Utils.findRequiredViewAsType(view, R.id.bExerciseShare, "field 'bExerciseShare'", Button.class);
    target.bExerciseNextLesson = Utils.findRequiredViewAsType(view, R.id.bExerciseNextLesson, "field 'bExerciseNextLesson'", Button.class);
    target.bExerciseRepeat = Utils.findRequiredViewAsType(view, R.id.bExerciseRepeat, "field 'bExerciseRepeat'", Button.class);
    target.bPracticeContinue = Utils.findRequiredViewAsType(view, R.id.bPracticeContinue, "field 'bPracticeContinue'", Button.class);
    target.bPracticeContinueParent = Utils.findRequiredViewAsType(view, R.id.bPracticeContinueParent, "field 'bPracticeContinueParent'", Button.class);
    target.bPracticeShare = Utils.findRequiredViewAsType(view, R.id.bPracticeShare, "field 'bPracticeShare'", Button.class);
    target.bPracticeShareParent = Utils.findRequiredViewAsType(view, R.id.bPracticeShareParent, "field 'bPracticeShareParent'", Button.class);
    target.feedBackView = Utils.findRequiredViewAsType(view, R.id.feedBackView, "field 'feedBackView'", FeedbackView.class);
    target.lottieAnimationLayout = Utils.findRequiredViewAsType(view, R.id.lottieAnimationLayout, "field 'lottieAnimationLayout'",
            RelativeLayout.class);
    target.animationStar = Utils.findRequiredViewAsType(view, R.id.animationStar, "field 'animationStar'", LottieAnimationView.class);
    target.animationCelebration = Utils.findRequiredViewAsType(view, R.id.animationCelebration, "field 'animationCelebration'",
            LottieAnimationView.class);
  }

  /**
   * Clears the views bound to the TransitionPopup.
   */
  @Override
  public void unbind() {
    // Reads the target before clearing it; the null check turns a repeated unbind into
    // IllegalStateException instead of silently resetting nothing.
    TransitionPopup target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    // Resets all thirty fields set in the constructor, in the same order, so a popup that outlives
    // its layout does not keep those views alive; keep the two lists in step when adding a view.
    target.pointPlotView = null;
    target.title = null;
    target.tvXp = null;
    target.progress = null;
    target.cancelSkip = null;
    target.skipLesson = null;
    target.loadingScreen = null;
    target.skipLayout = null;
    target.loader = null;
    target.progressBarfirst = null;
    target.etToPeView = null;
    target.popupClose = null;
    target.tvDescription = null;
    target.tvTagLine = null;
    target.tvShareWithTeacher = null;
    target.tvDescriptionLayout = null;
    target.btnLayout = null;
    target.btnLayoutParent = null;
    target.btnLayoutExercise = null;
    target.bExerciseShare = null;
    target.bExerciseNextLesson = null;
    target.bExerciseRepeat = null;
    target.bPracticeContinue = null;
    target.bPracticeContinueParent = null;
    target.bPracticeShare = null;
    target.bPracticeShareParent = null;
    target.feedBackView = null;
    target.lottieAnimationLayout = null;
    target.animationStar = null;
    target.animationCelebration = null;
  }
}
