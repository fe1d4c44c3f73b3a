/*
 * Looks up the single required nested RecyclerView for a SelfViewHolder and clears it again in
 * unbind.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SelfViewHolder_ViewBinding implements Unbinder {
  public SelfViewHolder target;

  public SelfViewHolder_ViewBinding(SelfViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException when rvListItemFooter is absent from the layout or is not a
    // RecyclerView.
    target.horizontalList = Utils.findRequiredViewAsType(source, R.id.rvListItemFooter, "field 'horizontalList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelfViewHolder target = this.target;
    // Unbinding the same instance twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalList = null;
  }
}
