/*
 * Binds a ConstraintLayout root holding a RecyclerView and two text views to typed, non-null
 * fields. bind is the only entry point and takes an already inflated view, failing on the first of
 * the three ids it cannot find.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutFavCoursesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFavCourses;

  @NonNull
  public final TextView tvFavCourses;

  @NonNull
  public final TextView tvFavCoursesSeeAll;

  private LayoutFavCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFavCourses, @NonNull TextView tvFavCourses,
      @NonNull TextView tvFavCoursesSeeAll) {
    this.rootView = rootView;
    this.rvFavCourses = rvFavCourses;
    this.tvFavCourses = tvFavCourses;
    this.tvFavCoursesSeeAll = tvFavCoursesSeeAll;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavCoursesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the three lookups, so a break leaves it naming the missing view. A
    // view of the wrong type for any id throws ClassCastException from the cast instead.
    missingId: {
      id = R.id.rvFavCourses;
      RecyclerView rvFavCourses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFavCourses == null) {
        break missingId;
      }

      id = R.id.tvFavCourses;
      TextView tvFavCourses = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFavCourses == null) {
        break missingId;
      }

      id = R.id.tvFavCoursesSeeAll;
      TextView tvFavCoursesSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFavCoursesSeeAll == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only at descendants.
      return new LayoutFavCoursesBinding((ConstraintLayout) rootView, rvFavCourses, tvFavCourses,
          tvFavCoursesSeeAll);
    }
    // getResourceName converts the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
