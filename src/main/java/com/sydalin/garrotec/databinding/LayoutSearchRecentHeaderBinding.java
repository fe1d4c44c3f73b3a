/*
 * Gives typed access to the views of the recent-searches header layout: a ConstraintLayout
 * container and two text views, one of them the clear-all label. inflate builds the tree detached
 * from any parent, attaches it only when asked, and then passes the root to bind. bind fills all
 * three fields or throws, so a binding always holds every view.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutSearchRecentHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchResult;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvTitle;

  private LayoutSearchRecentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchResult, @NonNull TextView tvClearAll,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSearchResult = clSearchResult;
    this.tvClearAll = tvClearAll;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchRecentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching guarantees the returned view is the layout root and not parent;
    // attaching afterwards keeps that root as the value bind receives.
    View root = inflater.inflate(R.layout.layout_search_recent_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchRecentHeaderBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a failed lookup can be reported.
    int id;
    // Lookups go clSearchResult, tvClearAll, tvTitle; a null at any step skips the rest, leaving
    // id at the view that failed.
    missingId: {
      id = R.id.clSearchResult;
      ConstraintLayout clSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (clSearchResult == null) {
        break missingId;
      }

      id = R.id.tvClearAll;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a ConstraintLayout
      // fails with ClassCastException, not with the missing-id message.
      return new LayoutSearchRecentHeaderBinding((ConstraintLayout) rootView, clSearchResult,
          tvClearAll, tvTitle);
    }
    // The resource name, rather than the raw integer, makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
