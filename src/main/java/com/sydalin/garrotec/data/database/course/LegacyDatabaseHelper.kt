/*
 * Reads lesson and module rows from the app's local SQLite database, reached through
 * GarrotecApplication.instance, and turns each row into a legacy Lesson or Module. Both queries
 * take a caller's WHERE clause and arguments. They add a type filter whose placeholders are bound
 * to the class's own list of allowed types, read the columns and return a list, or null when the
 * cursor is null. Derived fields such as contentType, videoId and the attempted-lesson count are
 * filled in while rows are read.
 */
package com.sydalin.garrotec.data.database.course

import android.os.SystemClock
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.utils.Utils
import java.util.Arrays
import timber.log.Timber

/**
 * Helper class for interacting with database
 */
class LegacyDatabaseHelper {

    /**
     * returns list of lesson's based on the where clause, and whereArgs
     */
    fun getLessons(selection: String, selectionArgs: Array<String?>): List<Lesson>? {
        // The `!!` throws if the application instance has not been set.
        val instance = GarrotecApplication.instance!!
        val localDbDao = instance.getMySqlHelper()
        val db = localDbDao.readableDatabase
        // The type filter is appended to the caller's selection, so selection must be a complete
        // condition whose own '?' placeholders match selectionArgs in count and order; the new
        // placeholders follow them.
        val lessonTypeWhere = selection + " AND lesson_type IN(" + Utils.buildPlaceholders(Lesson.lessonTypes.size) + ")"
        // The merged bind array holds the caller's arguments first and then every entry of
        // Lesson.lessonTypes, matching the placeholder order. With one caller argument and three
        // lesson types it has four slots: index 0 holds the caller's value and indices 1 to 3 the
        // types.
        val lessonTypeArgs = arrayOfNulls<String>(selectionArgs.size + Lesson.lessonTypes.size)
        System.arraycopy(selectionArgs, 0, lessonTypeArgs, 0, selectionArgs.size)
        System.arraycopy(Lesson.lessonTypes, 0, lessonTypeArgs, selectionArgs.size, Lesson.lessonTypes.size)
        val queryStartTime = SystemClock.uptimeMillis()
        // A null column list selects every column, and no ORDER BY is given, so lessons come back
        // in whatever order SQLite returns them.
        val lessonCursor = db.query("lesson", null, lessonTypeWhere, lessonTypeArgs, null, null, null)
        if (lessonCursor != null) {
            Timber.d("The number of lessons are: " + lessonCursor.count)
            val lessons: MutableList<Lesson> = ArrayList()
            // Column indexes are looked up once and reused for every row, so each named column
            // must exist in the lesson table, since getColumnIndex gives -1 for a missing name.
            val lessonIdIndex = lessonCursor.getColumnIndex("lesson_id")
            val bpmIndex = lessonCursor.getColumnIndex("bpm")
            val descriptionIndex = lessonCursor.getColumnIndex("description")
            val layaIndex = lessonCursor.getColumnIndex("laya")
            val mediaContentIndex = lessonCursor.getColumnIndex("media_content")
            val parentShrutisIndex = lessonCursor.getColumnIndex("parent_shrutis")
            val ragaIndex = lessonCursor.getColumnIndex("raga")
            val talaIndex = lessonCursor.getColumnIndex("tala")
            val titleIndex = lessonCursor.getColumnIndex("title")
            val lastAttemptedIndex = lessonCursor.getColumnIndex("last_attempted")
            val numTimesIndex = lessonCursor.getColumnIndex("num_times")
            val avgScoreIndex = lessonCursor.getColumnIndex("avg_score")
            val lessonTypeIndex = lessonCursor.getColumnIndex("lesson_type")
            val youtubeUrlIndex = lessonCursor.getColumnIndex("youtube_url")
            val moduleIdIndex = lessonCursor.getColumnIndex("module_id")
            val isWarmupIndex = lessonCursor.getColumnIndex("is_warmup")
            val vitalsIndex = lessonCursor.getColumnIndex("vitals")
            val milestoneStageIndex = lessonCursor.getColumnIndex("milestone_stage")
            val maleParentShrutiIndex = lessonCursor.getColumnIndex("male_parent_shruti")
            val femaleParentShrutiIndex = lessonCursor.getColumnIndex("female_parent_shruti")
            val backingTracksIndex = lessonCursor.getColumnIndex("backing_tracks")
            val mediasIndex = lessonCursor.getColumnIndex("medias")
            while (lessonCursor.moveToNext()) {
                val lesson = Lesson()
                lesson.lessonId = lessonCursor.getString(lessonIdIndex)
                lesson.bpm = lessonCursor.getInt(bpmIndex)
                lesson.description = lessonCursor.getString(descriptionIndex)
                lesson.laya = lessonCursor.getString(layaIndex)
                lesson.lessonType = lessonCursor.getString(lessonTypeIndex)
                lesson.moduleId = lessonCursor.getString(moduleIdIndex)

                // Regex matches() tests the whole string, so only a lessonType equal to "video"
                // qualifies. Such lessons get contentType 4 and a videoId derived from
                // youtube_url, while other lessons keep Lesson's defaults for both.
                if (lesson.lessonType != null && "video".toRegex().matches(lesson.lessonType!!)) {
                    lesson.contentType = 4
                    val youtubeURL = lessonCursor.getString(youtubeUrlIndex)
                    lesson.videoId = Utils.extractLastQueryValue(youtubeURL)
                }
                // Only an exact "quiz" type sets contentType 7, and no single value can pass both
                // checks.
                if (lesson.lessonType != null && "quiz".toRegex().matches(lesson.lessonType!!)) {
                    lesson.contentType = 7
                }
                lesson.mediaContent = lessonCursor.getString(mediaContentIndex)
                lesson.parentShrutisString = lessonCursor.getString(parentShrutisIndex)
                lesson.raga = lessonCursor.getString(ragaIndex)
                lesson.tala = lessonCursor.getString(talaIndex)
                lesson.title = lessonCursor.getString(titleIndex)
                lesson.lastAttempted = lessonCursor.getLong(lastAttemptedIndex)
                lesson.numTimes = lessonCursor.getInt(numTimesIndex)
                lesson.avgScore = lessonCursor.getDouble(avgScoreIndex)
                lesson.youtubeUrl = lessonCursor.getString(youtubeUrlIndex)
                // Only the stored integer 1 marks a warm-up; any other value gives false.
                val isWarmUp = lessonCursor.getInt(isWarmupIndex)
                lesson.isWarmup = isWarmUp == 1
                lesson.setVitalsString(lessonCursor.getString(vitalsIndex))
                lesson.milestoneStage = lessonCursor.getFloat(milestoneStageIndex)
                lesson.maleParentShruti = lessonCursor.getString(maleParentShrutiIndex)
                lesson.femaleParentShruti = lessonCursor.getString(femaleParentShrutiIndex)
                lesson.setBackingTrackStrings(lessonCursor.getString(backingTracksIndex))
                lesson.mediasString = lessonCursor.getString(mediasIndex)
                lessons.add(lesson)
            }
            // The elapsed time logged next covers both the query and the reading of all rows.
            lessonCursor.close()
            Timber.d("Total time to fetch the lessons is: " + (SystemClock.uptimeMillis() - queryStartTime))
            return lessons
        } else {
            Timber.d("The cursor is null:getLessonsFromLocalStorage")
            return null
        }
    }

