/*
 * Connects the twelve bound fields of SingerProfileAdapter's header holder to views found by id in
 * the inflated header layout. Unbind nulls all twelve so the holder no longer references those
 * views. Every lookup is required: a missing id, or a view of another type, throws
 * IllegalStateException with a message naming the field.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SingerProfileAdapter$ProfileHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that was already cleared.
   */
  public SingerProfileAdapter.ProfileHeaderViewHolder target;

  public SingerProfileAdapter$ProfileHeaderViewHolder_ViewBinding(SingerProfileAdapter.ProfileHeaderViewHolder target,
      View source) {
    this.target = target;

    // The picture and its placeholder are looked up separately so bindHeader can show the
    // placeholder until Picasso succeeds, and show it again on error.
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", ImageView.class);
    target.profilePicPlaceHolder = Utils.findRequiredViewAsType(source, R.id.ivProfilePlaceholder, "field 'profilePicPlaceHolder'", ImageView.class);
    target.streak = Utils.findRequiredViewAsType(source, R.id.ivStreak, "field 'streak'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout'", LinearLayout.class);
    target.linearLayoutFollowers = Utils.findRequiredViewAsType(source, R.id.llFollowers, "field 'linearLayoutFollowers'", LinearLayout.class);
    target.linearLayoutFollowing = Utils.findRequiredViewAsType(source, R.id.llFollowing, "field 'linearLayoutFollowing'", LinearLayout.class);
    // Both counts land in TextViews; bindHeader writes them as strings.
    target.textViewFollowerCount = Utils.findRequiredViewAsType(source, R.id.tvFollowerCount, "field 'textViewFollowerCount'", TextView.class);
    target.textViewFollowingCount = Utils.findRequiredViewAsType(source, R.id.tvFollowingCount, "field 'textViewFollowingCount'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'userName'", TextView.class);
    target.goals = Utils.findRequiredViewAsType(source, R.id.tvNumGoals, "field 'goals'", TextView.class);
    target.xps = Utils.findRequiredViewAsType(source, R.id.tvNumXPs, "field 'xps'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
  }

  @Override
  public void unbind() {
    SingerProfileAdapter.ProfileHeaderViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePic = null;
    target.profilePicPlaceHolder = null;
    target.streak = null;
    target.linearLayout = null;
    target.linearLayoutFollowers = null;
    target.linearLayoutFollowing = null;
    target.textViewFollowerCount = null;
    target.textViewFollowingCount = null;
    target.userName = null;
    target.goals = null;
    target.xps = null;
    target.btnFollow = null;
  }
}
