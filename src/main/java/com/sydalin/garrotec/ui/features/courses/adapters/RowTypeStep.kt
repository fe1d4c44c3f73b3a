/*
 * Names two row kinds, STEP and HEADER, carried by StepDataRow.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

enum class RowTypeStep {
    STEP,
    HEADER
}
