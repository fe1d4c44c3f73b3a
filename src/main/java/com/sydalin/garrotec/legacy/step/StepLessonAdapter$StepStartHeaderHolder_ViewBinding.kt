/*
 * Assigns the header's course and step titles, proceed button, circular progress ring and
 * completed icon to a StepStartHeaderHolder, throwing when a view is missing or mistyped, and
 * nulls all of them on unbind.
 */
package com.sydalin.garrotec.legacy.step

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R

class `StepLessonAdapter$StepStartHeaderHolder_ViewBinding`(
    target: StepLessonAdapter.StepStartHeaderHolder,
    view: View
) : Unbinder {
    private var target: StepLessonAdapter.StepStartHeaderHolder? = target

    init {
        target.tvCourseTitle = Utils.findRequiredViewAsType(view, R.id.tvCourseTitle, "field 'tvCourseTitle'", TextView::class.java)
        target.tvStepTitle = Utils.findRequiredViewAsType(view, R.id.tvStepTitle, "field 'tvStepTitle'", TextView::class.java)
        target.btProceed = Utils.findRequiredViewAsType(view, R.id.btProceed, "field 'btProceed'", Button::class.java)
        // The progress ring comes from id pb_current_step and must be a CircularProgressBar;
        // bindHeader swaps it with the completed icon depending on step status.
        target.currentStepProgress = Utils.findRequiredViewAsType(view, R.id.pb_current_step, "field 'currentStepProgress'", CircularProgressBar::class.java)
        target.lessonCompletedImageView = Utils.findRequiredViewAsType(view, R.id.ivLessonCompleted, "field 'lessonCompletedImageView'", ImageView::class.java)
    }

    override fun unbind() {
        // Throws on a second unbind, because the first call already cleared target.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.tvCourseTitle = null
        target.tvStepTitle = null
        target.btProceed = null
        target.currentStepProgress = null
        target.lessonCompletedImageView = null
    }
}
