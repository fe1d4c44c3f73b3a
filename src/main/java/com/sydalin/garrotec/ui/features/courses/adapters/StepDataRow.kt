/*
 * Holds one list row, either a step or a header string, together with mutable isExpanded and
 * isHighlighted flags. equals and hashCode use only type, step and header, so rows that differ
 * only in those flags are equal.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import com.sydalin.garrotec.domain.model.course.StepModel

class StepDataRow(
    var type: RowTypeStep,
    var step: StepModel?,
    var header: String?
) {
    var isExpanded = false
    var isHighlighted = false

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is StepDataRow) return false

        val that = o

        if (type != that.type) return false
        // This is a null-safe comparison in which two null steps count as equal.
        if (if (step != null) step != that.step else that.step != null) return false
        return if (header != null) header == that.header else that.header == null
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (if (step != null) step.hashCode() else 0)
        result = 31 * result + (if (header != null) header.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "StepDataRow(type=" + type +
                ", step=" + step +
                ", header=" + header +
                ")"
    }
}
