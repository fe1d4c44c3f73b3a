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
        // One-way copy in which uid becomes stepId. A field added to StepModel needs its source
        // mapped here.
        return StepModel(
            journeyId = entity.getJourney_id(),
            stepId = entity.getUid(),
            courseId = entity.getCourse_id(),
            title = entity.getTitle(),
            isMileStone = entity.getIsMileStone(),
            stars = entity.getStars(),
            isCompleted = entity.getIsCompleted(),
            index = entity.getIndex()
        )
    }
}
