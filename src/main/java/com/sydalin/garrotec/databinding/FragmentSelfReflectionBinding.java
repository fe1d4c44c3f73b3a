/*
 * Binds the self-reflection fragment's layout to typed fields. inflate creates the view tree and
 * hands its root to bind. bind finds the two frame containers, the hint text and the continue
 * button by id, then stores them with the root in one immutable object. Lookups run in a fixed
 * order and stop at the first id that has no view. That id's resource name goes into a
 * NullPointerException, so a layout that loses one of these ids fails as soon as it is bound.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/**
 * Holds the views of fragment_self_reflection. Every field is non-null once bind returns.
 */
public final class FragmentSelfReflectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flQuestionContent;

  @NonNull
  public final FrameLayout flChoiceContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final Button btContinue;

  private FragmentSelfReflectionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flQuestionContent, @NonNull FrameLayout flChoiceContent, @NonNull TextView tvHint, @NonNull Button btContinue) {
    this.rootView = rootView;
    this.flQuestionContent = flQuestionContent;
    this.flChoiceContent = flChoiceContent;
    this.tvHint = tvHint;
    this.btContinue = btContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfReflectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree: no parent is given, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfReflectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params come from it. Adding the root is left to
    // the step below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_self_reflection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfReflectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that had no view.
    int id;
    missingId: {
      id = R.id.flQuestionContent;
      FrameLayout flQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (flQuestionContent == null) {
        break missingId;
      }

      id = R.id.flChoiceContent;
      FrameLayout flChoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (flChoiceContent == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.btContinue;
      Button btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root itself must be a LinearLayout or the
      // cast throws ClassCastException.
      return new FragmentSelfReflectionBinding((LinearLayout) rootView, flQuestionContent, flChoiceContent, tvHint, btContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
