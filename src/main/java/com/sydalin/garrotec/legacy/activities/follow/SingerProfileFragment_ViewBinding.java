/*
 * Connects SingerProfileFragment's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it to the fragment; the back image and the leaderboard button also get debounced click listeners
 * that call onViewClicked and onLeaderBoardClicked. unbind nulls those fields and removes both
 * listeners, and it can run only once per binding object.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SingerProfileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  public SingerProfileFragment target;

  public View backImgView;

  public View leaderBoardView;

  public SingerProfileFragment_ViewBinding(final SingerProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the text
    // argument only names the field in that error.
    target.rvProfile = Utils.findRequiredViewAsType(source, R.id.rvProfileSp, "field 'rvProfile'", RecyclerView.class);
    target.frameLayout18 = Utils.findRequiredViewAsType(source, R.id.frameLayout18Sp, "field 'frameLayout18'", ConstraintLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshSp, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    View view;
    // backImg and btnLeadersBoard get both a field and a listener. The view is kept so unbind() can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLeadersBoard, "field 'leaderBoard' and method 'onLeaderBoardClicked'");
    target.leaderBoard = Utils.castView(view, R.id.btnLeadersBoard, "field 'leaderBoard'", LinearLayout.class);
    leaderBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLeaderBoardClicked();
      }
    });
    target.tvLeaderBoardButton = Utils.findRequiredViewAsType(source, R.id.tvLeaderBoardButton, "field 'tvLeaderBoardButton'", TextView.class);
    target.tvLeaderBoardRank = Utils.findRequiredViewAsType(source, R.id.tvLeaderBoardRank, "field 'tvLeaderBoardRank'", TextView.class);
  }

  @Override
  public void unbind() {
    SingerProfileFragment target = this.target;
    // A second call fails here instead of running the clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfile = null;
    target.frameLayout18 = null;
    target.swipeRefresh = null;
    target.backImg = null;
    target.title = null;
    target.leaderBoard = null;
    target.tvLeaderBoardButton = null;
    target.tvLeaderBoardRank = null;

    // Removing the listeners drops their hold on the fragment, which the anonymous classes
    // capture.
    backImgView.setOnClickListener(null);
    backImgView = null;
    leaderBoardView.setOnClickListener(null);
    leaderBoardView = null;
  }
}
