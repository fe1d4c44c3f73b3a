/*
 * Assigns the objectives list, its title and the drop-down toggle to an ObjectiveHolder, throwing
 * when a view is missing or mistyped, and clears all three on unbind.
 */
package com.sydalin.garrotec.legacy.step

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.sydalin.garrotec.R

class `StepLessonAdapter$ObjectiveHolder_ViewBinding`(
    target: StepLessonAdapter.ObjectiveHolder,
    view: View
) : Unbinder {
    private var target: StepLessonAdapter.ObjectiveHolder? = target

    init {
        // ButterKnife.bind in ObjectiveHolder's init runs these lookups before the holder sets the
        // list's layout manager and adapter through !!, so the list is already assigned by then.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rvObjectives, "field 'recyclerView'", RecyclerView::class.java)
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvObjectives, "field 'tvTitle'", TextView::class.java)
        target.ivObjectiveDropDownButton = Utils.findRequiredViewAsType(view, R.id.ivObjectiveDropDownButton, "field 'ivObjectiveDropDownButton'", ImageView::class.java)
    }

    override fun unbind() {
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.recyclerView = null
        target.tvTitle = null
        target.ivObjectiveDropDownButton = null
    }
}
