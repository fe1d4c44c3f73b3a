/*
 * Receives a tapped step row together with its star count and action label.
 */
package com.sydalin.garrotec.ui.features.courses.interfaces

import com.sydalin.garrotec.ui.features.courses.adapters.StepDataRow

interface StepClickListener {
    fun onStepAction(stepDataRow: StepDataRow, earnedStars: Int, btnText: String)
}
