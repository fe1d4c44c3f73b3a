/*
 * Binds the quiz finish fragment's score text, result text, progress circle and three tappable
 * views, and sends taps on retake, continue and close to the fragment's onClickRedo,
 * onClickContinue and onClickQuizClose. Views go into fragment fields, while the tapped views are
 * also kept on this binding so unbind can remove their listeners.
 */
package com.sydalin.garrotec.legacy.quizzes.quizfinishscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;

public class QuizFinishFragment_ViewBinding implements Unbinder {
  public QuizFinishFragment target;

  public View viewRetake;

  public View viewContinue;

  public View viewQuizClose;

  public QuizFinishFragment_ViewBinding(final QuizFinishFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout missing any of these ids throws during
    // construction and leaves the later fields unset.
    target.textViewquizScorePrecentage = Utils.findRequiredViewAsType(source, R.id.tvQuizScorePercentage, "field 'textViewquizScorePrecentage'", TextView.class);
    target.textViewquizResult = Utils.findRequiredViewAsType(source, R.id.tvQuizResult, "field 'textViewquizResult'", TextView.class);
    target.quizFinishProgressCircle = Utils.findRequiredViewAsType(source, R.id.quizFinishProgressCircle, "field 'quizFinishProgressCircle'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btRetake, "field 'retakeButton' and method 'onClickRedo'");
    target.retakeButton = Utils.castView(view, R.id.btRetake, "field 'retakeButton'", TextView.class);
    viewRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'continueButton' and method 'onClickContinue'");
    target.continueButton = Utils.castView(view, R.id.btnContinue, "field 'continueButton'", TextView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
    // The close icon gets no fragment field; it is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.ivQuizFinishClose, "method 'onClickQuizClose'");
    viewQuizClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQuizClose();
      }
    });
  }

  @Override
  public void unbind() {
    QuizFinishFragment target = this.target;
    // Clearing target first makes any later unbind call throw; the fragment fields are nulled
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewquizScorePrecentage = null;
    target.textViewquizResult = null;
    target.quizFinishProgressCircle = null;
    target.retakeButton = null;
    target.continueButton = null;

    // No null checks are needed because the constructor either set all three views or threw.
    viewRetake.setOnClickListener(null);
    viewRetake = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewQuizClose.setOnClickListener(null);
    viewQuizClose = null;
  }
}
