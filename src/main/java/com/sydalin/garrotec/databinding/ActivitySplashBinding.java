package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/**
 * Holds the views of activity_splash: the intro video, the background image under it, the divider
 * whose height the splash trims by the navigation bar, and the maintenance layout with its Compose
 * view. Every field is non-null once bind returns.
 */
public final class ActivitySplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout appMaintenanceLayout;

  @NonNull
  public final ComposeView appMaintenanceView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivSplashScreenImageBknd;

  @NonNull
  public final VideoView videoViewSplashScreen;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout appMaintenanceLayout, @NonNull ComposeView appMaintenanceView,
      @NonNull View divider, @NonNull ImageView ivSplashScreenImageBknd,
      @NonNull VideoView videoViewSplashScreen) {
    this.rootView = rootView;
    this.appMaintenanceLayout = appMaintenanceLayout;
    this.appMaintenanceView = appMaintenanceView;
    this.divider = divider;
    this.ivSplashScreenImageBknd = ivSplashScreenImageBknd;
    this.videoViewSplashScreen = videoViewSplashScreen;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the exception.
    int id;
    missingId: {
      id = R.id.appMaintenanceLayout;
      FrameLayout appMaintenanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (appMaintenanceLayout == null) {
        break missingId;
      }

      id = R.id.appMaintenanceView;
      ComposeView appMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (appMaintenanceView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivSplashScreenImageBknd;
      ImageView ivSplashScreenImageBknd = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashScreenImageBknd == null) {
        break missingId;
      }

      id = R.id.videoViewSplashScreen;
      VideoView videoViewSplashScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoViewSplashScreen == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, appMaintenanceLayout,
          appMaintenanceView, divider, ivSplashScreenImageBknd, videoViewSplashScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
