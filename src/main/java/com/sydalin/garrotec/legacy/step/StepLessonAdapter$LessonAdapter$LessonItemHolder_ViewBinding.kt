/*
 * Finds the title, description, rating bar, play icon and skipped label of one lesson card in the
 * given view and assigns them to the LessonItemHolder, then sets them back to null on unbind. Each
 * lookup throws if the id is missing or the view has the wrong type, and the error names the
 * quoted field.
 */
package com.sydalin.garrotec.legacy.step

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.sydalin.garrotec.R

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class `StepLessonAdapter$LessonAdapter$LessonItemHolder_ViewBinding`(
    target: StepLessonAdapter.LessonAdapter.LessonItemHolder,
    view: View
) : Unbinder {
    private var target: StepLessonAdapter.LessonAdapter.LessonItemHolder? = target

    init {
        target.title = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'title'", TextView::class.java)
        target.description = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'description'", TextView::class.java)
        target.ratingBar = Utils.findRequiredViewAsType(view, R.id.ratingBar,
            "field 'ratingBar'",
            MaterialRatingBar::class.java)
        target.ivPlay = Utils.findRequiredViewAsType(view, R.id.ivPlay, "field 'ivPlay'", ImageView::class.java)
        target.tvSkipped = Utils.findRequiredViewAsType(view, R.id.tvSkipped, "field 'tvSkipped'", TextView::class.java)
    }

    override fun unbind() {
        // The first unbind nulls this binding's target, so a second call throws here instead of
        // clearing the holder again.
        val target = target
            ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.title = null
        target.description = null
        target.ratingBar = null
        target.ivPlay = null
        target.tvSkipped = null
    }
}
