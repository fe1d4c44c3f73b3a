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

/**
 * Binds the quiz question screen. The text and image choice views and the play-question button may
 * be absent from the layout, while continue and check are required.
 */
public final class QuizScreenFragment_ViewBinding implements Unbinder {
  public QuizScreenFragment target;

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
   * Optional views are stored and given listeners only when found, and unbind depends on that.
   */
  public QuizScreenFragment_ViewBinding(final QuizScreenFragment target, View source) {
    this.target = target;

    View view;
    // These bindings are fields only, with no click handling.
    target.questionContent = Utils.findOptionalViewAsType(source, R.id.flQuestionContent, "field 'questionContent'", ViewGroup.class);
    target.choiceContent = Utils.findOptionalViewAsType(source, R.id.flChoiceContent, "field 'choiceContent'", ViewGroup.class);
    target.question = Utils.findOptionalViewAsType(source, R.id.tvQuestionText, "field 'question'", TextView.class);
    target.textChoice1 = Utils.findOptionalViewAsType(source, R.id.tvChoice1, "field 'textChoice1'", TextView.class);
    target.textChoice2 = Utils.findOptionalViewAsType(source, R.id.tvChoice2, "field 'textChoice2'", TextView.class);
    target.textChoice3 = Utils.findOptionalViewAsType(source, R.id.tvChoice3, "field 'textChoice3'", TextView.class);
    target.textChoice4 = Utils.findOptionalViewAsType(source, R.id.tvChoice4, "field 'textChoice4'", TextView.class);
    // findViewById returns null when this layout lacks the id. In that case no listener is set and
    // viewTextChoice1Layout stays null.
    view = source.findViewById(R.id.textChoice1Layout);
    target.textChoice1Layout = Utils.castView(view, R.id.textChoice1Layout, "field 'textChoice1Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice1Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickTextChoice1();
        }
      });
    }
    // Optional in the same way as textChoice1Layout.
    view = source.findViewById(R.id.textChoice2Layout);
    target.textChoice2Layout = Utils.castView(view, R.id.textChoice2Layout, "field 'textChoice2Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice2Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickTextChoice2();
        }
      });
    }
    // Optional in the same way as textChoice1Layout.
    view = source.findViewById(R.id.textChoice3Layout);
    target.textChoice3Layout = Utils.castView(view, R.id.textChoice3Layout, "field 'textChoice3Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice3Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickTextChoice3();
        }
      });
    }
    // Optional in the same way as textChoice1Layout.
    view = source.findViewById(R.id.textChoice4Layout);
    target.textChoice4Layout = Utils.castView(view, R.id.textChoice4Layout, "field 'textChoice4Layout'", ConstraintLayout.class);
    if (view != null) {
      viewTextChoice4Layout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickTextChoice4();
        }
      });
    }
    // The play icons are bound as fields only, and taps on them are not handled here.
    target.playChoice1 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice1, "field 'playChoice1'", ImageView.class);
    target.playChoice2 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice2, "field 'playChoice2'", ImageView.class);
    target.playChoice3 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice3, "field 'playChoice3'", ImageView.class);
    target.playChoice4 = Utils.findOptionalViewAsType(source, R.id.ivPlayChoice4, "field 'playChoice4'", ImageView.class);
    // The image choices follow the same optional pattern. Each tap goes to its own handler,
    // choices 1 to 4.
    view = source.findViewById(R.id.ivChoice1);
    target.imageChoice1 = Utils.castView(view, R.id.ivChoice1, "field 'imageChoice1'", ImageView.class);
    if (view != null) {
      viewImageChoice1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickImageChoice1();
        }
      });
    }
    view = source.findViewById(R.id.ivChoice2);
    target.imageChoice2 = Utils.castView(view, R.id.ivChoice2, "field 'imageChoice2'", ImageView.class);
    if (view != null) {
      viewImageChoice2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickImageChoice2();
        }
      });
    }
    view = source.findViewById(R.id.ivChoice3);
    target.imageChoice3 = Utils.castView(view, R.id.ivChoice3, "field 'imageChoice3'", ImageView.class);
    if (view != null) {
      viewImageChoice3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickImageChoice3();
        }
      });
    }
    view = source.findViewById(R.id.ivChoice4);
    target.imageChoice4 = Utils.castView(view, R.id.ivChoice4, "field 'imageChoice4'", ImageView.class);
    if (view != null) {
      viewImageChoice4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickImageChoice4();
        }
      });
    }
    target.imageChoice1Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice1, "field 'imageChoice1Bkg'", ViewGroup.class);
    target.imageChoice2Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice2, "field 'imageChoice2Bkg'", ViewGroup.class);
    target.imageChoice3Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice3, "field 'imageChoice3Bkg'", ViewGroup.class);
    target.imageChoice4Bkg = Utils.findOptionalViewAsType(source, R.id.flImageChoice4, "field 'imageChoice4Bkg'", ViewGroup.class);
    target.questionImage = Utils.findOptionalViewAsType(source, R.id.ivQuestionImage, "field 'questionImage'", ImageView.class);
    // Also optional. The tapped view is passed on to onClickPlayQuestion.
    view = source.findViewById(R.id.btPlayQuestion);
    target.playQuestion = Utils.castView(view, R.id.btPlayQuestion, "field 'playQuestion'", ImageView.class);
    if (view != null) {
      viewPlayQuestion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickPlayQuestion(v);
        }
      });
    }
    target.progressAudio = Utils.findOptionalViewAsType(source, R.id.progressAudio, "field 'progressAudio'", CircularProgressBar.class);
    // Unlike the lookups above, findRequiredView throws when btnContinue is missing, so
    // viewContinue is always set.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onClickContinue'");
    target.continueButton = Utils.castView(view, R.id.btnContinue, "field 'continueButton'", Button.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCheck, "method 'onClickCheck'");
    target.checkButton = Utils.castView(view, R.id.btCheck, "field 'checkButton'", Button.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheck();
      }
    });
    // The loading overlay and hint views are fields only, with no click handling.
    target.blurViewLoading = Utils.findOptionalViewAsType(source, R.id.blurViewLoading, "field 'blurViewLoading'", ConstraintLayout.class);
    target.hint = Utils.findOptionalViewAsType(source, R.id.tvHint, "field 'hint'", TextView.class);
    target.tvHintTitle = Utils.findOptionalViewAsType(source, R.id.tvHintTitle, "field 'tvHintTitle'", TextView.class);
    target.layoutHint = Utils.findOptionalViewAsType(source, R.id.layoutHint, "field 'layoutHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuizScreenFragment target = this.target;
    // target is cleared before teardown, so a second unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the fragment holds no views after unbinding.
    target.questionContent = null;
    target.choiceContent = null;
    target.question = null;
    target.textChoice1 = null;
    target.textChoice2 = null;
    target.textChoice3 = null;
    target.textChoice4 = null;
    target.textChoice1Layout = null;
    target.textChoice2Layout = null;
    target.textChoice3Layout = null;
    target.textChoice4Layout = null;
    target.playChoice1 = null;
    target.playChoice2 = null;
    target.playChoice3 = null;
    target.playChoice4 = null;
    target.imageChoice1 = null;
    target.imageChoice2 = null;
    target.imageChoice3 = null;
    target.imageChoice4 = null;
    target.imageChoice1Bkg = null;
    target.imageChoice2Bkg = null;
    target.imageChoice3Bkg = null;
    target.imageChoice4Bkg = null;
    target.questionImage = null;
    target.playQuestion = null;
    target.progressAudio = null;
    target.continueButton = null;
    target.checkButton = null;
    target.blurViewLoading = null;
    target.hint = null;
    target.tvHintTitle = null;
    target.layoutHint = null;

    // These null checks mirror the optional lookups, because each reference was stored only when
    // its view was found.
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
    // Required views were always stored, so no null check is needed.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
  }
}
