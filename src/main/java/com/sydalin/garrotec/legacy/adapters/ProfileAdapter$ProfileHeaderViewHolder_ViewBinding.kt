/*
 * Looks up the twelve header views of ProfileHeaderViewHolder in its inflated row and writes them
 * into the holder's fields, and unbind reverses this by nulling every field. The holder's init
 * calls ButterKnife.bind, which runs this constructor. So by the time ProfileAdapter's bindHeader
 * dereferences the fields with !!, each one is set, or construction has already failed.
 */
package com.sydalin.garrotec.legacy.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.sydalin.garrotec.R

class `ProfileAdapter$ProfileHeaderViewHolder_ViewBinding`(target: ProfileAdapter.ProfileHeaderViewHolder, view: View) : Unbinder {
  var target: ProfileAdapter.ProfileHeaderViewHolder? = target

  /**
   * Every lookup is required: a missing id, or a view of another class in
   * layout_user_profile_header, throws IllegalStateException naming the quoted field, so ids here
   * and in the layout must change together.
   */
  init {
    target.profilePic = Utils.findRequiredViewAsType(view, R.id.ivProfile, "field 'profilePic'", ImageView::class.java)
    target.profilePicPlaceHolder = Utils.findRequiredViewAsType(view, R.id.ivProfilePlaceholder, "field 'profilePicPlaceHolder'", ImageView::class.java)
    target.profilePicCam = Utils.findRequiredViewAsType(view, R.id.ivProfileCam, "field 'profilePicCam'", ImageView::class.java)
    target.streak = Utils.findRequiredViewAsType(view, R.id.ivStreak, "field 'streak'", ImageView::class.java)
    target.linearLayout = Utils.findRequiredViewAsType(view, R.id.linearLayout3, "field 'linearLayout'", LinearLayout::class.java)
    target.linearLayoutFollowers = Utils.findRequiredViewAsType(view, R.id.llFollowers, "field 'linearLayoutFollowers'", LinearLayout::class.java)
    target.linearLayoutFollowing = Utils.findRequiredViewAsType(view, R.id.llFollowing, "field 'linearLayoutFollowing'", LinearLayout::class.java)
    target.textViewFollowerCount = Utils.findRequiredViewAsType(view, R.id.tvFollowerCount, "field 'textViewFollowerCount'", TextView::class.java)
    target.textViewFollowingCount = Utils.findRequiredViewAsType(view, R.id.tvFollowingCount, "field 'textViewFollowingCount'", TextView::class.java)
    target.userName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'userName'", TextView::class.java)
    target.goals = Utils.findRequiredViewAsType(view, R.id.tvNumGoals, "field 'goals'", TextView::class.java)
    target.xps = Utils.findRequiredViewAsType(view, R.id.tvNumXPs, "field 'xps'", TextView::class.java)
  }

  override fun unbind() {
    // this.target is captured and cleared before the fields, so the holder can be unbound once; a
    // repeat call finds null and throws.
    val target = this.target
        ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.profilePic = null
    target.profilePicPlaceHolder = null
    target.profilePicCam = null
    target.streak = null
    target.linearLayout = null
    target.linearLayoutFollowers = null
    target.linearLayoutFollowing = null
    target.textViewFollowerCount = null
    target.textViewFollowingCount = null
    target.userName = null
    target.goals = null
    target.xps = null
  }
}
