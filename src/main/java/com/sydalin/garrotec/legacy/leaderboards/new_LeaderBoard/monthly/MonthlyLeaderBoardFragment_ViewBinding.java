/*
 * Fills the four view fields of MonthlyLeaderBoardFragment. The constructor looks up noLeaders,
 * swipeRefresh, progressBar and rvDaily by id in the inflated view, and unbind nulls them again.
 * ButterKnife.bind returns this object as the fragment's Unbinder.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.monthly;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class MonthlyLeaderBoardFragment_ViewBinding implements Unbinder {
  public MonthlyLeaderBoardFragment target;

  public MonthlyLeaderBoardFragment_ViewBinding(MonthlyLeaderBoardFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a different view type makes binding throw
    // rather than leave a null field.
    target.noLeaders = Utils.findRequiredViewAsType(source, R.id.noLeaders, "field 'noLeaders'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rvDaily, "field 'rvDaily'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MonthlyLeaderBoardFragment target = this.target;
    // Clearing target first means a second unbind on the same object throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noLeaders = null;
    target.swipeRefresh = null;
    target.progressBar = null;
    target.rvDaily = null;
  }
}
