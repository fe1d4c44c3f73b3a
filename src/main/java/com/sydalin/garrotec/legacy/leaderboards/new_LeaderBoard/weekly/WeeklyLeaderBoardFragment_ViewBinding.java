/*
 * Binds and releases the fragment's four views. The constructor looks up each id in the inflated
 * view and assigns it to the matching fragment field. unbind clears those fields and the stored
 * target, so a second unbind throws.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.weekly;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class WeeklyLeaderBoardFragment_ViewBinding implements Unbinder {
    public WeeklyLeaderBoardFragment target;

    public WeeklyLeaderBoardFragment_ViewBinding(WeeklyLeaderBoardFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when a view is missing or of the wrong
        // type.
        target.noLeaders = Utils.findRequiredViewAsType(source, R.id.noLeaders, "field 'noLeaders'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.loadingScreen = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingScreen'", ConstraintLayout.class);
        target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rvDaily, "field 'rvDaily'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WeeklyLeaderBoardFragment target = this.target;
        // Guards against a second unbind, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noLeaders = null;
        target.swipeRefresh = null;
        target.loadingScreen = null;
        target.rvDaily = null;
    }
}
