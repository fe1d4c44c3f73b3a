/*
 * Holds one row of the course modules list: a row type plus the lesson, header text or description
 * that row shows, with mutable practicing and selection flags. Equality and hash code cover only
 * type, lesson, header, description and footerText, so two rows that differ only in selected or
 * isCurrentlyPracticing compare equal.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import com.sydalin.garrotec.domain.model.course.LessonModel
import java.io.Serializable

class ModuleDataRow(
    val type: RowType,
    val lesson: LessonModel?,
    val header: String?,
    val description: String?,
) : Serializable {
    val footerText: String? = null

    /** Hide flag and week id of the checklist's rows; the course data gives neither, so no row is hidden. */
    val columnHide: String? = null
    val weekId: String? = null
    var isCurrentlyPracticing: Boolean = false
    var selected: Boolean = false

    /**
     * Compares the same five fields that hashCode mixes, so equal rows always have equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleDataRow) return false
        if (type != other.type) return false
        if (lesson != other.lesson) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (footerText != other.footerText) return false
        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, using 0 for
     * null.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (lesson?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (footerText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModuleDataRow(type=$type, lesson=$lesson, header=$header, " +
            "isCurrentlyPracticing=$isCurrentlyPracticing, selected=$selected, showStars=true)"
    }
}
