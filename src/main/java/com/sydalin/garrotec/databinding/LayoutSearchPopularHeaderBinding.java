/*
 * Binds a header made of a container and one title text, either from an existing view through bind
 * or by inflating R.layout.layout_search_popular_header through inflateWithParent. bind looks up
 * clSearchResult and then tvTitle, and throws NullPointerException naming the first missing id.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutSearchPopularHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchResult;

  @NonNull
  public final TextView tvTitle;

  private LayoutSearchPopularHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchResult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSearchResult = clSearchResult;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchPopularHeaderBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // This layout reuses the ids clSearchResult and tvTitle that the key-terms row binding also
      // binds, so code holding either binding type reads the title from a field of the same name.
      id = R.id.clSearchResult;
      ConstraintLayout clSearchResult = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (clSearchResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSearchPopularHeaderBinding((ConstraintLayout) view, clSearchResult, tvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSearchPopularHeaderBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean addToParent) {
    // The root is always inflated unattached and only the explicit addView attaches it, so bind
    // sees the same root either way.
    View rootView = inflater.inflate(R.layout.layout_search_popular_header, parent, false);
    if (addToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

}
