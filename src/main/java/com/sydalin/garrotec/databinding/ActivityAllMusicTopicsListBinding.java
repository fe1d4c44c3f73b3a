/*
 * Binds the topics-list screen layout to typed fields: a header container, a back image, a
 * recycler list and a title text. inflate builds the layout and hands its root to bind, which
 * finds each child by id and stores it in a final field. If a child cannot be found, bind throws a
 * NullPointerException that names the first missing view. A returned instance therefore has every
 * field set.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivityAllMusicTopicsListBinding {
  /**
   * Kept private and reached through getRoot; it is the exact view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView tvCoursenameTop;

  private ActivityAllMusicTopicsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appbar, @NonNull ImageView btnBack, @NonNull RecyclerView rvTopic,
      @NonNull TextView tvCoursenameTop) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnBack = btnBack;
    this.rvTopic = rvTopic;
    this.tvCoursenameTop = tvCoursenameTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllMusicTopicsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllMusicTopicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_all_music_topics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllMusicTopicsListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // so the code after it reports the first missing view in lookup order; for example, if appbar
    // and btnBack are found but rvTopic is not, the message names rvTopic and tvCoursenameTop is
    // never searched.
    missingId: {
      id = R.id.appbar;
      ConstraintLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvTopic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tvCoursenameTop;
      TextView tvCoursenameTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursenameTop == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAllMusicTopicsListBinding((ConstraintLayout) rootView, appbar, btnBack,
          rvTopic, tvCoursenameTop);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
