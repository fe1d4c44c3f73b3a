/*
 * Provides typed access to the views of fragment_practice_new without each caller searching for
 * them by id. inflate always ends in bind, which runs one lookup per view in a fixed order inside
 * a labelled block. The first view not found breaks out to an exception naming its resource.
 * Otherwise all the views go to the private constructor, which stores them in public final fields.
 * Unlike a ViewBinding implementation, this class exposes its root through a getRoot that
 * overrides nothing.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.ui.common.views.LyricsView;
import com.sydalin.garrotec.ui.common.views.PitchGridView;
import com.sydalin.garrotec.ui.common.views.PitchScrollerSurfaceView;
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView;

/**
 * Holds the views of fragment_practice_new. Every field is non-null once bind returns.
 */
public final class FragmentPracticeNewBinding {
  /**
   * The layout's top view, which must be a FrameLayout because bind casts it to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields typed as plain View accept any view class under their id. Only the typed fields below
   * tie the layout to a specific class.
   */
  @NonNull
  public final View practiceOverlay;

  @NonNull
  public final View prePracticeLayout;

  @NonNull
  public final View prePracticeTopBar;

  @NonNull
  public final View prePracticeBottomBar;

  @NonNull
  public final LinearLayout turnIndicatorLayout;

  @NonNull
  public final TextView turnIndicatorText;

  @NonNull
  public final View listenIndicator;

  /**
   * LyricsView, FeedbackView, PitchScrollerSurfaceView and PitchGridView are app views. The layout
   * must declare these types, or subclasses of them, under their ids for the casts in bind to
   * hold.
   */
  @NonNull
  public final LyricsView lyricsView;

  @NonNull
  public final FeedbackView feedbackView;

  @NonNull
  public final PitchScrollerSurfaceView pitchScrollerView;

  @NonNull
  public final PitchGridView pitchGridView;

  @NonNull
  public final TextView countdownView;

  @NonNull
  public final View loopControlsLayout;

  @NonNull
  public final ImageView loopButton;

  @NonNull
  public final View tooltipLayout;

  @NonNull
  public final View hintLayout;

  @NonNull
  public final View messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView mascotView;

  @NonNull
  public final View dalteZaPrompt;

  @NonNull
  public final View dalteZaTooltip;

  @NonNull
  public final View headphoneTooltip;

  @NonNull
  public final View fadeOverlay;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProgressBar practiceProgressBar;

  /**
   * Private: instances come only from bind, after all 26 child views have been found.
   */
  private FragmentPracticeNewBinding(@NonNull FrameLayout rootView, @NonNull View practiceOverlay, @NonNull View prePracticeLayout, @NonNull View prePracticeTopBar, @NonNull View prePracticeBottomBar, @NonNull LinearLayout turnIndicatorLayout, @NonNull TextView turnIndicatorText, @NonNull View listenIndicator, @NonNull LyricsView lyricsView, @NonNull FeedbackView feedbackView, @NonNull PitchScrollerSurfaceView pitchScrollerView, @NonNull PitchGridView pitchGridView, @NonNull TextView countdownView, @NonNull View loopControlsLayout, @NonNull ImageView loopButton, @NonNull View tooltipLayout, @NonNull View hintLayout, @NonNull View messageLayout, @NonNull TextView messageText, @NonNull ImageView mascotView, @NonNull View dalteZaPrompt, @NonNull View dalteZaTooltip, @NonNull View headphoneTooltip, @NonNull View fadeOverlay, @NonNull ProgressBar loadingView, @NonNull ImageView playButton, @NonNull ProgressBar practiceProgressBar) {
    this.rootView = rootView;
    this.practiceOverlay = practiceOverlay;
    this.prePracticeLayout = prePracticeLayout;
    this.prePracticeTopBar = prePracticeTopBar;
    this.prePracticeBottomBar = prePracticeBottomBar;
    this.turnIndicatorLayout = turnIndicatorLayout;
    this.turnIndicatorText = turnIndicatorText;
    this.listenIndicator = listenIndicator;
    this.lyricsView = lyricsView;
    this.feedbackView = feedbackView;
    this.pitchScrollerView = pitchScrollerView;
    this.pitchGridView = pitchGridView;
    this.countdownView = countdownView;
    this.loopControlsLayout = loopControlsLayout;
    this.loopButton = loopButton;
    this.tooltipLayout = tooltipLayout;
    this.hintLayout = hintLayout;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.mascotView = mascotView;
    this.dalteZaPrompt = dalteZaPrompt;
    this.dalteZaTooltip = dalteZaTooltip;
    this.headphoneTooltip = headphoneTooltip;
    this.fadeOverlay = fadeOverlay;
    this.loadingView = loadingView;
    this.playButton = playButton;
    this.practiceProgressBar = practiceProgressBar;
  }

