/*
 * Converts DynamoDB rows for lessons, media and traditions into the app's internal models.
 * Comma-joined columns are split into lists, and the media S3 keys are derived from the row's
 * local path with fixed suffixes. Fields kept only on the device, such as scores, start at zero.
 * The list converters map each row in turn and keep input order.
 */
package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.dynamodb.model.Lesson as DBLesson
import com.sydalin.garrotec.legacy.dynamodb.model.Media as DBMedia
import com.sydalin.garrotec.legacy.dynamodb.model.Tradition as DBTradition
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Tradition
import java.util.ArrayList

object DynamoDBUtils {
    @JvmStatic
    fun toLesson(dbLesson: DBLesson): Lesson {
        val lesson = Lesson()

        lesson.lessonId = dbLesson.getUID()
        lesson.bpm = dbLesson.getBpm()
        lesson.beatsPerMeasure = dbLesson.getBeatspermeasure()

        lesson.shrutiIdsString = dbLesson.getSupportedShrutis()
        // split the shruti_ids with comma
        if (lesson.shrutiIdsString != null) {
            // Java's regex split drops trailing empty parts, so "a,b," gives two ids, not the
            // three that Kotlin's split would give.
            lesson.shrutiIds = (lesson.shrutiIdsString as java.lang.String).split(",")
        }
        lesson.parentShrutisString = dbLesson.getParentShrutis()
        if (dbLesson.getParentShrutis() != null) {
            lesson.parentShrutiIds = (dbLesson.getParentShrutis() as java.lang.String).split(",")
        }
        lesson.isWarmup = dbLesson.isWarmup()
        lesson.youtubeUrl = dbLesson.getYoutubeUrl()
        lesson.description = dbLesson.getDescription()
        lesson.laya = dbLesson.getLaya()
        lesson.lessonType = dbLesson.getLessonType()
        lesson.raga = dbLesson.getRaga()
        lesson.tala = dbLesson.getTala()
        lesson.title = dbLesson.getTitle()
        lesson.moduleId = dbLesson.getParentUID()

        lesson.vitalsString = dbLesson.getVitals()
        lesson.maleParentShruti = dbLesson.getMaleParentShruti()
        lesson.femaleParentShruti = dbLesson.getFemaleParentShruti()
        lesson.setBackingTrackStrings(dbLesson.getBackingTracks())

        lesson.mediasString = dbLesson.getMedias()
        if (dbLesson.getMedias() != null) {
            lesson.mediaStrings = (dbLesson.getMedias() as java.lang.String).split(",")
        }

        // Content Lock
        lesson.contentLock = dbLesson.getContentLock()

        // Modify Lesson Metadata
        lesson.lessonSource = dbLesson.getLessonSource()
        lesson.flagged = dbLesson.getAnnotated()

        // Each checklist item is followed by a comma, so [x, y] gives "x,y,". With no checklist,
        // tags is left empty.
        val builder = StringBuilder()
        val checklistData = dbLesson.getChecklistData()
        if (checklistData != null) {
            val numData = checklistData.size
            for (i in 0 until numData) {
                builder.append(checklistData.get(i) + ",")
            }
        }
        lesson.tags = builder.toString()

        // Put zeros as local Data
        lesson.avgScore = 0.0
        lesson.lastAttempted = 0
        lesson.numTimes = 0

        return lesson
    }

    @JvmStatic
    fun toMedia(elem: DBMedia): Media {
        val media = Media()

        // mediaId comes from the row's parse id, not from its UID.
        media.mediaId = elem.getParseId()
        media.lessonId = elem.getParentUID()
        // A row with no media type is taken as audio/m4a.
        if (elem.getMediaType() == null) {
            media.audioType = "audio/m4a"
        } else {
            media.audioType = elem.getMediaType()
        }
        media.shruti = elem.getShruti()
        media.audioLength = elem.getAudioLength()

        // These are the defaults. The loop hash is built from the media id, so "m1" gives
        // "m1_loopFile", and the other three fall back to their key names.
        media.loopAudioHash = media.mediaId + "_loopFile"
        media.transHash = "transFile"
        media.pitchHash = "pitchFile"
        media.m4aHash = "m4aFile"

        if (elem.getFileHashes() != null) {
            // When a hash map is present, each of the three is replaced by its entry, which is
            // null when that key is missing. The loop hash keeps its default.
            media.transHash = elem.getFileHashes().get("transFile") as String?
            media.pitchHash = elem.getFileHashes().get("pitchFile") as String?
            media.m4aHash = elem.getFileHashes().get("m4aFile") as String?
        }

        // All the S3 keys share the local path and differ only by suffix; for example, "a/b" gives
        // "a/b.yaml", "a/b_voice.m4a" and "a/b-song.m4a".
        media.s3YamlFileKey = elem.getLocalPath() + ".yaml"
        media.s3PitchFileKey = elem.getLocalPath() + ".pitchPP"
        media.s3AudioLoopFileKey = elem.getLocalPath() + ".rloop"

        media.s3M4aFileKey = elem.getLocalPath() + ".m4a"
        media.s3VoiceM4aFileKey = elem.getLocalPath() + "_voice.m4a"
        media.s3SongM4aFileKey = elem.getLocalPath() + "-song.m4a"

        media.s3TransFileKey = elem.getLocalPath() + ".trans"
        media.s3MinusTrackFileKey = elem.getLocalPath() + ".minus"

        media.pitchRangeMidi = elem.getPitchRangeMidi()

        return media
    }

    @JvmStatic
    fun toMediaList(mediaArrayList: List<DBMedia>): ArrayList<Media> {
        val mediaList = ArrayList<Media>()
        // Produces one media per row, in input order; an empty input gives an empty list.
        for (elem in mediaArrayList) {
            mediaList.add(toMedia(elem))
        }
        return mediaList
    }

    /**
     * Keeps input order; a non-null moduleId is set on every lesson in place of the row's parent.
     */
    @JvmStatic
    fun convertLessons(lessons: List<DBLesson>, moduleId: String?): List<Lesson> = lessons.map { dbLesson ->
        toLesson(dbLesson).also { if (moduleId != null) it.moduleId = moduleId }
    }

    /**
     * The courses column holds the comma-separated course ids of the tradition.
     */
    @JvmStatic
    fun convertTraditions(traditions: List<DBTradition>): List<Tradition> = traditions.map { elem ->
        Tradition().also {
            it.id = elem.getUID()
            it.name = elem.getTitle()
            it.coursesIdsString = elem.getLevels()
            // Kotlin's split keeps empty parts, so "c1,c2," gives three ids, the last one empty. A
            // null levels column leaves courses null.
            it.courses = elem.getLevels()?.split(",")?.toTypedArray()
        }
    }
}
