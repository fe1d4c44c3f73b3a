/*
 * Binds the views of the activity_evaluation layout to typed fields. Both inflate overloads build
 * the view tree without attaching it, add it to the parent only when asked, and hand it to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one absent,
 * throwing with that id's resource name. The toolbar child is further bound through
 * LayoutPractiseHeaderBinding, so the views required inside it are checked too.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.ui.common.views.AlraVanPitchView;
import com.sydalin.garrotec.R;

/**
 * Holds the views of activity_evaluation. Every field is non-null once bind returns.
 */
public final class ActivityEvaluationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout only after every
   * lookup succeeds, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from R.id.LoadingScreenActivity, a different id from R.id.loading_screen_activity behind
   * loadingScreenActivity below, so the two fields are separate views despite the near-identical
   * names.
   */
  @NonNull
  public final ConstraintLayout LoadingScreenActivity;

  @NonNull
  public final View alraVanFrame;

  @NonNull
  public final FrameLayout fragContainer;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final View includeplaystop;

  @NonNull
  public final FrameLayout llVolumeAdjusterLayout;

  @NonNull
  public final ConstraintLayout loadingScreenActivity;

  @NonNull
  public final View loadingView;

  /**
   * The only field of a custom view type; findChildViewById is generic, so its lookup in bind
   * needs no explicit cast.
   */
  @NonNull
  public final AlraVanPitchView pitchView;

  @NonNull
  public final FrameLayout pitchViewFragmentHolder;

  @NonNull
  public final View pitchViewPopupBkg;

  @NonNull
  public final View popupBkg;

  @NonNull
  public final View settings;

  /**
   * Holds the nested header binding rather than the raw view found under R.id.toolbar.
   */
  @NonNull
  public final LayoutPractiseHeaderBinding toolbar;

  @NonNull
  public final TextView tvOverallBest;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ActivityEvaluationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout LoadingScreenActivity, @NonNull View alraVanFrame, @NonNull FrameLayout fragContainer, @NonNull FrameLayout fragmentHolder, @NonNull View includeplaystop, @NonNull FrameLayout llVolumeAdjusterLayout, @NonNull ConstraintLayout loadingScreenActivity, @NonNull View loadingView, @NonNull AlraVanPitchView pitchView, @NonNull FrameLayout pitchViewFragmentHolder, @NonNull View pitchViewPopupBkg, @NonNull View popupBkg, @NonNull View settings, @NonNull LayoutPractiseHeaderBinding toolbar, @NonNull TextView tvOverallBest) {
    this.rootView = rootView;
    this.LoadingScreenActivity = LoadingScreenActivity;
    this.alraVanFrame = alraVanFrame;
    this.fragContainer = fragContainer;
    this.fragmentHolder = fragmentHolder;
    this.includeplaystop = includeplaystop;
    this.llVolumeAdjusterLayout = llVolumeAdjusterLayout;
    this.loadingScreenActivity = loadingScreenActivity;
    this.loadingView = loadingView;
    this.pitchView = pitchView;
    this.pitchViewFragmentHolder = pitchViewFragmentHolder;
    this.pitchViewPopupBkg = pitchViewPopupBkg;
    this.popupBkg = popupBkg;
    this.settings = settings;
    this.toolbar = toolbar;
    this.tvOverallBest = tvOverallBest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is always the layout's own root; when
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and falling through
    // to the error path.
    missingId: {
      id = R.id.LoadingScreenActivity;
      ConstraintLayout LoadingScreenActivity = ViewBindings.findChildViewById(rootView, id);
      if (LoadingScreenActivity == null) {
        break missingId;
      }

      id = R.id.alraVanFrame;
      View alraVanFrame = ViewBindings.findChildViewById(rootView, id);
      if (alraVanFrame == null) {
        break missingId;
      }

      id = R.id.fragContainer;
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.includeplaystop;
      View includeplaystop = ViewBindings.findChildViewById(rootView, id);
      if (includeplaystop == null) {
        break missingId;
      }

      id = R.id.llVolumeAdjusterLayout;
      FrameLayout llVolumeAdjusterLayout = ViewBindings.findChildViewById(rootView, id);
      if (llVolumeAdjusterLayout == null) {
        break missingId;
      }

      id = R.id.loading_screen_activity;
      ConstraintLayout loadingScreenActivity = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreenActivity == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pitchView;
      AlraVanPitchView pitchView = ViewBindings.findChildViewById(rootView, id);
      if (pitchView == null) {
        break missingId;
      }

      id = R.id.pitch_view_fragment_holder;
      FrameLayout pitchViewFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (pitchViewFragmentHolder == null) {
        break missingId;
      }

      id = R.id.pitch_view_popup_bkg;
      View pitchViewPopupBkg = ViewBindings.findChildViewById(rootView, id);
      if (pitchViewPopupBkg == null) {
        break missingId;
      }

      id = R.id.popupBkg;
      View popupBkg = ViewBindings.findChildViewById(rootView, id);
      if (popupBkg == null) {
        break missingId;
      }

      id = R.id.settings;
      View settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the header can itself throw for a view missing inside the toolbar, before
      // tvOverallBest is even looked up.
      LayoutPractiseHeaderBinding binding_toolbar = LayoutPractiseHeaderBinding.bind(toolbar);

      id = R.id.tvOverallBest;
      TextView tvOverallBest = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallBest == null) {
        break missingId;
      }

      return new ActivityEvaluationBinding((ConstraintLayout) rootView, LoadingScreenActivity, alraVanFrame, fragContainer, fragmentHolder, includeplaystop, llVolumeAdjusterLayout, loadingScreenActivity, loadingView, pitchView, pitchViewFragmentHolder, pitchViewPopupBkg, popupBkg, settings, binding_toolbar, tvOverallBest);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so an absent settings
    // view, for example, is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
