/*
 * Wraps one course step: its ids, stars, completion flag and order, plus optional pathway and
 * detail objects attached after construction. The read-only properties give the step screens
 * derived names, and moduleName falls back to the title when no pathway is set. status yields 2
 * when isCompleted is 1, otherwise 1 when the pathway reports enabled as 1, otherwise 0, which
 * includes a null pathway. Equality and hashing cover only the constructor values.
 */
package com.sydalin.garrotec.domain.model.course

import com.sydalin.garrotec.legacy.data.user_journey.MetaDetaDetails
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.internal.JourneyPathWay

class StepModel(val _id: String, val uid: String, val courseId: String,
                val title: String, val isMilestone: Int, var starsScored: Int,
                var isCompleted: Int, var index: Int){

    var stepDetails: StepDetails? = null
    var metaDetails: MetaDetaDetails? = null
    var journeyPathway: JourneyPathWay? = null
    var detailsKey: String? = null
    var mediaPath: String? = null
    var lessonName: String? = null

    /** Read by the step screens: the pathway the step sits on, and its ids and labels from it. */
    val journey: JourneyPathWay? get() = journeyPathway
    /**
     * stepId and milestoneId both return uid, while journeyId returns _id.
     */
    val stepId: String get() = uid
    val journeyId: String get() = _id
    val milestoneId: String get() = uid
    val name: String get() = title
    val moduleName: String get() = journeyPathway?.getCardTitle() ?: title
    val level: Int get() = index
    val description: String? get() = stepDetails?.getObjectives()
    /** The saved details of the step the user is on. */
    val currentStepData: StepDetails? get() = stepDetails
    /** 2 when completed, 1 when open to practise, 0 when still locked. */
    val status: Int get() = if (isCompleted == 1) 2 else if (journeyPathway?.getIsEnabled() == 1) 1 else 0

    /**
     * The attached pathway, details, key, media path and lesson name are left out, so two steps
     * that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepModel) return false

        if (_id != other._id) return false
        if (uid != other.uid) return false
        if (courseId != other.courseId) return false
        if (title != other.title) return false
        if (isMilestone != other.isMilestone) return false
        if (starsScored != other.starsScored) return false
        if (isCompleted != other.isCompleted) return false
        if (index != other.index) return false

        return true
    }

    /**
     * starsScored, isCompleted and index are vars included here, so changing them changes the hash
     * of a step already stored in a hash set or used as a map key.
     */
    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + courseId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isMilestone
        result = 31 * result + starsScored
        result = 31 * result + isCompleted
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        return "StepModel(_id=$_id, uid=$uid, courseId=$courseId, title=$title, isMilestone=$isMilestone, starsScored=$starsScored, isCompleted=$isCompleted, index=$index)"
    }
}
