/*
 * Binds only the two tool card containers of ProfileToolsViewHolder; its stats layouts and texts
 * are found separately with findViewById and are not cleared here. unbind nulls the two cards and
 * throws on a second call.
 */
package com.sydalin.garrotec.legacy.adapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.sydalin.garrotec.R

class `ProfileAdapter$ProfileToolsViewHolder_ViewBinding`(target: ProfileAdapter.ProfileToolsViewHolder, view: View) : Unbinder {
  var target: ProfileAdapter.ProfileToolsViewHolder? = target

  init {
    target.clDalteZa = Utils.findRequiredViewAsType(view, R.id.clDalteZa, "field 'clDalteZa'", ConstraintLayout::class.java)
    target.clAlraVan = Utils.findRequiredViewAsType(view, R.id.clAlraVan, "field 'clAlraVan'", ConstraintLayout::class.java)
  }

  override fun unbind() {
    val target = this.target
        ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.clDalteZa = null
    target.clAlraVan = null
  }
}
