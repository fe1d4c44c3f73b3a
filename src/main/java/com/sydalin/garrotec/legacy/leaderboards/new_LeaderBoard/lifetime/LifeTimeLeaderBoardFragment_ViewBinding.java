/*
 * Fills the four view fields of LifeTimeLeaderBoardFragment. The constructor looks up noLeaders,
 * swipeRefresh, loadingScreen and rvDaily by id in the inflated view, and unbind sets the same
 * fields back to null. ButterKnife.bind creates this object and returns it as the Unbinder the
 * fragment keeps.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.lifetime;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class LifeTimeLeaderBoardFragment_ViewBinding implements Unbinder {
  public LifeTimeLeaderBoardFragment target;

  public LifeTimeLeaderBoardFragment_ViewBinding(LifeTimeLeaderBoardFragment target, View source) {
    this.target = target;

    // Each lookup is required: a layout lacking the id, or holding a different view type there,
    // makes binding throw instead of leaving the field null.
    target.noLeaders = Utils.findRequiredViewAsType(source, R.id.noLeaders, "field 'noLeaders'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loadingScreen = Utils.findRequiredViewAsType(source, R.id.loadingScreen, "field 'loadingScreen'", ConstraintLayout.class);
    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rvDaily, "field 'rvDaily'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LifeTimeLeaderBoardFragment target = this.target;
    // A binding can be released only once, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noLeaders = null;
    target.swipeRefresh = null;
    target.loadingScreen = null;
    target.rvDaily = null;
  }
}
