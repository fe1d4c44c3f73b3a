/*
 * Assigns the fragment's four bound views from its root layout and sets them back to null in
 * unbind.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.daily;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class DailyLeaderBoardFragment_ViewBinding implements Unbinder {
  public DailyLeaderBoardFragment target;

  public DailyLeaderBoardFragment_ViewBinding(DailyLeaderBoardFragment target, View source) {
    // Each ButterKnife.bind call creates a new instance of this class. The fragment binds twice on
    // first creation and stores only the last unbinder.
    this.target = target;

    // A missing or mistyped view throws IllegalStateException and skips the lookups that follow
    // it.
    target.noLeaders = Utils.findRequiredViewAsType(source, R.id.noLeaders, "field 'noLeaders'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loadingScreen = Utils.findRequiredViewAsType(source, R.id.loadingScreen, "field 'loadingScreen'", ConstraintLayout.class);
    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rvDaily, "field 'rvDaily'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyLeaderBoardFragment target = this.target;
    // A second unbind on the same instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noLeaders = null;
    target.swipeRefresh = null;
    target.loadingScreen = null;
    target.rvDaily = null;
  }
}
