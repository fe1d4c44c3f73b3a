/*
 * Looks up a fixed set of child views inside an already inflated practice-lessons section and
 * holds them as typed, final references, so callers can reach each widget without their own
 * findViewById calls. The static bind method is the only way to get an instance. It resolves each
 * id in turn, casts each hit to its declared widget type and passes them all to the private
 * constructor. If any id is absent below the given view, bind throws instead of returning a
 * partial object, so every public field of a built instance is non-null. Callers pass in a view
 * they inflated themselves.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydalin.garrotec.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class LayoutMyPracticesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout myPracticeLessonsLayout;

  /**
   * Three separate rating bars, bound from the ids ratingBar, ratingBar2 and ratingBar3. The
   * numeric suffix is the only thing that tells them apart here, so code that fills them must keep
   * the same pairing as the layout.
   */
  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final MaterialRatingBar ratingBar2;

  @NonNull
  public final MaterialRatingBar ratingBar3;

  @NonNull
  public final RecyclerView recyclerViewMyPracticeLessons;

  @NonNull
  public final TextView seeAllMyPracticeLessons;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutMyPracticeLessons;

  @NonNull
  public final TextView tvMyPracticeLessons;

  /**
   * Despite the tv prefix, this field and the following eight are looked up as ImageView. The
   * layout must declare an ImageView or a subclass at each of these ids, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView tvRecordingTitle;

  @NonNull
  public final ImageView tvRecordingTitle2;

  @NonNull
  public final ImageView tvRecordingTitle3;

  @NonNull
  public final ImageView tvSharedDate;

  @NonNull
  public final ImageView tvSharedDate2;

  @NonNull
  public final ImageView tvSharedDate3;

  @NonNull
  public final ImageView tvTags;

  @NonNull
  public final ImageView tvTags2;

  @NonNull
  public final ImageView tvTags3;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null; the constructor only stores them.
   */
  private LayoutMyPracticesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout myPracticeLessonsLayout, @NonNull MaterialRatingBar ratingBar,
      @NonNull MaterialRatingBar ratingBar2, @NonNull MaterialRatingBar ratingBar3,
      @NonNull RecyclerView recyclerViewMyPracticeLessons, @NonNull TextView seeAllMyPracticeLessons,
      @NonNull ShimmerFrameLayout shimmerLayoutMyPracticeLessons,
      @NonNull TextView tvMyPracticeLessons, @NonNull ImageView tvRecordingTitle,
      @NonNull ImageView tvRecordingTitle2, @NonNull ImageView tvRecordingTitle3,
      @NonNull ImageView tvSharedDate, @NonNull ImageView tvSharedDate2,
      @NonNull ImageView tvSharedDate3, @NonNull ImageView tvTags, @NonNull ImageView tvTags2,
      @NonNull ImageView tvTags3) {
    this.rootView = rootView;
    this.myPracticeLessonsLayout = myPracticeLessonsLayout;
    this.ratingBar = ratingBar;
    this.ratingBar2 = ratingBar2;
    this.ratingBar3 = ratingBar3;
    this.recyclerViewMyPracticeLessons = recyclerViewMyPracticeLessons;
    this.seeAllMyPracticeLessons = seeAllMyPracticeLessons;
    this.shimmerLayoutMyPracticeLessons = shimmerLayoutMyPracticeLessons;
    this.tvMyPracticeLessons = tvMyPracticeLessons;
    this.tvRecordingTitle = tvRecordingTitle;
    this.tvRecordingTitle2 = tvRecordingTitle2;
    this.tvRecordingTitle3 = tvRecordingTitle3;
    this.tvSharedDate = tvSharedDate;
    this.tvSharedDate2 = tvSharedDate2;
    this.tvSharedDate3 = tvSharedDate3;
    this.tvTags = tvTags;
    this.tvTags2 = tvTags2;
    this.tvTags3 = tvTags3;
  }

  /**
   * Resolves each required child of view in a fixed order and builds the binding, or throws
   * NullPointerException naming the first id that was not found. Once one id is missing, later ids
   * are not looked up.
   */
  @NonNull
  public static LayoutMyPracticesBinding bind(@NonNull View view) {
    // Holds the id currently being looked up. Because it is assigned before each lookup, after a
    // break it still names the view that failed, and the error message below reports that id.
    int id;
    // Labeled block used as a forward jump: any break missingId skips the return and falls through
    // to the error path, so the success return is reached only when every lookup succeeded.
    missingId: {
      id = R.id.myPracticeLessonsLayout;
      // findChildViewById searches the descendants of view and the result is cast at once. A view
      // with this id but a different class therefore throws ClassCastException here, not the
      // missing-view error.
      ConstraintLayout myPracticeLessonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (myPracticeLessonsLayout == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = (MaterialRatingBar) ViewBindings.findChildViewById(view, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingBar2;
      MaterialRatingBar ratingBar2 = (MaterialRatingBar) ViewBindings.findChildViewById(view, id);
      if (ratingBar2 == null) {
        break missingId;
      }

      id = R.id.ratingBar3;
      MaterialRatingBar ratingBar3 = (MaterialRatingBar) ViewBindings.findChildViewById(view, id);
      if (ratingBar3 == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyPracticeLessons;
      RecyclerView recyclerViewMyPracticeLessons = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerViewMyPracticeLessons == null) {
        break missingId;
      }

      id = R.id.seeAllMyPracticeLessons;
      TextView seeAllMyPracticeLessons = (TextView) ViewBindings.findChildViewById(view, id);
      if (seeAllMyPracticeLessons == null) {
        break missingId;
      }

      id = R.id.shimmerLayoutMyPracticeLessons;
      ShimmerFrameLayout shimmerLayoutMyPracticeLessons = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
      if (shimmerLayoutMyPracticeLessons == null) {
        break missingId;
      }

      id = R.id.tvMyPracticeLessons;
      TextView tvMyPracticeLessons = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvMyPracticeLessons == null) {
        break missingId;
      }

      id = R.id.tvRecordingTitle;
      ImageView tvRecordingTitle = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvRecordingTitle == null) {
        break missingId;
      }

      id = R.id.tvRecordingTitle2;
      ImageView tvRecordingTitle2 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvRecordingTitle2 == null) {
        break missingId;
      }

      id = R.id.tvRecordingTitle3;
      ImageView tvRecordingTitle3 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvRecordingTitle3 == null) {
        break missingId;
      }

      id = R.id.tvSharedDate;
      ImageView tvSharedDate = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvSharedDate == null) {
        break missingId;
      }

      id = R.id.tvSharedDate2;
      ImageView tvSharedDate2 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvSharedDate2 == null) {
        break missingId;
      }

      id = R.id.tvSharedDate3;
      ImageView tvSharedDate3 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvSharedDate3 == null) {
        break missingId;
      }

      id = R.id.tvTags;
      ImageView tvTags = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvTags2;
      ImageView tvTags2 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvTags2 == null) {
        break missingId;
      }

      id = R.id.tvTags3;
      ImageView tvTags3 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tvTags3 == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so binding a view of another class throws
      // ClassCastException even when every child was found.
      return new LayoutMyPracticesBinding((ConstraintLayout) view, myPracticeLessonsLayout,
          ratingBar, ratingBar2, ratingBar3, recyclerViewMyPracticeLessons, seeAllMyPracticeLessons,
          shimmerLayoutMyPracticeLessons, tvMyPracticeLessons, tvRecordingTitle, tvRecordingTitle2,
          tvRecordingTitle3, tvSharedDate, tvSharedDate2, tvSharedDate3, tvTags, tvTags2, tvTags3);
    }
    // Converts the failing numeric id back into its resource name, of the form
    // package:id/ratingBar2 for example, so the message is readable.
    String missingId = view.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a binding with
    // missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
