/*
 * Binds the views of one layout with a ConstraintLayout root: a browse button, an empty-state
 * container, a RecyclerView and three text views. Only bind is offered, so the caller must supply
 * a view that is already inflated. bind looks up the six children by id in field order. It either
 * returns a binding holding all of them or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutDynamicCoursesItemBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bBrowseCourses;

  @NonNull
  public final ConstraintLayout clNoLessonsCompleted;

  @NonNull
  public final RecyclerView rvSuggestedCourses;

  @NonNull
  public final TextView tvCourses;

  @NonNull
  public final TextView tvCoursesSeeAll;

  @NonNull
  public final TextView tvNoCourses;

  /**
   * Private; bind is the only path that constructs an instance, and it checks each view first.
   */
  private LayoutDynamicCoursesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bBrowseCourses, @NonNull ConstraintLayout clNoLessonsCompleted,
      @NonNull RecyclerView rvSuggestedCourses, @NonNull TextView tvCourses,
      @NonNull TextView tvCoursesSeeAll, @NonNull TextView tvNoCourses) {
    this.rootView = rootView;
    this.bBrowseCourses = bBrowseCourses;
    this.clNoLessonsCompleted = clNoLessonsCompleted;
    this.rvSuggestedCourses = rvSuggestedCourses;
    this.tvCourses = tvCourses;
    this.tvCoursesSeeAll = tvCoursesSeeAll;
    this.tvNoCourses = tvNoCourses;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDynamicCoursesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a check breaks out of this block, id still names
    // the absent view for the message below.
    missingId: {
      id = R.id.bBrowseCourses;
      // findChildViewById searches below rootView only. A view with this id that is not a Button
      // fails the cast with ClassCastException.
      Button bBrowseCourses = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bBrowseCourses == null) {
        break missingId;
      }

      id = R.id.clNoLessonsCompleted;
      ConstraintLayout clNoLessonsCompleted = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clNoLessonsCompleted == null) {
        break missingId;
      }

      id = R.id.rvSuggestedCourses;
      RecyclerView rvSuggestedCourses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestedCourses == null) {
        break missingId;
      }

      id = R.id.tvCourses;
      TextView tvCourses = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCourses == null) {
        break missingId;
      }

      id = R.id.tvCoursesSeeAll;
      TextView tvCoursesSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoursesSeeAll == null) {
        break missingId;
      }

      id = R.id.tvNoCourses;
      TextView tvNoCourses = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoCourses == null) {
        break missingId;
      }

      // The root is cast rather than looked up; it must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new LayoutDynamicCoursesItemBinding((ConstraintLayout) rootView, bBrowseCourses,
          clNoLessonsCompleted, rvSuggestedCourses, tvCourses, tvCoursesSeeAll, tvNoCourses);
    }
    // For example, if only tvNoCourses were missing, the first five lookups succeed and id is
    // R.id.tvNoCourses. getResourceName then gives its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
