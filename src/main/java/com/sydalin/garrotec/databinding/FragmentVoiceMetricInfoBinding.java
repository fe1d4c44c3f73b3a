/*
 * Binds the fragment_voice_metric_info layout: a Lottie animation view plus title and body labels
 * under a ConstraintLayout root. inflate creates the tree unattached, adds it to the parent only
 * on request and passes it to bind. bind checks the three ids in order and throws, naming the
 * first one absent.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;

/**
 * Holds the views of fragment_voice_metric_info. Every field is non-null once bind returns.
 */
public final class FragmentVoiceMetricInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout once all three children have been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ivVmInfoIcon;

  @NonNull
  public final TextView tvVmInfo;

  @NonNull
  public final TextView tvVmInfoTitle;

  private FragmentVoiceMetricInfoBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView ivVmInfoIcon, @NonNull TextView tvVmInfo, @NonNull TextView tvVmInfoTitle) {
    this.rootView = rootView;
    this.ivVmInfoIcon = ivVmInfoIcon;
    this.tvVmInfo = tvVmInfo;
    this.tvVmInfoTitle = tvVmInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceMetricInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceMetricInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it without
    // a check.
    View root = inflater.inflate(R.layout.fragment_voice_metric_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceMetricInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so the error after the labelled block names the missing
    // view; for example, if ivVmInfoIcon is found but tvVmInfo is not, the message gives
    // tvVmInfo's resource name.
    int id;
    missingId: {
      id = R.id.ivVmInfoIcon;
      LottieAnimationView ivVmInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVmInfoIcon == null) {
        break missingId;
      }

      id = R.id.tvVmInfo;
      TextView tvVmInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVmInfo == null) {
        break missingId;
      }

      id = R.id.tvVmInfoTitle;
      TextView tvVmInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVmInfoTitle == null) {
        break missingId;
      }

      return new FragmentVoiceMetricInfoBinding((ConstraintLayout) rootView, ivVmInfoIcon, tvVmInfo, tvVmInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
