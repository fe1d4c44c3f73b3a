/*
 * Binding is done by one static bind method, and both inflate overloads end in it. bind looks up
 * every view of activity_hello_garrotec below the root, one id after another, keeping each in a
 * local. Only when all of them are found does it call the private constructor, which stores them
 * in public final fields. If any lookup fails, control leaves the labelled block and bind throws,
 * naming the first id that was not found, so a caller never gets a partly filled binding. The root
 * view itself is held privately and exposed through getRoot.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.ui.rollingcanvas.ui.RealTimePitchView;
import com.sydalin.garrotec.R;

/**
 * Holds the views of activity_hello_garrotec. Every field is non-null once bind returns.
 */
public final class ActivityHelloGarrotecBinding implements ViewBinding {
  /**
   * The layout's top view, which must be a LinearLayout because bind casts it to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContext;

  @NonNull
  public final TextView tvContextToolTipTitle;

  @NonNull
  public final ImageView ivHelloGarrotecExitIcon;

  @NonNull
  public final Button btnContinueToSayHelloGarrotec;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout layoutHelloGarrotec;

  @NonNull
  public final TextView tvHelloGarrotecToolTipTitle;

  @NonNull
  public final RealTimePitchView helloGarrotecPitchView;

  @NonNull
  public final TextView tvListening;

  @NonNull
  public final LottieAnimationView lottieListening;

  @NonNull
  public final TextView tvListeningTimer;

  @NonNull
  public final ConstraintLayout layoutResultScreen;

  @NonNull
  public final ConstraintLayout helloGarrotecLayout;

  @NonNull
  public final LottieAnimationView lottieAnalysing;

  @NonNull
  public final TextView tvAnalysingNaturalSpeakingPitch;

  @NonNull
  public final LottieAnimationView helloGarrotecResultconfettiAnimation;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded.
   */
  private ActivityHelloGarrotecBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout layoutContext, @NonNull TextView tvContextToolTipTitle, @NonNull ImageView ivHelloGarrotecExitIcon, @NonNull Button btnContinueToSayHelloGarrotec, @NonNull Button btnTryAgain, @NonNull Button btnContinue, @NonNull ConstraintLayout layoutHelloGarrotec, @NonNull TextView tvHelloGarrotecToolTipTitle, @NonNull RealTimePitchView helloGarrotecPitchView, @NonNull TextView tvListening, @NonNull LottieAnimationView lottieListening, @NonNull TextView tvListeningTimer, @NonNull ConstraintLayout layoutResultScreen, @NonNull ConstraintLayout helloGarrotecLayout, @NonNull LottieAnimationView lottieAnalysing, @NonNull TextView tvAnalysingNaturalSpeakingPitch, @NonNull LottieAnimationView helloGarrotecResultconfettiAnimation) {
    this.rootView = rootView;
    this.layoutContext = layoutContext;
    this.tvContextToolTipTitle = tvContextToolTipTitle;
    this.ivHelloGarrotecExitIcon = ivHelloGarrotecExitIcon;
    this.btnContinueToSayHelloGarrotec = btnContinueToSayHelloGarrotec;
    this.btnTryAgain = btnTryAgain;
    this.btnContinue = btnContinue;
    this.layoutHelloGarrotec = layoutHelloGarrotec;
    this.tvHelloGarrotecToolTipTitle = tvHelloGarrotecToolTipTitle;
    this.helloGarrotecPitchView = helloGarrotecPitchView;
    this.tvListening = tvListening;
    this.lottieListening = lottieListening;
    this.tvListeningTimer = tvListeningTimer;
    this.layoutResultScreen = layoutResultScreen;
    this.helloGarrotecLayout = helloGarrotecLayout;
    this.lottieAnalysing = lottieAnalysing;
    this.tvAnalysingNaturalSpeakingPitch = tvAnalysingNaturalSpeakingPitch;
    this.helloGarrotecResultconfettiAnimation = helloGarrotecResultconfettiAnimation;
  }

  /**
   * Satisfies ViewBinding, so this binding can be passed wherever that interface is expected.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelloGarrotecBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes have no parent to resolve against, so
    // LayoutInflater ignores them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelloGarrotecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets layout params from that
    // parent. Attaching, if asked, happens next by hand. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_hello_garrotec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelloGarrotecBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that failed,
    // which the error message reports.
    int id;
    // A break from this labelled block skips the constructor call at its end and falls through to
    // the throw below.
    missingId: {
      id = R.id.layoutContext;
      // findChildViewById is generic, so the view is cast to the local's declared type on
      // assignment. A view of another class under this id fails with ClassCastException, not with
      // the missing-view error.
      ConstraintLayout layoutContext = ViewBindings.findChildViewById(rootView, id);
      if (layoutContext == null) {
        break missingId;
      }

      id = R.id.tvContextToolTipTitle;
      TextView tvContextToolTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContextToolTipTitle == null) {
        break missingId;
      }

      id = R.id.ivHelloGarrotecExitIcon;
      ImageView ivHelloGarrotecExitIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelloGarrotecExitIcon == null) {
        break missingId;
      }

      id = R.id.btnContinueToSayHelloGarrotec;
      Button btnContinueToSayHelloGarrotec = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueToSayHelloGarrotec == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.layoutHelloGarrotec;
      ConstraintLayout layoutHelloGarrotec = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelloGarrotec == null) {
        break missingId;
      }

      id = R.id.tvHelloGarrotecToolTipTitle;
      TextView tvHelloGarrotecToolTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelloGarrotecToolTipTitle == null) {
        break missingId;
      }

      id = R.id.helloGarrotecPitchView;
      // A custom view class: the layout must declare this exact type, or a subclass of it, under
      // this id.
      RealTimePitchView helloGarrotecPitchView = ViewBindings.findChildViewById(rootView, id);
      if (helloGarrotecPitchView == null) {
        break missingId;
      }

      id = R.id.tvListening;
      TextView tvListening = ViewBindings.findChildViewById(rootView, id);
      if (tvListening == null) {
        break missingId;
      }

      id = R.id.lottieListening;
      LottieAnimationView lottieListening = ViewBindings.findChildViewById(rootView, id);
      if (lottieListening == null) {
        break missingId;
      }

      id = R.id.tvListeningTimer;
      TextView tvListeningTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvListeningTimer == null) {
        break missingId;
      }

      id = R.id.layoutResultScreen;
      ConstraintLayout layoutResultScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultScreen == null) {
        break missingId;
      }

      id = R.id.helloGarrotecLayout;
      ConstraintLayout helloGarrotecLayout = ViewBindings.findChildViewById(rootView, id);
      if (helloGarrotecLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnalysing;
      LottieAnimationView lottieAnalysing = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnalysing == null) {
        break missingId;
      }

      id = R.id.tvAnalysingNaturalSpeakingPitch;
      TextView tvAnalysingNaturalSpeakingPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysingNaturalSpeakingPitch == null) {
        break missingId;
      }

      id = R.id.helloGarrotecResultconfettiAnimation;
      LottieAnimationView helloGarrotecResultconfettiAnimation = ViewBindings.findChildViewById(rootView, id);
      if (helloGarrotecResultconfettiAnimation == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups found a view. The cast of the root throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityHelloGarrotecBinding((LinearLayout) rootView, layoutContext, tvContextToolTipTitle, ivHelloGarrotecExitIcon, btnContinueToSayHelloGarrotec, btnTryAgain, btnContinue, layoutHelloGarrotec, tvHelloGarrotecToolTipTitle, helloGarrotecPitchView, tvListening, lottieListening, tvListeningTimer, layoutResultScreen, helloGarrotecLayout, lottieAnalysing, tvAnalysingNaturalSpeakingPitch, helloGarrotecResultconfettiAnimation);
    }
    // getResourceName gives the full name, such as package:id/btnTryAgain. It throws
    // Resources.NotFoundException for an id the resources do not hold.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first absent view only; lookups after it are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
