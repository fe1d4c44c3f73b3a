/*
 * Maps the views of the fragment_profile_voice_resume layout to typed, non-null fields, and wraps
 * three included sections in their own nested bindings. inflate inflates the layout and passes its
 * root to bind, and bind can also be called directly on an already inflated view. bind looks up
 * each required child by id in a fixed order. It either builds the binding from all of them or
 * throws on the first one it cannot find. Every field is final and set only once, in the private
 * constructor.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class FragmentProfileVoiceResumeBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is the same
   * object as rootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the plain view fields, this field and the next two hold bindings of included sections.
   * Each is built by calling that section's own bind on the child view found under this root.
   */
  @NonNull
  public final LayoutProfileAcheivementBinding layoutAchievements;

  @NonNull
  public final LayoutHelpAndSupportBinding layoutHelpAndSupport;

  @NonNull
  public final LayoutProfileToolsBinding layoutTools;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvVoiceResumeCaption;

  @NonNull
  public final TextView tvVoiceResumeTitle;

  @NonNull
  public final LinearLayout voiceResumeLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot always refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling here.
   */
  private FragmentProfileVoiceResumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutProfileAcheivementBinding layoutAchievements,
      @NonNull LayoutHelpAndSupportBinding layoutHelpAndSupport,
      @NonNull LayoutProfileToolsBinding layoutTools, @NonNull ConstraintLayout rootLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvVoiceResumeCaption,
      @NonNull TextView tvVoiceResumeTitle, @NonNull LinearLayout voiceResumeLayout,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.layoutAchievements = layoutAchievements;
    this.layoutHelpAndSupport = layoutHelpAndSupport;
    this.layoutTools = layoutTools;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.tvVoiceResumeCaption = tvVoiceResumeCaption;
    this.tvVoiceResumeTitle = tvVoiceResumeTitle;
    this.voiceResumeLayout = voiceResumeLayout;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileVoiceResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root pick up layout parameters from parent. Passing false
    // keeps it detached, so the add below happens only when asked.
    View root = inflater.inflate(R.layout.fragment_profile_voice_resume, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileVoiceResumeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on any break id names the view that was not found.
    // Leaving this labeled block leads only to the exception below; success returns from inside
    // it.
    missingId: {
      id = R.id.layoutAchievements;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no child has the id.
      View layoutAchievements = ViewBindings.findChildViewById(rootView, id);
      if (layoutAchievements == null) {
        break missingId;
      }
      // The child is bound only after the null check, so a missing included section is reported
      // under its own id rather than from inside the nested bind.
      LayoutProfileAcheivementBinding binding_layoutAchievements = LayoutProfileAcheivementBinding.bind(layoutAchievements);

      id = R.id.layoutHelpAndSupport;
      View layoutHelpAndSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelpAndSupport == null) {
        break missingId;
      }
      LayoutHelpAndSupportBinding binding_layoutHelpAndSupport = LayoutHelpAndSupportBinding.bind(layoutHelpAndSupport);

      id = R.id.layoutTools;
      View layoutTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutTools == null) {
        break missingId;
      }
      LayoutProfileToolsBinding binding_layoutTools = LayoutProfileToolsBinding.bind(layoutTools);

      id = R.id.rootLayout;
      // The cast expects the view with this id to be a ConstraintLayout. A view of another type
      // throws ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvVoiceResumeCaption;
      TextView tvVoiceResumeCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceResumeCaption == null) {
        break missingId;
      }

      id = R.id.tvVoiceResumeTitle;
      TextView tvVoiceResumeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceResumeTitle == null) {
        break missingId;
      }

      id = R.id.voiceResumeLayout;
      LinearLayout voiceResumeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voiceResumeLayout == null) {
        break missingId;
      }

      // The root is taken directly because the child lookups above never match the root view. The
      // cast expects the layout's top element to be a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new FragmentProfileVoiceResumeBinding((ConstraintLayout) rootView,
          binding_layoutAchievements, binding_layoutHelpAndSupport, binding_layoutTools, rootLayout,
          scrollView, tvVoiceResumeCaption, tvVoiceResumeTitle, voiceResumeLayout, rootContainer);
    }
    // getResourceName turns the int id into its full name. If the scrollView lookup failed, the
    // message ends with a name of the form package:id/scrollView, and the lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
