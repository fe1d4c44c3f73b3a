/*
 * Binds the title text and the nested achievement list of ProfileAchievementViewHolder by id, and
 * unbind nulls both. A second unbind throws, because this.target is cleared first and checked on
 * entry.
 */
package com.sydalin.garrotec.legacy.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.sydalin.garrotec.R

class `ProfileAdapter$ProfileAchievementViewHolder_ViewBinding`(target: ProfileAdapter.ProfileAchievementViewHolder, view: View) : Unbinder {
  var target: ProfileAdapter.ProfileAchievementViewHolder? = target

  init {
    target.tvtitle = Utils.findRequiredViewAsType(view, R.id.tvtitle, "field 'tvtitle'", TextView::class.java)
    // horizontalList must be found here, because the holder's init attaches a layout manager and
    // adapter to it right after binding.
    target.horizontalList = Utils.findRequiredViewAsType(view, R.id.tvAchievementList, "field 'horizontalList'", RecyclerView::class.java)
  }

  override fun unbind() {
    val target = this.target
        ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.tvtitle = null
    target.horizontalList = null
  }
}
