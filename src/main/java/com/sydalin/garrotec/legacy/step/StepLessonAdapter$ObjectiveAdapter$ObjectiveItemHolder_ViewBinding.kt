/*
 * Assigns one objective row's description text and tick image to its ObjectiveItemHolder, failing
 * with the quoted field name if a view is missing or mistyped; unbind nulls both and can run only
 * once.
 */
package com.sydalin.garrotec.legacy.step

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.sydalin.garrotec.R

class `StepLessonAdapter$ObjectiveAdapter$ObjectiveItemHolder_ViewBinding`(
    target: StepLessonAdapter.ObjectiveAdapter.ObjectiveItemHolder,
    view: View
) : Unbinder {
    private var target: StepLessonAdapter.ObjectiveAdapter.ObjectiveItemHolder? = target

    init {
        target.description = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'description'", TextView::class.java)
        // The tick lives under id ivCheck; ObjectiveAdapter hides it or tints it depending on its
        // display mode.
        target.tickImageView = Utils.findRequiredViewAsType(view, R.id.ivCheck, "field 'tickImageView'", ImageView::class.java)
    }

    override fun unbind() {
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.description = null
        target.tickImageView = null
    }
}
