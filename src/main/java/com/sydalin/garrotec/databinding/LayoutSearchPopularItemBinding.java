/*
 * Gives typed access to the views of a search list item layout whose root is a ConstraintLayout: a
 * container, an image card, a close icon, an image and a title. Callers either call inflate, which
 * builds the view tree and hands its root to bind, or call bind on a view they already have. bind
 * sets every field once, so a binding never changes after it is built. If any expected id is
 * absent, bind throws instead of returning a partly filled object.
 */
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

public final class LayoutSearchPopularItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchResult;

  @NonNull
  public final CardView cvCourseImage;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final TextView tvTitle;

  private LayoutSearchPopularItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchResult, @NonNull CardView cvCourseImage,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCourseImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSearchResult = clSearchResult;
    this.cvCourseImage = cvCourseImage;
    this.ivClose = ivClose;
    this.ivCourseImage = ivCourseImage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchPopularItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which is what
    // bind must receive; when requested, the root is then added to parent by hand, so it is
    // attached exactly once.
    View root = inflater.inflate(R.layout.layout_search_popular_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchPopularItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a failed lookup can be reported.
    int id;
    // The checks run in field order and stop at the first missing view; for example, if ivClose is
    // absent, ivCourseImage and tvTitle are never searched and the message names only ivClose.
    missingId: {
      id = R.id.clSearchResult;
      ConstraintLayout clSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (clSearchResult == null) {
        break missingId;
      }

      id = R.id.cvCourseImage;
      CardView cvCourseImage = ViewBindings.findChildViewById(rootView, id);
      if (cvCourseImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      ImageView ivCourseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all five lookups have passed.
      return new LayoutSearchPopularItemBinding((ConstraintLayout) rootView, clSearchResult,
          cvCourseImage, ivClose, ivCourseImage, tvTitle);
    }
    // Only a break reaches this point; getResourceName turns the numeric id into its full resource
    // name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