  /**
   * Not an override, since the class implements no binding interface. Callers reach the root only
   * through this typed method.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater drops the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, supplies the root's layout params even though attaching waits for the
    // next step.
    View root = inflater.inflate(R.layout.fragment_practice_new, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent fails on the
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeNewBinding bind(@NonNull View rootView) {
    // Left holding the id of the failed lookup when the block is exited early, which lets the
    // message name it.
    int id;
    // Every break in this block jumps past the constructor call at its end to the error path
    // below.
    missingId: {
      id = R.id.practiceOverlay;
      // findChildViewById searches below rootView; the cast to the local's type happens on
      // assignment, and it cannot fail for View-typed locals like this one.
      View practiceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (practiceOverlay == null) {
        break missingId;
      }

      id = R.id.prePracticeLayout;
      View prePracticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (prePracticeLayout == null) {
        break missingId;
      }

      id = R.id.prePracticeTopBar;
      View prePracticeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (prePracticeTopBar == null) {
        break missingId;
      }

      id = R.id.prePracticeBottomBar;
      View prePracticeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (prePracticeBottomBar == null) {
        break missingId;
      }

      id = R.id.turnIndicatorLayout;
      LinearLayout turnIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (turnIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.turnIndicatorText;
      TextView turnIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (turnIndicatorText == null) {
        break missingId;
      }

      id = R.id.listenIndicator;
      View listenIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listenIndicator == null) {
        break missingId;
      }

      id = R.id.lyricsView;
      // If a view of another class carries this id, the assignment throws ClassCastException
      // rather than reaching the missing-view path.
      LyricsView lyricsView = ViewBindings.findChildViewById(rootView, id);
      if (lyricsView == null) {
        break missingId;
      }

      id = R.id.feedbackView;
      FeedbackView feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.pitchScrollerView;
      PitchScrollerSurfaceView pitchScrollerView = ViewBindings.findChildViewById(rootView, id);
      if (pitchScrollerView == null) {
        break missingId;
      }

      id = R.id.pitchGridView;
      PitchGridView pitchGridView = ViewBindings.findChildViewById(rootView, id);
      if (pitchGridView == null) {
        break missingId;
      }

      id = R.id.countdownView;
      TextView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.loopControlsLayout;
      View loopControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loopControlsLayout == null) {
        break missingId;
      }

      id = R.id.loopButton;
      ImageView loopButton = ViewBindings.findChildViewById(rootView, id);
      if (loopButton == null) {
        break missingId;
      }

      id = R.id.tooltipLayout;
      View tooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayout == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      View hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      View messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.mascotView;
      ImageView mascotView = ViewBindings.findChildViewById(rootView, id);
      if (mascotView == null) {
        break missingId;
      }

      id = R.id.dalteZaPrompt;
      View dalteZaPrompt = ViewBindings.findChildViewById(rootView, id);
      if (dalteZaPrompt == null) {
        break missingId;
      }

      id = R.id.dalteZaTooltip;
      View dalteZaTooltip = ViewBindings.findChildViewById(rootView, id);
      if (dalteZaTooltip == null) {
        break missingId;
      }

      id = R.id.headphoneTooltip;
      View headphoneTooltip = ViewBindings.findChildViewById(rootView, id);
      if (headphoneTooltip == null) {
        break missingId;
      }

      id = R.id.fadeOverlay;
      View fadeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fadeOverlay == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // ProgressBar lookups, here and for practiceProgressBar, cast the found view just as the
      // custom views do.
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.practiceProgressBar;
      ProgressBar practiceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (practiceProgressBar == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded. The root cast throws ClassCastException if the top
      // view is not a FrameLayout.
      return new FragmentPracticeNewBinding((FrameLayout) rootView, practiceOverlay, prePracticeLayout, prePracticeTopBar, prePracticeBottomBar, turnIndicatorLayout, turnIndicatorText, listenIndicator, lyricsView, feedbackView, pitchScrollerView, pitchGridView, countdownView, loopControlsLayout, loopButton, tooltipLayout, hintLayout, messageLayout, messageText, mascotView, dalteZaPrompt, dalteZaTooltip, headphoneTooltip, fadeOverlay, loadingView, playButton, practiceProgressBar);
    }
    // Turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException for an id the resources do not hold.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view in lookup order; any later ones are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

