/*
 * Turns one network lesson record into a domain lesson model, replacing each missing field with a
 * fixed default so that every field except tags gets a non-null value.
 */
package com.sydalin.garrotec.data.network.mentor.mentorlesson

import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel

class MentorLessonNetworkEntityMapper {
    fun map(entity: MentorLessonsRecordingNetworkEntity): MentorLessonModel {
        val mentorLessonUid = entity.uid?: ""
        val title = entity.title?: ""
        val mentorId = entity.mentorId?: ""
        val audioFileKey = entity.audioFileKey?: ""
        val tags = entity.tags
        val audioDuration = entity.audioDuration?: 0
        // A record with no processing flag is treated as still processing.
        val isProcessing = entity.isProcessing?: true
        // A missing update time becomes an all-zero placeholder timestamp.
        val lessonSharedDate = entity.updatedTimestamp?: "0000-00-00T00:00:00.000000"
        val score = entity.score?: 0f
        val thumbnailUrl = entity.thumbnailUrl?: ""
        val overlayUrl = entity.overlayUrl?: ""

        // Null tag entries are dropped. The four remaining values are assigned after construction,
        // inside apply, rather than passed to the constructor.
        return MentorLessonModel(
            mentorLessonUid = mentorLessonUid,
            title = title,
            mentorId = mentorId,
            audioFileKey = audioFileKey,
            tags = tags?.filterNotNull(),
            audioDuration = audioDuration,
            lessonSharedDate = lessonSharedDate
        ).apply {
            this.isProcessing = isProcessing
            this.score = score
            this.thumbnailUrl = thumbnailUrl
            this.overlayUrl = overlayUrl
        }
    }
}