    /**
     * Follows the same flow as getLessons, but for the module table. When selectionArgs is null,
     * selection must contain no placeholders of its own, because only Module.moduleTypes is bound.
     */
    fun getModules(selection: String, selectionArgs: Array<String?>?): List<Module>? {
        val instance = GarrotecApplication.instance!!
        val localDbDao = instance.getMySqlHelper()
        val db = localDbDao.readableDatabase
        val moduleTypeWhere = selection + " AND module_type IN(" + Utils.buildPlaceholders(Module.moduleTypes.size) + ")"
        // With two caller arguments and two module types, the merged array is caller, caller,
        // type, type, the order in which the IN placeholders follow the caller's.
        val moduleTypeArgs = if (selectionArgs != null) {
            val mergedArgs = arrayOfNulls<String>(selectionArgs.size + Module.moduleTypes.size)
            System.arraycopy(selectionArgs, 0, mergedArgs, 0, selectionArgs.size)
            System.arraycopy(Module.moduleTypes, 0, mergedArgs, selectionArgs.size, Module.moduleTypes.size)
            mergedArgs
        } else
            Module.moduleTypes
        val queryStartTime = SystemClock.uptimeMillis()
        val moduleCursor = db.query("module", null, moduleTypeWhere, moduleTypeArgs, null, null, null)
        if (moduleCursor != null) {
            Timber.d("The number of modules are: " + moduleCursor.count)
            val modules: MutableList<Module> = ArrayList()
            val moduleIdIndex = moduleCursor.getColumnIndex("module_id")
            val avgScoreIndex = moduleCursor.getColumnIndex("avg_score")
            val lastAttemptedIndex = moduleCursor.getColumnIndex("last_attempted")
            val attemptedLessonsIndex = moduleCursor.getColumnIndex("attempted_lessons")
            val titleIndex = moduleCursor.getColumnIndex("title")
            val descriptionIndex = moduleCursor.getColumnIndex("description")
            val lessonsIndex = moduleCursor.getColumnIndex("lessons")
            val moduleTypeIndex = moduleCursor.getColumnIndex("module_type")
            val youtubeUrlIndex = moduleCursor.getColumnIndex("youtube_url")
            val numAudioLessonsIndex = moduleCursor.getColumnIndex("num_audio_lessons")
            val courseIdIndex = moduleCursor.getColumnIndex("course_id")
            val imageUrlIndex = moduleCursor.getColumnIndex("image_url")
            while (moduleCursor.moveToNext()) {
                val module = Module()
                module.moduleId = moduleCursor.getString(moduleIdIndex)
                module.avgScore = moduleCursor.getDouble(avgScoreIndex)
                module.lastAttempted = moduleCursor.getLong(lastAttemptedIndex)
                module.title = moduleCursor.getString(titleIndex)
                module.description = moduleCursor.getString(descriptionIndex)
                module.moduleType = moduleCursor.getString(moduleTypeIndex)
                module.lessonIdsString = moduleCursor.getString(lessonsIndex)
                // The split on commas does no trimming: "a,b" gives [a, b], "a, b" gives [a, "
                // b"], an empty string gives one empty ID, and a null column leaves lessonIdsArr
                // null.
                module.lessonIdsArr = module.lessonIdsString?.split(",")?.toTypedArray()
                module.numAudioLessons = moduleCursor.getInt(numAudioLessonsIndex)
                module.parentCourseId = moduleCursor.getString(courseIdIndex)
                module.bannerUrl = moduleCursor.getString(imageUrlIndex)
                // Video modules get contentType 4 and a videoId, and quiz modules get 6, unlike
                // the 7 used for quiz lessons. Neither case computes attempted lessons, so
                // attemptedLessons and numAttemptedLessonsInSet keep Module's defaults.
                if (module.moduleType != null && module.moduleType == "video") {
                    module.contentType = 4
                    module.videoId = Utils.extractLastQueryValue(moduleCursor.getString(youtubeUrlIndex))
                } else if (module.moduleType != null && module.moduleType == "quiz") {
                    module.contentType = 6
                } else if (module.lessonIdsArr != null) {
                    val moduleLessonsList: HashSet<String> = HashSet(Arrays.asList(*module.lessonIdsArr))
                    val attemptedLessonsList = HashSet<String>()
                    // attempted_lessons is read only when it holds more than whitespace or control
                    // characters; otherwise the set stays empty.
                    if (moduleCursor.getString(attemptedLessonsIndex) != null && moduleCursor.getString(attemptedLessonsIndex).trim { it <= ' ' }.length > 0) attemptedLessonsList.addAll(Arrays.asList(*moduleCursor.getString(attemptedLessonsIndex).split(",").toTypedArray()))
                    module.attemptedLessons = attemptedLessonsList
                    // This counts the attempted IDs that belong to this module, with duplicates
                    // collapsed by the sets. For lessons "a,b,c" and attempted "b,d,b", the
                    // attempted set is {b, d}, the intersection is {b} and the count is 1.
                    val intersection = HashSet<String>()
                    intersection.addAll(attemptedLessonsList)
                    intersection.retainAll(moduleLessonsList)
                    module.numAttemptedLessonsInSet = intersection.size
                }
                // youtube_url is stored for every module, whichever branch ran.
                module.youtubeUrl = moduleCursor.getString(youtubeUrlIndex)
                modules.add(module)
            }
            moduleCursor.close()
            Timber.d("Total time to fetch the modules is: " + (SystemClock.uptimeMillis() - queryStartTime))
            return modules
        } else {
            Timber.d("The cursor is null:getModulesFromLocalStorage")
            return null
        }
    }
}
