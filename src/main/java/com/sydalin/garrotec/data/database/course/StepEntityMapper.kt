package com.sydalin.garrotec.data.database.course

import com.sydalin.garrotec.domain.model.course.StepModel
import com.sydalin.garrotec.legacy.internal.JourneyPathWay

/**
 * Mapper to convert JourneyPathWay to StepModel
 */
class StepEntityMapper {

    /**
     * Convert internal Step (legacy) to domain StepModel
     */
    fun toStepModel(entity: JourneyPathWay): StepModel {
        // One-way copy in which journeyId becomes _id. A field added to StepModel needs its source
        // mapped here.
        return StepModel(
            _id = entity.getJourneyId(),
            uid = entity.getUid(),
            courseId = entity.getCourseId(),
            title = entity.getTitle(),
            isMilestone = entity.getIsMileStone(),
            starsScored = entity.getStars(),
            isCompleted = entity.getIsCompleted(),
            index = entity.getIndex()
        ).apply { journeyPathway = entity }
    }
}
