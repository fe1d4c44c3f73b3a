/*
 * Binds the view-all-courses layout: a back ImageView, a RecyclerView of course results and a
 * TextView heading under a ConstraintLayout root. inflate creates the tree and bind fills the
 * three public fields by id lookup. bind throws, naming the id, as soon as one of them is not
 * found.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivityViewAllCoursesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvCoursesSearchResults;

  @NonNull
  public final TextView tvCourses;

  private ActivityViewAllCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvCoursesSearchResults,
      @NonNull TextView tvCourses) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvCoursesSearchResults = rvCoursesSearchResults;
    this.tvCourses = tvCourses;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAllCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAllCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but never attaches. Attachment is done
    // explicitly, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_all_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewAllCoursesBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is shared across the three checks. Whichever lookup breaks out leaves its
    // own id there for the error below.
    missingId: {
      id = R.id.ivBack;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvCoursesSearchResults;
      RecyclerView rvCoursesSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvCoursesSearchResults == null) {
        break missingId;
      }

      id = R.id.tvCourses;
      TextView tvCourses = ViewBindings.findChildViewById(rootView, id);
      if (tvCourses == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded, so every field is non-null. The root
      // must be a ConstraintLayout or the cast fails.
      return new ActivityViewAllCoursesBinding((ConstraintLayout) rootView, ivBack,
          rvCoursesSearchResults, tvCourses);
    }
    // Example: if ivBack is found but rvCoursesSearchResults is not, id still holds
    // R.id.rvCoursesSearchResults, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
