/*
 * Converts one network recording into a MyPracticesModel, replacing missing strings and numbers
 * with defaults; only courseId is passed through unchanged.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel

class MyPracticesNetworkEntityMapper {

    /**
     * Example: an entity with only uid set maps to a model with that uid, empty strings elsewhere,
     * zero duration, the all-zero date string, no tags and isShared false.
     */
    fun map(entity: MyPracticesNetworkEntity): MyPracticesModel {
        val myPracticesModel = MyPracticesModel(
            mentorLessonUid = entity.uid ?: "",
            title = entity.title ?: "",
            mentorId = entity.mentorId ?: "",
            audioFileKey = entity.audioFileKey ?: "",
            tags = entity.tagData.mapNotNull { it.tagTitle }.toMutableList(),
            audioDuration = entity.audioDuration ?: 0,
            lessonSharedDate = entity.updatedTimestamp ?: "0000-00-00T00:00:00.000000",
            imageUrl = entity.shareUrl ?: "",
            // As savePractice keeps a song: its picture and overlay, its course and the course form.
            overlayUrl = entity.thumbnailUrl ?: "",
            lessonUrl = entity.overlayUrl ?: "",
            thumbnailUrl = entity.courseId,
            isShared = entity.hasCourseTypeVariant
        ).apply {
            // A missing is_processing counts as still processing, so the recording is not treated
            // as finished; a missing score becomes 0.
            isProcessing = entity.isProcessing ?: true
            score = entity.score ?: 0f
        }
        return myPracticesModel
    }
}
