package com.sydalin.garrotec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the main screen's bottom navigation bar and the divider view above the content.
 */
public final class ActivityMainBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final View contentDivider;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull View contentDivider) {
    this.bottomNavigation = bottomNavigation;
    this.contentDivider = contentDivider;
  }

}
