/*
 * Fills the five item views of ProfileUserAchievementAdapter's holder, using the same ids as the
 * other achievement holder because both inflate layout_acheivement_progress_item, and nulls them
 * on unbind. Each lookup throws IllegalStateException if the id is absent or the view has another
 * class.
 */
package com.sydalin.garrotec.legacy.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.sydalin.garrotec.R

class `ProfileAdapter$ProfileUserAchievementAdapter$AcheivementItemHolder_ViewBinding`(target: ProfileAdapter.ProfileUserAchievementAdapter.AcheivementItemHolder, view: View) : Unbinder {
  var target: ProfileAdapter.ProfileUserAchievementAdapter.AcheivementItemHolder? = target

  init {
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_horizontal, "field 'progressBar'", ProgressBar::class.java)
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView::class.java)
    target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView::class.java)
    target.progressText = Utils.findRequiredViewAsType(view, R.id.progressText, "field 'progressText'", TextView::class.java)
    target.achievement = Utils.findRequiredViewAsType(view, R.id.ivAcheievement, "field 'achievement'", ImageView::class.java)
  }

  /**
   * Clearing this.target before the fields makes a second unbind throw instead of nulling the
   * fields twice; the local target keeps the holder reachable for the resets.
   */
  override fun unbind() {
    val target = this.target
        ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.progressBar = null
    target.title = null
    target.description = null
    target.progressText = null
    target.achievement = null
  }
}
