/*
 * Binds the voice resume card's layout to typed fields. inflate creates the view tree and passes
 * its root to bind, which looks up the ten child views by id and stores them with the root in one
 * immutable object. The lookups run in declaration order and stop at the first id with no view.
 * That id's resource name becomes the message of a NullPointerException. The object is built only
 * when all ten are found. The root is held as a FrameLayout, and rootLayout is a child found by
 * its id like the others.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/**
 * Holds the views of voice_resume_item. Every field is non-null once bind returns.
 */
public final class VoiceResumeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child found by id under the root, not the root view itself, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivVmIcon;

  @NonNull
  public final TextView tvVmTitle;

  @NonNull
  public final TextView tvVmValue;

  @NonNull
  public final TextView tvVmUnit;

  @NonNull
  public final TextView tvVoiceResumeRange;

  @NonNull
  public final TextView tvVoiceResumeProgress;

  @NonNull
  public final ImageView tvVoiceTrackerDateIcon;

  @NonNull
  public final TextView tvVoiceTrackerDate;

  /**
   * Held as a plain View, so any view class at this id in the layout binds without a cast failure.
   */
  @NonNull
  public final View layoutVoiceResumeDisabled;

  private VoiceResumeItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivVmIcon, @NonNull TextView tvVmTitle, @NonNull TextView tvVmValue, @NonNull TextView tvVmUnit, @NonNull TextView tvVoiceResumeRange, @NonNull TextView tvVoiceResumeProgress, @NonNull ImageView tvVoiceTrackerDateIcon, @NonNull TextView tvVoiceTrackerDate, @NonNull View layoutVoiceResumeDisabled) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivVmIcon = ivVmIcon;
    this.tvVmTitle = tvVmTitle;
    this.tvVmValue = tvVmValue;
    this.tvVmUnit = tvVmUnit;
    this.tvVoiceResumeRange = tvVoiceResumeRange;
    this.tvVoiceResumeProgress = tvVoiceResumeProgress;
    this.tvVoiceTrackerDateIcon = tvVoiceTrackerDateIcon;
    this.tvVoiceTrackerDate = tvVoiceTrackerDate;
    this.layoutVoiceResumeDisabled = layoutVoiceResumeDisabled;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceResumeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached tree: with no parent the root gets no container layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceResumeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.voice_resume_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceResumeItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.rootLayout;
      // findChildViewById searches the views under the root, not the root itself; a null here ends
      // the lookups at once.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.ivVmIcon;
      ImageView ivVmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVmIcon == null) {
        break missingId;
      }

      id = R.id.tvVmTitle;
      TextView tvVmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVmTitle == null) {
        break missingId;
      }

      id = R.id.tvVmValue;
      TextView tvVmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVmValue == null) {
        break missingId;
      }

      id = R.id.tvVmUnit;
      TextView tvVmUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvVmUnit == null) {
        break missingId;
      }

      id = R.id.tvVoiceResumeRange;
      TextView tvVoiceResumeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceResumeRange == null) {
        break missingId;
      }

      id = R.id.tvVoiceResumeProgress;
      TextView tvVoiceResumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceResumeProgress == null) {
        break missingId;
      }

      id = R.id.tvVoiceTrackerDateIcon;
      ImageView tvVoiceTrackerDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTrackerDateIcon == null) {
        break missingId;
      }

      id = R.id.tvVoiceTrackerDate;
      TextView tvVoiceTrackerDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTrackerDate == null) {
        break missingId;
      }

      id = R.id.layoutVoiceResumeDisabled;
      View layoutVoiceResumeDisabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceResumeDisabled == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast requires the layout's root to be
      // a FrameLayout.
      return new VoiceResumeItemBinding((FrameLayout) rootView, rootLayout, ivVmIcon, tvVmTitle, tvVmValue, tvVmUnit, tvVoiceResumeRange, tvVoiceResumeProgress, tvVoiceTrackerDateIcon, tvVoiceTrackerDate, layoutVoiceResumeDisabled);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
