package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/**
 * Typed references to layout_courses_search_result. bind throws on the first missing view, so no
 * field is ever null.
 */
public final class LayoutCoursesSearchResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchResult;

  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final CardView cvCourseImage;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final TextView tvSeeAllText;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutCoursesSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchResult, @NonNull ConstraintLayout rootConstraint,
      @NonNull CardView cvCourseImage, @NonNull AppCompatImageView ivArrow,
      @NonNull ImageView ivCourseImage, @NonNull TextView tvSeeAllText,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSearchResult = clSearchResult;
    this.rootConstraint = rootConstraint;
    this.cvCourseImage = cvCourseImage;
    this.ivArrow = ivArrow;
    this.ivCourseImage = ivCourseImage;
    this.tvSeeAllText = tvSeeAllText;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoursesSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_courses_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoursesSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clSearchResult;
      ConstraintLayout clSearchResult = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSearchResult == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so rootConstraint and rootView are the same
      // object. clSearchResult is a separate child.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      id = R.id.cvCourseImage;
      CardView cvCourseImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvCourseImage == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      // A view with this ID that is not an AppCompatImageView fails with ClassCastException rather
      // than the missing-view error.
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      ImageView ivCourseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.tvSeeAllText;
      TextView tvSeeAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllText == null) {
        break missingId;
      }

      // The lookup uses the ID tvSubitle and stores the result in the field tvSubtitle. The ID
      // must match the spelling used in the layout.
      id = R.id.tvSubitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCoursesSearchResultBinding((ConstraintLayout) rootView, clSearchResult,
          rootConstraint, cvCourseImage, ivArrow, ivCourseImage, tvSeeAllText, tvSubtitle, tvTitle);
    }
    // Reached only after a break; id still holds the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
