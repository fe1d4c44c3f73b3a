/*
 * Binds the quiz question screen's views, nearly all through optional lookups, so a layout may
 * omit any of them except the continue and check buttons. Taps on text choices, image choices, the
 * question play button, continue and check each build a fresh QuizScreenClickListener from the
 * fragment and an integer code and pass it the tapped view. unbind nulls every field and detaches
 * each listener that was attached.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;

import quizscreen.QuizScreenClickListener;

public final class QuizScreenFragment_ViewBinding implements Unbinder {
  public QuizScreenFragment target;

  // The fragment reads its views through its view bindings, so the views found here are kept on
  // this binding; each tap goes through the fragment's QuizScreenClickListener.
  public ViewGroup questionContent, choiceContent, imageChoice1Bkg, imageChoice2Bkg, imageChoice3Bkg, imageChoice4Bkg;

  public TextView question, textChoice1, textChoice2, textChoice3, textChoice4, hint, tvHintTitle;

  public ConstraintLayout textChoice1Layout, textChoice2Layout, textChoice3Layout, textChoice4Layout, blurViewLoading;

  public ImageView playChoice1, playChoice2, playChoice3, playChoice4, imageChoice1, imageChoice2, imageChoice3, imageChoice4, questionImage, playQuestion;

  public CircularProgressBar progressAudio;

  /**
   * These two are the only fields here whose views must exist; every other field may be null after
   * construction.
   */
  public Button continueButton, checkButton;

  public LinearLayout layoutHint;

  /**
   * The viewX fields hold the same views as the typed fields and exist so unbind can remove click
   * listeners; each stays null when its view was absent.
   */
  public View viewTextChoice1Layout;

  public View viewTextChoice2Layout;

  public View viewTextChoice3Layout;

  public View viewTextChoice4Layout;

  public View viewImageChoice1;

  public View viewImageChoice2;

  public View viewImageChoice3;

  public View viewImageChoice4;

  public View viewPlayQuestion;

  public View viewContinue;

  public View viewCheck;

  /**
   * target is captured by every anonymous listener below, so the tapped views keep the fragment
   * reachable until unbind removes the listeners.
   */
  public QuizScreenFragment_ViewBinding(final QuizScreenFragment target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null for an absent id instead of throwing, so any of these
    // fields may be null and readers must check.
    questionContent = Utils.findOptionalViewAsType(source, R.id.flQuestionContent, "field 'questionContent'", ViewGroup.class);
    choiceContent = Utils.findOptionalViewAsType(source, R.id.flChoiceContent, "field 'choiceContent'", ViewGroup.class);
    question = Utils.findOptionalViewAsType(source, R.id.tvQuestionText, "field 'question'", TextView.class);
    textChoice1 = Utils.findOptionalViewAsType(source, R.id.tvChoice1, "field 'textChoice1'", TextView.class);
    textChoice2 = Utils.findOptionalViewAsType(source, R.id.tvChoice2, "field 'textChoice2'", TextView.class);
    textChoice3 = Utils.findOptionalViewAsType(source, R.id.tvChoice3, "field 'textChoice3'", TextView.class);
    textChoice4 = Utils.findOptionalViewAsType(source, R.id.tvChoice4, "field 'textChoice4'", TextView.class);
    // Plain findViewById may return null; castView then leaves the field null, and the null check
    // below skips wiring a listener.
    view = source.findViewById(R.id.textChoice1Layout);
    textChoice1Layout = Utils.castView(view, R.id.textChoice1Layout, "field 'textChoice1Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice1Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Code 13 belongs to the first text choice while the other three text choices use 3, 4
          // and 5; across this binding the codes 0 to 9 and 13 each appear on exactly one view.
          new QuizScreenClickListener(target, 13).onClick(v);
        }
      });
    }
    // Choices 2 to 4 repeat the same pattern with their own ids and codes; the typed field and the
    // listener field go null together when the view is missing.
    view = source.findViewById(R.id.textChoice2Layout);
    textChoice2Layout = Utils.castView(view, R.id.textChoice2Layout, "field 'textChoice2Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice2Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          new QuizScreenClickListener(target, 3).onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.textChoice3Layout);
    textChoice3Layout = Utils.castView(view, R.id.textChoice3Layout, "field 'textChoice3Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice3Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          new QuizScreenClickListener(target, 4).onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.textChoice4Layout);
    textChoice4Layout = Utils.castView(view, R.id.textChoice4Layout, "field 'textChoice4Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice4Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          new QuizScreenClickListener(target, 5).onClick(v);
        }
      });
    }
    // The per-choice play icons are bound without listeners, so tapping them does nothing through
    // this binding.
    playChoice1 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice1, "field 'playChoice1'", ImageView.class);
    playChoice2 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice2, "field 'playChoice2'", ImageView.class);
    playChoice3 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice3, "field 'playChoice3'", ImageView.class);
    playChoice4 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice4, "field 'playChoice4'", ImageView.class);
    // Image choices mirror the text choices: optional, wired only when present, with codes 6 to 9
    // for choices 1 to 4.
    view = source.findViewById(R.id.ivChoice1);
    imageChoice1 = Utils.castView(view, R.id.ivChoice1, "field 'imageChoice1'", ImageView.class);
    if (view != null) {
      viewImageChoice1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // A new listener is built on each tap, so no listener instance carries state from one
          // tap to the next.
          new QuizScreenClickListener(target, 6).onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ivChoice2);
    imageChoice2 = Utils.castView(view, R.id.ivChoice2, "field 'imageChoice2'", ImageView.class);
    if (view != null) {
      viewImageChoice2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          new QuizScreenClickListener(target, 7).onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ivChoice3);
    imageChoice3 = Utils.castView(view, R.id.ivChoice3, "field 'imageChoice3'", ImageView.class);
    if (view != null) {
      viewImageChoice3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          new QuizScreenClickListener(target, 8).onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ivChoice4);
    imageChoice4 = Utils.castView(view, R.id.ivChoice4, "field 'imageChoice4'", ImageView.class);
    if (view != null) {
      viewImageChoice4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          new QuizScreenClickListener(target, 9).onClick(v);
        }
      });
    }
    // The flImageChoiceN containers are bound as plain ViewGroups with no listeners, separate from
    // the ivChoiceN views.
    imageChoice1Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice1, "field 'imageChoice1Bkg'", ViewGroup.class);
    imageChoice2Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice2, "field 'imageChoice2Bkg'", ViewGroup.class);
    imageChoice3Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice3, "field 'imageChoice3Bkg'", ViewGroup.class);
    imageChoice4Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice4, "field 'imageChoice4Bkg'", ViewGroup.class);
    questionImage = Utils.findOptionalViewAsType(source, R.id.ivQuestionImage, "field 'questionImage'", ImageView.class);
    // The question play view uses code 2 and, like the choices, is wired only when the layout has
    // it.
    view = source.findViewById(R.id.btPlayQuestion);
    playQuestion = Utils.castView(view, R.id.btPlayQuestion, "field 'playQuestion'", ImageView.class);
    if (view != null) {
      viewPlayQuestion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          new QuizScreenClickListener(target, 2).onClick(v);
        }
      });
    }
    progressAudio = Utils.findOptionalViewAsType(source, R.id.progressAudio, "field 'progressAudio'", CircularProgressBar.class);
    // Continue and check are required: a layout without btnContinue or btCheck throws here and the
    // rest of binding does not run.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onClickContinue'");
    continueButton = Utils.castView(view, R.id.btnContinue, "field 'continueButton'", Button.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Continue taps use code 1 and check taps use code 0, the lowest codes in this binding.
        new QuizScreenClickListener(target, 1).onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCheck, "method 'onClickCheck'");
    checkButton = Utils.castView(view, R.id.btCheck, "field 'checkButton'", Button.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        new QuizScreenClickListener(target, 0).onClick(v);
      }
    });
    // These last four optional views get no listeners; blurViewLoading, tvHint, tvHintTitle and
    // layoutHint may each be null.
    blurViewLoading = Utils.findOptionalViewAsType(source, R.id.blurViewLoading, "field 'blurViewLoading'", ConstraintLayout.class);
    hint = Utils.findOptionalViewAsType(source, R.id.tvHint, "field 'hint'", TextView.class);
    tvHintTitle = Utils.findOptionalViewAsType(source, R.id.tvHintTitle, "field 'tvHintTitle'", TextView.class);
    layoutHint = Utils.findOptionalViewAsType(source, R.id.layoutHint, "field 'layoutHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuizScreenFragment target = this.target;
    // A second unbind throws here; clearing target first means the binding counts as cleared even
    // if a later step in this method fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so this binding holds no views after unbinding.
    questionContent = null;
    choiceContent = null;
    question = null;
    textChoice1 = null;
    textChoice2 = null;
    textChoice3 = null;
    textChoice4 = null;
    textChoice1Layout = null;
    textChoice2Layout = null;
    textChoice3Layout = null;
    textChoice4Layout = null;
    playChoice1 = null;
    playChoice2 = null;
    playChoice3 = null;
    playChoice4 = null;
    imageChoice1 = null;
    imageChoice2 = null;
    imageChoice3 = null;
    imageChoice4 = null;
    imageChoice1Bkg = null;
    imageChoice2Bkg = null;
    imageChoice3Bkg = null;
    imageChoice4Bkg = null;
    questionImage = null;
    playQuestion = null;
    progressAudio = null;
    continueButton = null;
    checkButton = null;
    blurViewLoading = null;
    hint = null;
    tvHintTitle = null;
    layoutHint = null;

    // Each optional listener view is null-checked because it was set only when the layout had it;
    // removing the listener drops that view's reference to the fragment through the anonymous
    // listener.
    if (viewTextChoice1Layout != null) {
      viewTextChoice1Layout.setOnClickListener(null);
      viewTextChoice1Layout = null;
    }
    if (viewTextChoice2Layout != null) {
      viewTextChoice2Layout.setOnClickListener(null);
      viewTextChoice2Layout = null;
    }
    if (viewTextChoice3Layout != null) {
      viewTextChoice3Layout.setOnClickListener(null);
      viewTextChoice3Layout = null;
    }
    if (viewTextChoice4Layout != null) {
      viewTextChoice4Layout.setOnClickListener(null);
      viewTextChoice4Layout = null;
    }
    if (viewImageChoice1 != null) {
      viewImageChoice1.setOnClickListener(null);
      viewImageChoice1 = null;
    }
    if (viewImageChoice2 != null) {
      viewImageChoice2.setOnClickListener(null);
      viewImageChoice2 = null;
    }
    if (viewImageChoice3 != null) {
      viewImageChoice3.setOnClickListener(null);
      viewImageChoice3 = null;
    }
    if (viewImageChoice4 != null) {
      viewImageChoice4.setOnClickListener(null);
      viewImageChoice4 = null;
    }
    if (viewPlayQuestion != null) {
      viewPlayQuestion.setOnClickListener(null);
      viewPlayQuestion = null;
    }
    // Continue and check need no null check, since the constructor either set both or threw before
    // returning.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
  }
}
