/*
 * Wraps the views of the upcoming live classes list layout in one holder of typed, final
 * references. inflate builds the view tree and passes its root to bind. bind finds each required
 * child by id and builds the holder only if all four are present; otherwise it throws, naming the
 * first id it could not find.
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

public final class ActivitySeeAllUpcomingLiveClassesListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appbar;

  public final ImageView btnBack;

  @NonNull
  public final ComposeView seeAllUpcomingClassesComposeView;

  public final TextView tvCoursenameTop;

  private ActivitySeeAllUpcomingLiveClassesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appbar, ImageView btnBack,
      @NonNull ComposeView seeAllUpcomingClassesComposeView, TextView tvCoursenameTop) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnBack = btnBack;
    this.seeAllUpcomingClassesComposeView = seeAllUpcomingClassesComposeView;
    this.tvCoursenameTop = tvCoursenameTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeAllUpcomingLiveClassesListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to be resolved against, and
    // the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeAllUpcomingLiveClassesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater build the root's layout params from
    // the parent without attaching it. Attaching happens just below, only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_see_all_upcoming_live_classes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeAllUpcomingLiveClassesListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the view that
    // was missing. For example, if appbar exists but btnBack does not, the message names btnBack.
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

      id = R.id.seeAllUpcomingClassesComposeView;
      ComposeView seeAllUpcomingClassesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (seeAllUpcomingClassesComposeView == null) {
        break missingId;
      }

      id = R.id.tvCoursenameTop;
      TextView tvCoursenameTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursenameTop == null) {
        break missingId;
      }

      return new ActivitySeeAllUpcomingLiveClassesListBinding((ConstraintLayout) rootView, appbar,
          btnBack, seeAllUpcomingClassesComposeView, tvCoursenameTop);
    }
    // getResourceName turns the int id into its full name, of the form package:id/name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
