/*
 * Converts between MentorLessonCacheEntity rows and MentorLessonModel in both directions, storing
 * the tag list as JSON text with Gson. Several values change name on the way: featured pairs with
 * isProcessing, progress with score, and position is filled from audioDuration when writing.
 */
package com.sydalin.garrotec.data.database.mentor.mentorlesson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel

class MentorLessonCacheEntityMapper {

    fun mapFromEntity(entity: MentorLessonCacheEntity): MentorLessonModel {
        // TypeToken keeps the full List<String> type, which a plain class literal would lose to
        // erasure.
        val type = object: TypeToken<List<String>>(){}.type
        val tags = Gson().fromJson<List<String>>(entity.tags, type)
        return MentorLessonModel(entity.mentorLessonUid, entity.title, entity.audioFileKey, entity.mentorId, tags, entity.position, entity.lessonSharedDate).apply {
            isProcessing = entity.featured
            score = entity.progress
            thumbnailUrl = entity.thumbnailUrl
            overlayUrl = entity.overlayUrl
        }
    }

     /**
      * Each non-null assertion throws NullPointerException when that model field is null, so only
      * a fully populated model can be cached.
      */
     fun toEntity(model: MentorLessonModel): MentorLessonCacheEntity = with(model) {
        val tagsString = Gson().toJson(tags)
        return MentorLessonCacheEntity(
            mentorLessonUid = mentorLessonUid!!, title = title!!, mentorId = mentorId!!,
            audioFileKey = audioFileKey!!, tags = tagsString, position = audioDuration!!, featured = isProcessing,
            lessonSharedDate = lessonSharedDate!!, progress = score,
            thumbnailUrl = thumbnailUrl,
            overlayUrl = overlayUrl
        )
    }
}
