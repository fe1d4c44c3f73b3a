/*
 * ButterKnife binder for the plain list adapter's row holder, with the same ids and fields as the
 * footer binder. The constructor fills the holder's four view fields from source. unbind nulls
 * them and its own target, so a repeat call throws.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class LeaderBoardAdapter$LeaderboardListAdapter$LeaderBoardListItem_ViewBinding implements Unbinder {
  public LeaderBoardAdapter.LeaderboardListAdapter.LeaderBoardListItem target;

  public LeaderBoardAdapter$LeaderboardListAdapter$LeaderBoardListItem_ViewBinding(
      LeaderBoardAdapter.LeaderboardListAdapter.LeaderBoardListItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The holder field is tvXP; the layout id is tvXPs.
    target.tvXP = Utils.findRequiredViewAsType(source, R.id.tvXPs, "field 'tvXP'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderBoardAdapter.LeaderboardListAdapter.LeaderBoardListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.ivProfilePicture = null;
    target.tvName = null;
    target.tvXP = null;
  }
}
