/*
 * Binds the onboarding image slider layout: one background ImageView under a ConstraintLayout
 * root. The root also serves as the public rootContainer field. inflate creates the tree and bind
 * looks up the image by id. bind throws, naming the id, if the image is absent.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class FragmentOnboardingImageSliderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImageSliderBknd;

  /**
   * This is the same object as the private root returned by getRoot(), exposed under its own
   * public name.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private FragmentOnboardingImageSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImageSliderBknd, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.ivImageSliderBknd = ivImageSliderBknd;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attachment. addView follows only when attachToParent
    // is true, and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingImageSliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is the only view searched for, so it is the only id that can reach the error
      // below.
      id = R.id.ivImageSliderBknd;
      ImageView ivImageSliderBknd = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSliderBknd == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. The cast needs a ConstraintLayout root and does no null check.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // The same rootContainer reference fills both the root and rootContainer parameters.
      return new FragmentOnboardingImageSliderBinding(rootContainer,
          ivImageSliderBknd, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
