/*
 * Binds the layout_warmup_list_element layout, rooted in a ConstraintLayout, to five typed
 * children: an AppCompatImageView, a MaterialRatingBar, a ShimmerFrameLayout from the shimmer
 * library, and two TextViews. inflate builds the tree detached, attaches it only on request, and
 * passes it to bind. bind checks the children in declaration order and throws a
 * NullPointerException naming the first missing id. Only the three-argument inflate exists, so
 * callers pass the parent explicitly.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydalin.garrotec.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class LayoutWarmupListElementBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialRatingBar ratingBar;

  /**
   * ratingShimmerLayout and ratingBar are looked up separately, so both must exist below the root
   * however they are nested.
   */
  @NonNull
  public final ShimmerFrameLayout ratingShimmerLayout;

  @NonNull
  public final TextView tvLessonDescription;

  @NonNull
  public final TextView tvLessonName;

  private LayoutWarmupListElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull MaterialRatingBar ratingBar,
      @NonNull ShimmerFrameLayout ratingShimmerLayout, @NonNull TextView tvLessonDescription,
      @NonNull TextView tvLessonName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ratingBar = ratingBar;
    this.ratingShimmerLayout = ratingShimmerLayout;
    this.tvLessonDescription = tvLessonDescription;
    this.tvLessonName = tvLessonName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWarmupListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_warmup_list_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWarmupListElementBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so that a missing view can be named in the error.
    int id;
    // A failed lookup jumps past the constructor call with id set to the view that was missing.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingShimmerLayout;
      ShimmerFrameLayout ratingShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingShimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvLessonDescription;
      TextView tvLessonDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonDescription == null) {
        break missingId;
      }

      id = R.id.tvLessonName;
      TextView tvLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new LayoutWarmupListElementBinding((ConstraintLayout) rootView, imageView, ratingBar,
          ratingShimmerLayout, tvLessonDescription, tvLessonName);
    }
    // Builds the error from the resource name of the last id tried, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
