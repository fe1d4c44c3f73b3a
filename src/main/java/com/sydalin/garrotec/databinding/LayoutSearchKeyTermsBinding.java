/*
 * Binds a search-result row made of a container, a card wrapping an image, and a title text.
 * inflateWithParent inflates R.layout.layout_search_key_terms against a required parent,
 * optionally adds it, and hands the root to bind. bind resolves the four children by id and throws
 * NullPointerException naming any that is missing. Fields are final and assigned once, so a
 * binding stays tied to the views of a single inflation.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutSearchKeyTermsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clSearchResult is a child found by id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clSearchResult;

  @NonNull
  public final CardView cvCourseImage;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final TextView tvTitle;

  private LayoutSearchKeyTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchResult, @NonNull CardView cvCourseImage,
      @NonNull ImageView ivCourseImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSearchResult = clSearchResult;
    this.cvCourseImage = cvCourseImage;
    this.ivCourseImage = ivCourseImage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchKeyTermsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.clSearchResult;
      ConstraintLayout clSearchResult = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (clSearchResult == null) {
        break missingId;
      }

      id = R.id.cvCourseImage;
      CardView cvCourseImage = (CardView) ViewBindings.findChildViewById(view, id);
      if (cvCourseImage == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      ImageView ivCourseImage = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSearchKeyTermsBinding((ConstraintLayout) view, clSearchResult, cvCourseImage,
          ivCourseImage, tvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Parent is non-null because inflation uses it to build the root's LayoutParams. Passing false
   * for addToParent leaves adding the view to the caller, which a RecyclerView adapter needs,
   * since RecyclerView attaches item views itself.
   */
  @NonNull
  public static LayoutSearchKeyTermsBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean addToParent) {
    View rootView = inflater.inflate(R.layout.layout_search_key_terms, parent, false);
    if (addToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

}
