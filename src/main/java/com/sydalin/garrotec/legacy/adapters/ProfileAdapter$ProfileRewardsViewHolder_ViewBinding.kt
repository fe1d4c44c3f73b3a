/*
 * Binds the rewards card container and the reward points text of ProfileRewardsViewHolder from its
 * row, and unbind sets both back to null. bindRewards needs both present, since it writes the
 * points text and attaches the card's click listener.
 */
package com.sydalin.garrotec.legacy.adapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.sydalin.garrotec.R

class `ProfileAdapter$ProfileRewardsViewHolder_ViewBinding`(target: ProfileAdapter.ProfileRewardsViewHolder, view: View) : Unbinder {
  var target: ProfileAdapter.ProfileRewardsViewHolder? = target

  init {
    target.rewardsCard = Utils.findRequiredViewAsType(view, R.id.rewardsCard, "field 'rewardsCard'", ConstraintLayout::class.java)
    target.tvRewardPoints = Utils.findRequiredViewAsType(view, R.id.tvRewardPoints, "field 'tvRewardPoints'", TextView::class.java)
  }

  override fun unbind() {
    val target = this.target
        ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.rewardsCard = null
    target.tvRewardPoints = null
  }
}
