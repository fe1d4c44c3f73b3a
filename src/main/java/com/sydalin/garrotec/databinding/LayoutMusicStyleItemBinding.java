/*
 * Binds one music-style list row: an arrow image, a separator view and a style-name text under a
 * ConstraintLayout root. The same root is also exposed as itemLayout. inflate builds the row and
 * passes its root to bind, which fails with a NullPointerException naming the first missing child.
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

import com.sydalin.garrotec.R;

public final class LayoutMusicStyleItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final View separator;

  /**
   * Same object as rootView and the result of getRoot; bind never searches for it.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView tvMusicStyle;

  private LayoutMusicStyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull View separator,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView tvMusicStyle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.separator = separator;
    this.itemLayout = itemLayout;
    this.tvMusicStyle = tvMusicStyle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params while the row stays detached; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_music_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicStyleItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivArrow, separator, tvMusicStyle, and a failure breaks out with id
    // on the failed view.
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Set from the root between two checks because findChildViewById does not match the root's
      // own id, and this assignment leaves id unchanged.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.tvMusicStyle;
      // If this lookup fails, id already points here, so the message names the text view even
      // though itemLayout was set after separator.
      TextView tvMusicStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicStyle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutMusicStyleItemBinding((ConstraintLayout) rootView, ivArrow, separator,
          itemLayout, tvMusicStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
