/*
 * Binds ProfileFragment's views and click handlers. The constructor fills the fragment's fields
 * and attaches debounced click listeners that call the fragment's onClick methods for the settings
 * icon, leaderboard button and back button. It keeps those three views so unbind can remove the
 * listeners after clearing the fields. The other five views are optional and stay null when the
 * layout lacks them.
 */
package com.sydalin.garrotec.legacy.profilesection.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public final class ProfileFragment_ViewBinding implements Unbinder {
  public ProfileFragment target;

  /**
   * Clickable views are kept here so unbind() can detach their listeners after the target's fields are
   * gone.
   */
  public View settingsView;

  public View leaderBoardView;

  public View backBtnView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookups return null instead of throwing when the id is absent, so rvProfile,
    // frameLayout18, leaderboardRank, appBar and loadingScreenProfile can each be null in the
    // fragment.
    target.rvProfile = Utils.findOptionalViewAsType(source, R.id.rvProfile, "field 'rvProfile'", RecyclerView.class);
    target.frameLayout18 = Utils.findOptionalViewAsType(source, R.id.frameLayout18, "field 'frameLayout18'", ConstraintLayout.class);
    // The clickable views are required; the method name in the description appears in the error if
    // the id is missing, and castView then checks the view's type for the field.
    view = Utils.findRequiredView(source, R.id.ivSettings, "method 'onClickSettings'");
    target.ivSettings = Utils.castView(view, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
    settingsView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a fast double
    // tap calls onClickSettings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettings(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeadersBoard, "method 'onClickLeaderBoard'");
    target.btnLeadersBoard = Utils.castView(view, R.id.btnLeadersBoard, "field 'btnLeadersBoard'", LinearLayout.class);
    leaderBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLeaderBoard(clicked);
      }
    });
    target.leaderboardRank = Utils.findOptionalViewAsType(source, R.id.tvLeaderboardRank, "field 'leaderboardRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClickBackBtn'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBackBtn(clicked);
      }
    });
    target.appBar = Utils.findOptionalViewAsType(source, R.id.appBar, "field 'appBar'", ConstraintLayout.class);
    target.loadingScreenProfile = Utils.findOptionalViewAsType(source, R.id.loadingScreenProfile, "field 'loadingScreenProfile'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfile = null;
    target.frameLayout18 = null;
    target.ivSettings = null;
    target.btnLeadersBoard = null;
    target.leaderboardRank = null;
    target.backBtn = null;
    target.appBar = null;
    target.loadingScreenProfile = null;

    // The listeners hold the fragment, so clearing them stops a later click from reaching a
    // fragment whose view fields are already null.
    settingsView.setOnClickListener(null);
    settingsView = null;
    leaderBoardView.setOnClickListener(null);
    leaderBoardView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
