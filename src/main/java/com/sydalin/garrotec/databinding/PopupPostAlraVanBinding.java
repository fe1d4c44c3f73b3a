package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

@SuppressWarnings("java:S1192")
public final class PopupPostAlraVanBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bestScoreComment;

  @NonNull
  public final LinearLayout done;

  @NonNull
  public final TextView newBest;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout redo;

  public PopupPostAlraVanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView bestScoreComment, @NonNull LinearLayout done,
      @NonNull TextView newBest, @NonNull LinearLayout redo) {
    this.rootView = rootView;
    this.back = back;
    this.bestScoreComment = bestScoreComment;
    this.done = done;
    this.newBest = newBest;
    this.redo = redo;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one. It then requires eight
   * ids, and the first missing one in check order is reported.
   */
  @NonNull
  public static PopupPostAlraVanBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.popup_post_breath_monitor, null, false);
    int id;
    missingId: {
      // blueBtnTitle, blueStrokeBtnTitle and linearLayout8 are checked only so that a layout
      // without them fails here; none of them is stored.
      id = R.id.blueBtnTitle;
      TextView blueBtnTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blueBtnTitle == null) {
        break missingId;
      }

      id = R.id.blueStrokeBtnTitle;
      TextView blueStrokeBtnTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blueStrokeBtnTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.tvBestScoreComment;
      TextView tvBestScoreComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBestScoreComment == null) {
        break missingId;
      }

      // tvDone and tvRedo are cast to LinearLayout, so they must be LinearLayouts in the layout or
      // the cast throws ClassCastException.
      id = R.id.tvDone;
      LinearLayout tvDone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvNewBest;
      TextView tvNewBest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewBest == null) {
        break missingId;
      }

      id = R.id.tvRedo;
      LinearLayout tvRedo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvRedo == null) {
        break missingId;
      }

      // The root cast runs after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PopupPostAlraVanBinding((ConstraintLayout) rootView, ivBack, tvBestScoreComment,
          tvDone, tvNewBest, tvRedo);
    }
    // The id that broke out is named from the inflated view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
