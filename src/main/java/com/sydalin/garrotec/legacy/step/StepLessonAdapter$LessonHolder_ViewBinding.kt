/*
 * Assigns the nested lesson list and its title text view to a LessonHolder, throwing if either
 * view is missing or mistyped, and clears both on unbind.
 */
package com.sydalin.garrotec.legacy.step

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.sydalin.garrotec.R

class `StepLessonAdapter$LessonHolder_ViewBinding`(
    target: StepLessonAdapter.LessonHolder,
    view: View
) : Unbinder {
    private var target: StepLessonAdapter.LessonHolder? = target

    init {
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rvLessons, "field 'recyclerView'", RecyclerView::class.java)
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvLesson, "field 'tvTitle'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws, since the first already set target to null.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.recyclerView = null
        target.tvTitle = null
    }
}
