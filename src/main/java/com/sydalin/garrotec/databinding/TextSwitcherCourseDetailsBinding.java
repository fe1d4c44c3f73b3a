/*
 * Binds the text_switcher_course_details layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to a CircularProgressBar and an ImageView and TextView pair. Both inflate
 * methods produce a detached tree, attach it only when asked, and hand it to bind. bind checks the
 * three children in order and throws a NullPointerException naming the first missing id.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;

public final class TextSwitcherCourseDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressBar courseProgress;

  @NonNull
  public final ImageView ivSocialCue;

  @NonNull
  public final TextView tvSocialCue;

  private TextSwitcherCourseDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar courseProgress, @NonNull ImageView ivSocialCue,
      @NonNull TextView tvSocialCue) {
    this.rootView = rootView;
    this.courseProgress = courseProgress;
    this.ivSocialCue = ivSocialCue;
    this.tvSocialCue = tvSocialCue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSwitcherCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSwitcherCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand makes sure bind receives the inflated root itself rather than parent.
    View root = inflater.inflate(R.layout.text_switcher_course_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSwitcherCourseDetailsBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so that a missing view can be named in the error.
    int id;
    // Each lookup that returns null leaves the block with id naming that view.
    missingId: {
      id = R.id.courseProgress;
      CircularProgressBar courseProgress = ViewBindings.findChildViewById(rootView, id);
      if (courseProgress == null) {
        break missingId;
      }

      id = R.id.ivSocialCue;
      ImageView ivSocialCue = ViewBindings.findChildViewById(rootView, id);
      if (ivSocialCue == null) {
        break missingId;
      }

      id = R.id.tvSocialCue;
      TextView tvSocialCue = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialCue == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new TextSwitcherCourseDetailsBinding((LinearLayout) rootView, courseProgress,
          ivSocialCue, tvSocialCue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
