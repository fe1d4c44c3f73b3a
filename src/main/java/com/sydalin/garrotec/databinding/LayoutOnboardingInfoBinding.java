/*
 * Holds the views of an onboarding screen: a finish image, a bottom bar, a TabLayout and a
 * ViewPager2, each resolved once by bind and exposed as a final field. The inflate overloads
 * inflate R.layout.layout_onboarding_info and hand the new root to bind; bind can also be called
 * on a view inflated elsewhere. bind checks the ids in field order and throws NullPointerException
 * with the resource name of the first missing id. Linking the tabs to the pager's pages is left to
 * callers.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sydalin.garrotec.R;

public final class LayoutOnboardingInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView finishSlide;

  @NonNull
  public final ConstraintLayout layoutBottomBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 sliderPager;

  private LayoutOnboardingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView finishSlide, @NonNull ConstraintLayout layoutBottomBar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 sliderPager) {
    this.rootView = rootView;
    this.finishSlide = finishSlide;
    this.layoutBottomBar = layoutBottomBar;
    this.tabLayout = tabLayout;
    this.sliderPager = sliderPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingInfoBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.finishSlide;
      ImageView finishSlide = (ImageView) ViewBindings.findChildViewById(view, id);
      if (finishSlide == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      ConstraintLayout layoutBottomBar = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The pager is found under the id vpSliderOnBoarding but stored as sliderPager, so a search
      // of the layout for the field name will not find it.
      id = R.id.vpSliderOnBoarding;
      ViewPager2 sliderPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
      if (sliderPager == null) {
        break missingId;
      }

      return new LayoutOnboardingInfoBinding((ConstraintLayout) view, finishSlide, layoutBottomBar,
          tabLayout, sliderPager);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static LayoutOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies LayoutParams; the explicit addView
    // below is what attaches the root.
    View root = inflater.inflate(R.layout.layout_onboarding_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
