/*
 * Maps My Practices rows to MyPracticesModel and back. Tags are stored as Gson JSON text, and
 * several columns hold model fields with other names; for example, score holds audioDuration and
 * rating holds score. Both methods use the same pairing, so a round trip keeps each value. A
 * change on one side needs the matching change on the other.
 */
package com.sydalin.garrotec.data.database.mypractices

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Converts between the Room row ([MyPracticesCacheEntity]) and the domain
 * model ([MyPracticesModel]) used across the app.
 *
 * The `tags` column is stored as a JSON-serialized string and decoded into
 * a `List<String>` on the way out.
 */
class RecentSongsCacheEntityMapper {
    /**
     * Formats the current time in the device's default time zone with the pattern
     * yyyy-MM-dd'T'HH:mm:ss, which carries no zone offset.
     */
    fun getCurrentDateTime(): String? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var currentDate: String? = null
        try {
            currentDate = format.format(Calendar.getInstance().time)

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return currentDate
    }

    fun mapFromEntity(entity: MyPracticesCacheEntity): MyPracticesModel {
        val gson = Gson()
        // The TypeToken keeps the List<String> element type for Gson. If the column holds the JSON
        // text null, tagList is null.
        val listType = object : TypeToken<List<String>>() {}.type
        val tagList = gson.fromJson<List<String>>(entity.tags, listType)
        return MyPracticesModel(
            mentorLessonUid = entity.mentorLessonUid,
            title = entity.title,
            mentorId = entity.mentorId,
            audioFileKey = entity.audioFileKey,
            tags = tagList,
            audioDuration = entity.score,
            lessonSharedDate = entity.lessonSharedDate,
            imageUrl = entity.shareUrl,
            overlayUrl = entity.mentorImageUrl,
            lessonUrl = entity.mentorName,
            thumbnailUrl = entity.description,
            isShared = entity.isFavorite
        ).apply {
            isProcessing = entity.isCompleted
            score = entity.rating
        }
    }

    /**
     * Changes the model in place: a null or empty lessonSharedDate is set to the current time.
     * Tags ["rock","live"] are stored as that JSON text, and a null tag list is stored as the text
     * null. A null title, mentorId, audioFileKey, isProcessing or isShared throws at its !!.
     */
    fun mapToEntity(model: MyPracticesModel): MyPracticesCacheEntity {
        val gson = Gson()
        val serializedTag = gson.toJson(model.tags)

        // Use the current datetime when no share date is set yet.
        if (model.lessonSharedDate == null || model.lessonSharedDate?.length==0) {
            model.lessonSharedDate=getCurrentDateTime()
        }
        return MyPracticesCacheEntity(
            mentorLessonUid = model.mentorLessonUid,
            title = model.title!!,
            mentorId = model.mentorId!!,
            audioFileKey = model.audioFileKey!!,
            tags = serializedTag,
            score = model.audioDuration,
            isCompleted = model.isProcessing!!,
            lessonSharedDate = model.lessonSharedDate!!,
            rating = model.score,
            shareUrl = model.imageUrl?:"",
            mentorImageUrl = model.overlayUrl,
            mentorName = model.lessonUrl,
            description = model.thumbnailUrl,
            isFavorite = model.isShared!!
        )
    }
}
