/*
 * Binds the age-selection layout, rooted in a FrameLayout, to its seven child views: a next image,
 * a save button, a back image, a bottom image, a NumberPicker and two header texts. inflate builds
 * the layout and passes its root to bind. bind checks each id in field order and either returns a
 * fully populated instance or throws a NullPointerException naming the first id not found.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class FragmentSelectAgeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomWave;

  /**
   * The layout's one input control; bind hands it over as inflated, setting no range or value.
   */
  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubHeader;

  private FragmentSelectAgeBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnNext,
      @NonNull Button btnSave, @NonNull ImageView ivBack, @NonNull ImageView ivBottomWave,
      @NonNull NumberPicker numberPicker, @NonNull TextView tvHeader,
      @NonNull TextView tvSubHeader) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.ivBottomWave = ivBottomWave;
    this.numberPicker = numberPicker;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; when attachToParent is true it must
    // be non-null so addView can attach the root.
    View root = inflater.inflate(R.layout.fragment_select_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAgeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id unchanged, so the message after it
    // names that view. For example, if numberPicker is missing, the four views before it were
    // found and tvHeader and tvSubHeader are never searched.
    missingId: {
      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottomWave;
      ImageView ivBottomWave = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomWave == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      // findChildViewById is generic, so a view with this id that is not a NumberPicker fails with
      // ClassCastException here instead of returning null.
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSelectAgeBinding((FrameLayout) rootView, btnNext, btnSave, ivBack,
          ivBottomWave, numberPicker, tvHeader, tvSubHeader);
    }
    // getResourceName turns the failed id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
