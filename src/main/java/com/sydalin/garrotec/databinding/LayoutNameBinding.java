/*
 * Binds the views of a name-entry layout into one immutable holder: a text field, a finish image,
 * a loading screen with an animation and a message, and a guideline. Instances come from bind,
 * which resolves each child by id, or from the inflate overloads, which first inflate
 * R.layout.layout_name and then call bind on the new root. A missing child makes bind throw
 * NullPointerException naming its id. getRoot returns the view passed to bind, cast to
 * ConstraintLayout.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;

public final class LayoutNameBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationProcessing;

  @NonNull
  public final ImageView finishName;

  @NonNull
  public final EditText fullName;

  /**
   * A Guideline only positions other views, yet it is looked up like any other child; removing it
   * from the layout would make bind fail.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final ConstraintLayout loadingScreen;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final TextView textView7;

  private LayoutNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationProcessing, @NonNull ImageView finishName,
      @NonNull EditText fullName, @NonNull Guideline guidelineTop, @NonNull TextView loadingMsg,
      @NonNull ConstraintLayout loadingScreen, @NonNull ConstraintLayout nameContainer,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.animationProcessing = animationProcessing;
    this.finishName = finishName;
    this.fullName = fullName;
    this.guidelineTop = guidelineTop;
    this.loadingMsg = loadingMsg;
    this.loadingScreen = loadingScreen;
    this.nameContainer = nameContainer;
    this.textView7 = textView7;
  }

  /**
   * Returns the same view that was passed to bind. For an inflated binding this is the root of
   * layout_name, the view to attach or set as content.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNameBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The layout id uses an underscore, animation_processing, while the field is
      // animationProcessing, so renaming one side does not update the other.
      id = R.id.animation_processing;
      LottieAnimationView animationProcessing = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (animationProcessing == null) {
        break missingId;
      }

      id = R.id.finishName;
      ImageView finishName = (ImageView) ViewBindings.findChildViewById(view, id);
      if (finishName == null) {
        break missingId;
      }

      // The id is fullname in lower case, bound to the field fullName.
      id = R.id.fullname;
      EditText fullName = (EditText) ViewBindings.findChildViewById(view, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.loadingMsg;
      TextView loadingMsg = (TextView) ViewBindings.findChildViewById(view, id);
      if (loadingMsg == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      ConstraintLayout loadingScreen = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      ConstraintLayout nameContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
      if (textView7 == null) {
        break missingId;
      }

      return new LayoutNameBinding((ConstraintLayout) view, animationProcessing, finishName,
          fullName, guidelineTop, loadingMsg, loadingScreen, nameContainer, textView7);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_
   * attributes are dropped.
   */
  @NonNull
  public static LayoutNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams suited to
    // parent without adding the view yet. Attaching happens separately below, and bind runs on the
    // inflated root in both cases.
    View root = inflater.inflate(R.layout.layout_name, parent, false);
    if (attachToParent) {
      // addView runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
