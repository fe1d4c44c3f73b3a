/*
 * Holds a milestone's title and position in its course, plus an optional list of its steps that
 * stays null until set; equality and hashing use only title and index.
 */
package com.sydalin.garrotec.domain.model.course

class MilestoneModel(val title: String, val index: Int){
    /*Steps within that milestone*/
    var steps: List<StepModel>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MilestoneModel) return false

        if (title != other.title) return false
        return index == other.index
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        return "MilestoneModel(title=$title, index=$index)"
    }
}
