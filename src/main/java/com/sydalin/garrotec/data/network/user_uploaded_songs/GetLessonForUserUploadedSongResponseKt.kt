/*
 * Converts a lesson and its media details, as decoded from the uploaded-song response, into the
 * domain LessonModel. Most fields pass straight through. The comma-separated medias text decides
 * how many Media objects are built, and the single MediaDetails fills each one.
 */
@file:JvmName("GetLessonForUserUploadedSongResponseKt")

package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.internal.Media

fun LessonDetails.toLessonModel(mediaDetails: MediaDetails): LessonModel {

    val lessonId = uid
    // The lesson uid also serves as the module id. moduleId stays nullable, while lessonId is made
    // non-null only when the model is built.
    val moduleId = uid
    val title = this@toLessonModel.title ?: ""
    val description = this@toLessonModel.description
    val lessonType = this@toLessonModel.lessonType
    val imageUrl = this@toLessonModel.imageUrl
    val youtubeUrl = this@toLessonModel.youtubeUrl
    // No separate thumbnail field is read, so the thumbnail reuses the image URL.
    val thumbnailUrl = this@toLessonModel.imageUrl
    val timestamps = this@toLessonModel.timestamps
    // A null medias value gives an empty list. Otherwise split returns at least one item, so "a,b"
    // gives two Media and "" gives one.
    val mediaList: List<Media> = if (this@toLessonModel.medias != null) {
        val medias = mutableListOf<Media>()
        val audios = this@toLessonModel.medias?.split(",") ?: emptyList()
        // One media entry per comma-separated item, all built from the same media details
        for(audio in audios) {
            val media = Media()
            media.mediaId = mediaDetails.uid
            // toInt truncates toward zero, so an audioLength of 12.9 becomes 12.
            media.audioLength = mediaDetails.audioLength.toInt()
            media.shruti = mediaDetails.shruti
            media.audioType = mediaDetails.audioType
            media.s3M4aFileKey = mediaDetails.s3M4aFileKey
            media.s3AudioLoopFileKey = mediaDetails.s3AudioLoopFileKey
            media.pitchRangeMidi = mediaDetails.pitchRangeMidi
            media.s3MinusTrackFileKey = mediaDetails.s3MinusTrackFileKey
            media.s3TransFileKey = mediaDetails.s3TransFileKey
            media.s3PitchFileKey = mediaDetails.s3PitchFileKey
            media.s3VoiceM4aFileKey = mediaDetails.s3VoiceM4aFileKey
            media.m4aFileName = "m4aFile"
            media.pitchFileName = "pitchFile"
            media.transFileName = "transFile"
            medias.add(media)
        }
        medias
    } else {
        emptyList()
    }
    val checkList = this@toLessonModel.checklistData
    val shrutiIdsArr = this@toLessonModel.shrutis
    val parentShrutisIdsArr = this@toLessonModel.parentShrutis
    val bpm = this@toLessonModel.bpm
    // Arguments are positional, so their order must match the LessonModel constructor; a null uid
    // becomes an empty lesson id.
    return LessonModel(
        lessonId.orEmpty(),
        moduleId,
        title,
        description,
        lessonType,
        imageUrl,
        youtubeUrl,
        thumbnailUrl,
        timestamps,
        mediaList,
        checkList,
        shrutiIdsArr,
        parentShrutisIdsArr,
        bpm
    )
}
