/*
 * Gives typed, final access to the views of the screen that lists songs the user uploaded. inflate
 * creates the layout and passes the root to bind. bind resolves the app bar, back button,
 * ComposeView and top title by id, then stores them with the root. If any of them is absent, bind
 * throws and no binding is made.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivitySeeAllUserUploadedSongsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appbar;

  public final ImageView btnBack;

  @NonNull
  public final ComposeView seeAllUserUploadedSongsComposeView;

  public final TextView tvCoursenameTop;

  private ActivitySeeAllUserUploadedSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appbar, ImageView btnBack,
      @NonNull ComposeView seeAllUserUploadedSongsComposeView, TextView tvCoursenameTop) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnBack = btnBack;
    this.seeAllUserUploadedSongsComposeView = seeAllUserUploadedSongsComposeView;
    this.tvCoursenameTop = tvCoursenameTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeAllUserUploadedSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeAllUserUploadedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params. attachToParent true
    // requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_see_all_user_uploaded_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeAllUserUploadedSongsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands after this block with id still set to the view that failed.
    // Checks run in field order, so the first absent view is the one reported.
    missingId: {
      id = R.id.appbar;
      ConstraintLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.seeAllUserUploadedSongsComposeView;
      ComposeView seeAllUserUploadedSongsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (seeAllUserUploadedSongsComposeView == null) {
        break missingId;
      }

      id = R.id.tvCoursenameTop;
      TextView tvCoursenameTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursenameTop == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivitySeeAllUserUploadedSongsBinding((ConstraintLayout) rootView, appbar,
          btnBack, seeAllUserUploadedSongsComposeView, tvCoursenameTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
