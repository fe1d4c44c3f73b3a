/*
 * Wraps an owned-courses section made of a list and two text views, resolving them by id from a
 * view the caller has already inflated. The static bind method looks up rvOwnedCourses,
 * tvOwnedCourses and tvOwnedCoursesSeeAll in that order. It returns a binding only if all three
 * exist; otherwise it throws NullPointerException naming the first one missing.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutOwnedCoursesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvOwnedCourses;

  @NonNull
  public final TextView tvOwnedCourses;

  @NonNull
  public final TextView tvOwnedCoursesSeeAll;

  private LayoutOwnedCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvOwnedCourses, @NonNull TextView tvOwnedCourses,
      @NonNull TextView tvOwnedCoursesSeeAll) {
    this.rootView = rootView;
    this.rvOwnedCourses = rvOwnedCourses;
    this.tvOwnedCourses = tvOwnedCourses;
    this.tvOwnedCoursesSeeAll = tvOwnedCoursesSeeAll;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOwnedCoursesBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // This class sets no adapter or layout manager on the list; the caller attaches them.
      id = R.id.rvOwnedCourses;
      RecyclerView rvOwnedCourses = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvOwnedCourses == null) {
        break missingId;
      }

      id = R.id.tvOwnedCourses;
      TextView tvOwnedCourses = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvOwnedCourses == null) {
        break missingId;
      }

      id = R.id.tvOwnedCoursesSeeAll;
      TextView tvOwnedCoursesSeeAll = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvOwnedCoursesSeeAll == null) {
        break missingId;
      }

      // The passed view must itself be a ConstraintLayout, or this cast throws ClassCastException
      // after all three children were found.
      return new LayoutOwnedCoursesBinding((ConstraintLayout) view, rvOwnedCourses, tvOwnedCourses,
          tvOwnedCoursesSeeAll);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
