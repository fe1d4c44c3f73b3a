/*
 * Binds the title TextView and the nested RecyclerView of the achievement row holder by id, and
 * clears both on unbind. The holder's constructor uses horizontalList right after binding, so both
 * lookups must succeed first.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SingerProfileAdapter$ProfileUserAchievementViewHolder_ViewBinding implements Unbinder {
  public SingerProfileAdapter.ProfileUserAchievementViewHolder target;

  public SingerProfileAdapter$ProfileUserAchievementViewHolder_ViewBinding(SingerProfileAdapter.ProfileUserAchievementViewHolder target,
      View source) {
    this.target = target;

    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.horizontalList = Utils.findRequiredViewAsType(source, R.id.tvAchievementList, "field 'horizontalList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SingerProfileAdapter.ProfileUserAchievementViewHolder target = this.target;
    // A repeated unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.horizontalList = null;
  }
}
