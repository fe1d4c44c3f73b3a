/*
 * Gives typed access to the views of a recent-search list item whose root is a ConstraintLayout: a
 * container, a card around the course image, a close icon, the image itself and a title. inflate
 * creates the tree from the layout resource and delegates to bind, while bind can also wrap a view
 * inflated elsewhere. All fields are final and set only by the private constructor that bind calls
 * once every lookup has succeeded. A layout lacking any of the five ids makes bind throw, naming
 * the first one missing.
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

public final class LayoutSearchRecentItemBinding {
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

  private LayoutSearchRecentItemBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutSearchRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that root is the layout's top view; attaching through
    // addView afterwards has the same visible effect as attaching during inflation.
    View root = inflater.inflate(R.layout.layout_search_recent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchRecentItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a failed lookup can be reported.
    int id;
    // Each step assigns id before its lookup, so after a break id holds exactly the view that was
    // not found; if cvCourseImage is missing, the remaining three are never checked.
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException once the
      // child lookups have all passed.
      return new LayoutSearchRecentItemBinding((ConstraintLayout) rootView, clSearchResult,
          cvCourseImage, ivClose, ivCourseImage, tvTitle);
    }
    // Built only on the failure path; the full resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
