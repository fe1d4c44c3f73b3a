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
        val instance = GarrotecApplication.instance!!
        val localDbDao = instance.getMySqlHelper()
        val db = localDbDao.readableDatabase
        // The selection must be a non-empty where clause, because it is joined with " AND ". AND
        // binds tighter than OR, so a selection that uses OR should be parenthesised.
        val lessonTypeWhere = selection + " AND lesson_type IN(" + Utils.buildPlaceholders(Lesson.lessonTypes.size) + ")"
        // Bound values follow the placeholder order: the caller's args come first, then the lesson
        // types. With 2 args and 3 types the array holds 5, with the types at indices 2 to 4.
        val lessonTypeArgs = arrayOfNulls<String>(selectionArgs.size + Lesson.lessonTypes.size)
        System.arraycopy(selectionArgs, 0, lessonTypeArgs, 0, selectionArgs.size)
        System.arraycopy(Lesson.lessonTypes, 0, lessonTypeArgs, selectionArgs.size, Lesson.lessonTypes.size)
        val queryStartTime = SystemClock.uptimeMillis()
        // A null column list reads every column of the lesson table.
        val lessonCursor = db.query("lesson", null, lessonTypeWhere, lessonTypeArgs, null, null, null)
        if (lessonCursor != null) {
            Timber.d("The number of lessons are: " + lessonCursor.count)
            val lessons: MutableList<Lesson> = ArrayList()
            // getColumnIndex returns -1 for a column the table lacks.
            val col0 = lessonCursor.getColumnIndex("lesson_id")
            val col1 = lessonCursor.getColumnIndex("bpm")
            val col2 = lessonCursor.getColumnIndex("description")
            val col3 = lessonCursor.getColumnIndex("laya")
            val col4 = lessonCursor.getColumnIndex("media_content")
            val col5 = lessonCursor.getColumnIndex("parent_shrutis")
            val col6 = lessonCursor.getColumnIndex("raga")
            val col7 = lessonCursor.getColumnIndex("tala")
            val col8 = lessonCursor.getColumnIndex("title")
            val col9 = lessonCursor.getColumnIndex("last_attempted")
            val col10 = lessonCursor.getColumnIndex("num_times")
            val col11 = lessonCursor.getColumnIndex("avg_score")
            val col12 = lessonCursor.getColumnIndex("lesson_type")
            val col13 = lessonCursor.getColumnIndex("youtube_url")
            val col14 = lessonCursor.getColumnIndex("module_id")
            val col15 = lessonCursor.getColumnIndex("is_warmup")
            val col16 = lessonCursor.getColumnIndex("vitals")
            val col17 = lessonCursor.getColumnIndex("milestone_stage")
            val col18 = lessonCursor.getColumnIndex("male_parent_shruti")
            val col19 = lessonCursor.getColumnIndex("female_parent_shruti")
            val col20 = lessonCursor.getColumnIndex("backing_tracks")
            val col21 = lessonCursor.getColumnIndex("medias")
            // An empty result gives an empty list, not null.
            while (lessonCursor.moveToNext()) {
                val lesson = Lesson()
                lesson.lessonId = lessonCursor.getString(col0)
                lesson.bpm = lessonCursor.getInt(col1)
                lesson.description = lessonCursor.getString(col2)
                lesson.laya = lessonCursor.getString(col3)
                lesson.lessonType = lessonCursor.getString(col12)
                lesson.moduleId = lessonCursor.getString(col14)

                // Content type is set only for video and quiz lessons. Other lessons keep Lesson's
                // default. The video branch also takes a video id from youtube_url.
                if (lesson.lessonType != null && "video".toRegex().matches(lesson.lessonType!!)) {
                    lesson.contentType = 4
                    val youtubeURL = lessonCursor.getString(col13)
                    lesson.videoId = Utils.extractLastQueryValue(youtubeURL)
                }
                if (lesson.lessonType != null && "quiz".toRegex().matches(lesson.lessonType!!)) {
                    lesson.contentType = 7
                }
                lesson.mediaContent = lessonCursor.getString(col4)
                lesson.parentShrutisString = lessonCursor.getString(col5)
                lesson.raga = lessonCursor.getString(col6)
                lesson.tala = lessonCursor.getString(col7)
                lesson.title = lessonCursor.getString(col8)
                lesson.lastAttempted = lessonCursor.getLong(col9)
                lesson.numTimes = lessonCursor.getInt(col10)
                lesson.avgScore = lessonCursor.getDouble(col11)
                lesson.youtubeUrl = lessonCursor.getString(col13)
                val isWarmUp = lessonCursor.getInt(col15)
                // is_warmup is stored as an integer. Only 1 reads as true.
                lesson.isWarmup = isWarmUp == 1
                lesson.setVitalsString(lessonCursor.getString(col16))
                lesson.milestoneStage = lessonCursor.getFloat(col17)
                lesson.maleParentShruti = lessonCursor.getString(col18)
                lesson.femaleParentShruti = lessonCursor.getString(col19)
                lesson.setBackingTrackStrings(lessonCursor.getString(col20))
                lesson.mediasString = lessonCursor.getString(col21)
                lessons.add(lesson)
            }
            lessonCursor.close()
            // Elapsed uptime in ms. A start of 1000 and an end of 1250 logs 250.
            Timber.d("Total time to fetch the lessons is: " + (SystemClock.uptimeMillis() - queryStartTime))
            return lessons
        } else {
            Timber.d("The cursor is null:getLessonsFromLocalStorage")
            // Null means the query gave no cursor. Callers must tell this apart from an empty
            // list.
            return null
        }
    }

    fun getModules(selection: String, selectionArgs: Array<String?>?): List<Module>? {
        val instance = GarrotecApplication.instance!!
        val localDbDao = instance.getMySqlHelper()
        val db = localDbDao.readableDatabase
        val moduleTypeWhere = selection + " AND module_type IN(" + Utils.buildPlaceholders(Module.moduleTypes.size) + ")"
        // With null args only the module types are bound, so the selection must then contain no ?
        // placeholders.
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
            val col0 = moduleCursor.getColumnIndex("module_id")
            val col1 = moduleCursor.getColumnIndex("avg_score")
            val col2 = moduleCursor.getColumnIndex("last_attempted")
            val col3 = moduleCursor.getColumnIndex("attempted_lessons")
            val col4 = moduleCursor.getColumnIndex("title")
            val col5 = moduleCursor.getColumnIndex("description")
            val col6 = moduleCursor.getColumnIndex("lessons")
            val col7 = moduleCursor.getColumnIndex("module_type")
            val col8 = moduleCursor.getColumnIndex("youtube_url")
            val col9 = moduleCursor.getColumnIndex("num_audio_lessons")
            val col11 = moduleCursor.getColumnIndex("course_id")
            val col12 = moduleCursor.getColumnIndex("image_url")
            while (moduleCursor.moveToNext()) {
                val module = Module()
                module.moduleId = moduleCursor.getString(col0)
                module.avgScore = moduleCursor.getDouble(col1)
                module.lastAttempted = moduleCursor.getLong(col2)
                module.title = moduleCursor.getString(col4)
                module.description = moduleCursor.getString(col5)
                module.moduleType = moduleCursor.getString(col7)
                module.lessonIdsString = moduleCursor.getString(col6)
                module.lessonIdsArr = module.lessonIdsString?.split(",")?.toTypedArray()
                module.numAudioLessons = moduleCursor.getInt(col9)
                module.parentCourseId = moduleCursor.getString(col11)
                module.bannerUrl = moduleCursor.getString(col12)
                // A video or quiz module skips attempted-lesson counting, so its attempted set and
                // count keep Module's defaults.
                if (module.moduleType != null && module.moduleType == "video") {
                    module.contentType = 4
                    module.videoId = Utils.extractLastQueryValue(moduleCursor.getString(col8))
                } else if (module.moduleType != null && module.moduleType == "quiz") {
                    module.contentType = 6
                } else if (module.lessonIdsArr != null) {
                    // The count is attempted ids that also belong to this module. With lessons
                    // {a,b,c} and attempted "b,c,d", the count is 2. Sets collapse duplicates.
                    val moduleLessonsList: HashSet<String> = HashSet(Arrays.asList(*module.lessonIdsArr))
                    val attemptedLessonsList = HashSet<String>()
                    // A null or blank attempted_lessons gives an empty set. Entries are split on
                    // "," without trimming, so " b" does not match "b".
                    if (moduleCursor.getString(col3) != null && moduleCursor.getString(col3).trim { it <= ' ' }.length > 0) attemptedLessonsList.addAll(Arrays.asList(*moduleCursor.getString(col3).split(",").toTypedArray()))
                    module.attemptedLessons = attemptedLessonsList
                    val intersection = HashSet<String>()
                    intersection.addAll(attemptedLessonsList)
                    intersection.retainAll(moduleLessonsList)
                    module.numAttemptedLessonsInSet = intersection.size
                }
                // Set for every module, whatever its type.
                module.youtubeUrl = moduleCursor.getString(col8)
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
