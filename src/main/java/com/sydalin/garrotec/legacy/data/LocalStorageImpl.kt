/*
 * Maps the app's legacy model objects to and from the on-device SQLite tables and Room databases,
 * and answers the course, practice, user and social repository calls from them. The companion
 * holds the static layer: cursor readers, to* and *Values converters, the query helper and
 * replaceAll, which writes rows in one transaction. Its @JvmStatic members run on the caller's
 * thread. Instance methods wrap that layer in save and read, which queue work on the IO executor
 * and report to the caller's callback. fetchCourse, getLesson and fetchModule keep the last row
 * read, and getShrutiMap fills the shruti cache. Progress updates, session saves and
 * clearLocalData drop cached entries.
 */
package com.sydalin.garrotec.legacy.data

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.api.DynamoDBApiImpl
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.AchievementUnlock
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.DalteZa
import com.sydalin.garrotec.legacy.internal.FreeTierInfo
import com.sydalin.garrotec.legacy.internal.JourneyPathWay
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.NextLessonData
import com.sydalin.garrotec.legacy.internal.NotificationInternal
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.Rewards
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.internal.SingingVital
import com.sydalin.garrotec.legacy.internal.Tradition
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.internal.quiz.QuizStateWrapper
import com.sydalin.garrotec.legacy.sqlite.MyJourneyDatabase
import com.sydalin.garrotec.legacy.sqlite.MyRewardDataBase
import com.sydalin.garrotec.legacy.sqlite.MyRoomDatabase
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import org.json.JSONObject
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * The local side of the app's data: courses, modules, lessons, media, shrutis, traditions, vitals,
 * practice sessions, the upload queue and notifications in the SQLite tables of MySQLHelper; scales
 * and quizzes in MyRoomDatabase, journey paths in MyJourneyDatabase, rewards and unlocked
 * achievements in MyRewardDataBase. AppDataRepositoryImpl asks it first and falls back to the
 * remote APIs. Reads and writes run on the IO executor; each callback runs there unless the caller
 * hands an executor. User properties live on the user's remote document, not here.
 */
class LocalStorageImpl : LocalStorage {

    /** The module last read by fetchModule, cleared on logout. */
    var cachedModule: Module? = null

    /** Practice sessions read per course, dropped when a session of that course changes. */
    @JvmField
    val sessionCache = ConcurrentHashMap<String, List<PractiseSessionDetails>>()

    /**
     * Looks up DynamoDBApiImpl.instance on every access instead of keeping a reference.
     */
    val api: DynamoDBApiImpl
        get() = DynamoDBApiImpl.instance

    /**
     * Written only by fetchQuiz with postValue, because that callback runs on the IO thread;
     * getQuizState and getQuizStateLiveData hand out this same object.
     */
    private val quizStateLive = MutableLiveData<QuizStateWrapper>()

    companion object {
        @JvmField
        var instance: LocalStorageImpl? = null

        // Creates the instance on the first call and returns it after. Since instance is a public
        // var, a caller that sets it changes what later calls return.
        @JvmStatic
        fun getInstance(): LocalStorageImpl {
            if (instance == null) {
                instance = LocalStorageImpl()
            }
            return instance!!
        }

        // One shared exception object, thrown or passed whenever a query returns no cursor; its
        // stack trace is the one from class initialisation, not from the failing read.
        @JvmField
        val CURSOR_NULL_ERROR = SQLException("The cursor is null")

        // Passed by updateLessonProgress when the session's lesson has no stored row.
        @JvmField
        val lessonNotFoundError = SQLException("No lesson found for the session")

        /** Shrutis by id, filled on the first read of the shruti table. */
        @JvmField
        val cache = ConcurrentHashMap<String, Shruti>()

        /** Module progress by module id, dropped when a session of the module is saved. */
        @JvmField
        var progressCache: ConcurrentHashMap<String, Double>? = ConcurrentHashMap()

        // Set by fetchCourse and cacheCourse. Reset to null by updateCourseProgress, by
        // clearCourseCache for the same id, and by clearLocalData.
        @JvmField
        var cachedCourse: Course? = null

        // Checked first by getLesson, which returns it when the ids match; set by getLesson and
        // cacheLesson, reset by updateLessonProgress and clearLocalData.
        @JvmField
        var cachedLesson: Lesson? = null

        // Opens the writable database through the application's helper; before
        // GarrotecApplication.instance is set, the !! throws NullPointerException.
        private fun db(): SQLiteDatabase = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase

        private fun io(): Executor = AppExecutors.getInstance().ioExecutor

        // With no executor the task runs inline on the calling thread, so for the io() callers the
        // callback then runs on the IO thread.
        private fun on(executor: Executor?, task: () -> Unit) = if (executor != null) executor.execute(task) else task()

        // Selects every column and returns an empty list when no row matches. It returns null only
        // when SQLiteDatabase hands back no cursor. use closes the cursor even when read throws.
        private fun <T> query(table: String, where: String?, args: Array<String>?, orderBy: String?,
                              read: (Cursor) -> T): List<T>? {
            val cursor = db().query(table, null, where, args, null, null, orderBy) ?: return null
            val list = ArrayList<T>()
            cursor.use {
                while (it.moveToNext()) list.add(read(it))
            }
            return list
        }

        private fun Cursor.str(column: String): String? {
            val i = getColumnIndex(column)
            // A column missing from the table (index -1) and a SQL NULL both read as null. The
            // int, long and double readers below give 0 in both cases, so a stored 0 and an absent
            // value look the same.
            return if (i < 0 || isNull(i)) null else getString(i)
        }

        private fun Cursor.int(column: String): Int {
            val i = getColumnIndex(column)
            return if (i < 0 || isNull(i)) 0 else getInt(i)
        }

        private fun Cursor.long(column: String): Long {
            val i = getColumnIndex(column)
            return if (i < 0 || isNull(i)) 0L else getLong(i)
        }

        private fun Cursor.double(column: String): Double {
            val i = getColumnIndex(column)
            return if (i < 0 || isNull(i)) 0.0 else getDouble(i)
        }

        // Splits comma-separated ids and drops blanks: " a, ,b " gives [a, b], an empty string
        // gives an empty array, and only null gives null.
        private fun split(value: String?): Array<String>? =
            value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toTypedArray()

        // ---- practice sessions

        private fun toSession(c: Cursor): PractiseSessionDetails {
            // Column names differ from field names in places: media_type fills recMediaType,
            // s3_fdbk_file_key fills s3FeedbackFileKey and is_synced fills isSaved. The flags read
            // 1 as true.
            val s = PractiseSessionDetails()
            s.userId = c.str("user_id")
            s.lessonId = c.str("lesson_id")
            s.moduleId = c.str("module_id")
            s.courseId = c.str("course_id")
            s.traditionId = c.str("tradition_id")
            s.timeStamp = c.long("time_stamp")
            s.mediaId = c.str("media_id")
            s.lessonShrutiId = c.str("lesson_shruti_id")
            s.score = c.double("score")
            s.recMediaType = c.str("media_type")
            s.lessonLenMS = c.int("lesson_len_ms")
            s.numLoops = c.int("num_loops")
            s.s3PitchFileKey = c.str("s3_pitch_file_key")
            s.s3FeedbackFileKey = c.str("s3_fdbk_file_key")
            s.s3AudioFileKey = c.str("s3_audio_file_key")
            s.isArchived = c.int("is_archived") == 1
            s.isHeadphonesConnected = c.int("is_headphones_connected") == 1
            s.lessonType = c.str("lesson_type")
            s.sessionName = c.str("session_name")
            s.totalPracticeTime = c.long("total_practice_time_ms")
            s.practiceType = c.str("practice_type")
            s.isSaved = c.int("is_synced") == 1
            return s
        }

        private fun sessionValues(s: PractiseSessionDetails) = ContentValues().apply {
            // The row id is the session's time stamp. With replaceAll's CONFLICT_REPLACE writes, a
            // second session saved at the same millisecond replaces the first.
            put("_id", s.timeStamp)
            put("user_id", s.userId)
            put("time_stamp", s.timeStamp)
            put("lesson_len_ms", s.lessonLenMS)
            put("media_id", s.mediaId)
            put("lesson_shruti_id", s.lessonShrutiId)
            put("lesson_id", s.lessonId)
            put("module_id", s.moduleId)
            put("course_id", s.courseId)
            put("media_type", s.recMediaType)
            put("score", s.score)
            put("s3_audio_file_key", s.s3AudioFileKey)
            put("s3_fdbk_file_key", s.s3FeedbackFileKey)
            put("s3_pitch_file_key", s.s3PitchFileKey)
            put("lesson_type", s.lessonType)
            put("is_archived", if (s.isArchived) 1 else 0)
            put("is_synced", if (s.isSaved) 1 else 0)
            put("is_headphones_connected", if (s.isHeadphonesConnected) 1 else 0)
            put("session_name", s.sessionName)
            put("tradition_id", s.traditionId)
            put("total_practice_time_ms", s.totalPracticeTime)
            put("practice_type", s.practiceType)
            put("num_loops", s.numLoops)
        }

        /**
         * The practice sessions matching a where clause (null for all), in the given order.
         */
        @JvmStatic
        fun getPsds(where: String?, orderBy: String?): List<PractiseSessionDetails> =
            query("session_details", where, null, orderBy, ::toSession) ?: emptyList()

        /**
         * Like getPsds, but null when the table could not be read.
         */
        @JvmStatic
        fun getPractiseDataModels(where: String?, orderBy: String?): List<PractiseSessionDetails>? =
            query("session_details", where, null, orderBy, ::toSession)

        // ---- lessons

        private fun toLesson(c: Cursor): Lesson {
            val l = Lesson()
            l.lessonId = c.str("lesson_id")
            l.moduleId = c.str("module_id")
            l.tala = c.str("tala")
            l.raga = c.str("raga")
            l.mediaContent = c.str("media_content")
            l.parentShrutisString = c.str("parent_shrutis")
            l.parentShrutiIds = split(l.parentShrutisString)
            l.title = c.str("title")
            l.description = c.str("description")
            l.laya = c.str("laya")
            l.bpm = c.int("bpm")
            // A lesson with no stored beats per measure reads as 4, not 0.
            l.beatsPerMeasure = c.getColumnIndex("beatspermeasure").let { if (it < 0 || c.isNull(it)) 4 else c.getInt(it) }
            l.avgScore = c.double("avg_score")
            l.lessonType = c.str("lesson_type")
            l.youtubeUrl = c.str("youtube_url")
            l.setVitalsString(c.str("vitals"))
            // An absent milestone stage reads as -1f, unlike the 0 the other number readers
            // default to.
            l.milestoneStage = c.getColumnIndex("milestone_stage").let { if (it < 0 || c.isNull(it)) -1f else c.getFloat(it) }
            l.lastAttempted = c.long("last_attempted")
            l.isWarmup = c.int("is_warmup") == 1
            l.maleParentShruti = c.str("male_parent_shruti")
            l.femaleParentShruti = c.str("female_parent_shruti")
            l.setBackingTrackStrings(c.str("backing_tracks"))
            l.mediasString = c.str("medias")
            l.mediaStrings = split(l.mediasString)
            l.contentLock = c.int("content_lock")
            l.lessonSource = c.str("lesson_source")
            l.numTimes = c.int("num_times")
            return l
        }

        private fun lessonValues(l: Lesson) = ContentValues().apply {
            put("lesson_id", l.lessonId)
            // A null module id is stored as an empty string, so lessonsOf(null), which also looks
            // up an empty id, finds such lessons.
            put("module_id", l.moduleId ?: "")
            put("tala", l.tala)
            put("raga", l.raga)
            put("media_content", l.mediaContent?.toString())
            // Prefers the raw comma string read back from the table; otherwise joins the ids with
            // commas, the format split reads.
            put("parent_shrutis", l.parentShrutisString ?: l.parentShrutiIds?.joinToString(","))
            put("title", l.title)
            put("description", l.description)
            put("laya", l.laya)
            put("bpm", l.bpm)
            put("beatspermeasure", l.beatsPerMeasure)
            put("avg_score", l.avgScore)
            put("lesson_type", l.lessonType)
            put("youtube_url", l.youtubeUrl)
            put("vitals", l.vitalsString)
            put("milestone_stage", l.milestoneStage)
            put("last_attempted", l.lastAttempted)
            put("is_warmup", if (l.isWarmup) 1 else 0)
            put("male_parent_shruti", l.maleParentShruti)
            put("female_parent_shruti", l.femaleParentShruti)
            put("backing_tracks", l.backingTrackStrings)
            put("medias", l.mediasString ?: l.mediaStrings?.joinToString(","))
            put("content_lock", l.contentLock)
            put("lesson_source", l.lessonSource)
            put("num_times", l.numTimes)
        }

        // Lessons matching a raw where clause in the given order; null only when no cursor comes
        // back.
        @JvmStatic
        fun queryLessons(where: String?, orderBy: String?): List<Lesson>? =
            query("lesson", where, null, orderBy, ::toLesson)

        /**
         * A lesson's media content is usable when it names at least one media.
         */
        @JvmStatic
        fun isValidLessonList(mediaContents: Any?): Boolean = when (mediaContents) {
            // null is false, and a collection or array needs at least one element. Anything else
            // counts when its text is not blank, so "" and "  " are false.
            null -> false
            is Collection<*> -> mediaContents.isNotEmpty()
            is Array<*> -> mediaContents.isNotEmpty()
            else -> mediaContents.toString().isNotBlank()
        }

        // ---- shrutis

        private fun toShruti(c: Cursor): Shruti {
            // Shruti takes id, label, frequency and the has_nornelin_file flag (1 for true) in its
            // constructor; the two file fields are set after.
            val s = Shruti(c.str("shruti_id"), c.str("label"), c.double("freq_hz"), c.int("has_nornelin_file") == 1)
            s.s3AudioFileKey = c.str("s3_audio_file_key")
            s.audioFileURL = c.str("audio_file_url")
            return s
        }

        @JvmStatic
        fun getShrutiList(where: String?): List<Shruti>? = query("shruti", where, null, "freq_hz", ::toShruti)

        @JvmStatic
        fun getShruti(where: String?): List<Shruti>? = getShrutiList(where)

        @JvmStatic
        fun addShrutiToCache(shrutis: List<Shruti>?) {
            // Entries without an id are skipped; a repeated id replaces the cached shruti.
            shrutis?.forEach { if (it.id != null) cache[it.id] = it }
        }

        /**
         * Shrutis by id: the cache, filled from the shruti table when empty; null when none is
         * stored.
         */
        @JvmStatic
        fun getShrutiMap(): Map<String, Shruti>? {
            // The table is read only while the cache is empty. After that, new rows show up only
            // when written through saveShrutis, which also fills the cache.
            if (cache.isEmpty()) addShrutiToCache(getShrutiList(null))
            // Returns a copy, so callers cannot change the shared cache through it.
            return if (cache.isEmpty()) null else HashMap(cache)
        }

        // ---- media

        private fun toMedia(c: Cursor): Media {
            val m = Media()
            m.mediaId = c.str("media_id")
            m.transUrl = c.str("trans_file_url")
            m.transHash = c.str("trans_file_hash")
            m.shruti = c.str("shruti")
            m.lessonId = c.str("lesson_id")
            m.audioType = c.str("audio_type")
            m.m4aUrl = c.str("m4a_file_url")
            m.m4aHash = c.str("m4a_file_hash")
            m.pitchUrl = c.str("pitch_file_url")
            m.pitchHash = c.str("pitch_file_hash")
            m.loopAudioHash = c.str("loop_audio_file_hash")
            m.s3M4aFileKey = c.str("s3_m4a_file_key")
            // The voice track's key is derived from the m4a key: "path/a.m4a" gives
            // "path/a_voice.m4a", and a key without that suffix, such as "path/a", also gives
            // "path/a_voice.m4a".
            m.s3VoiceM4aFileKey = m.s3M4aFileKey?.removeSuffix(".m4a")?.plus("_voice.m4a")
            m.s3PitchFileKey = c.str("s3_pitch_file_key")
            m.s3TransFileKey = c.str("s3_trans_file_key")
            m.s3YamlFileKey = c.str("s3_yaml_file_key")
            m.s3AudioLoopFileKey = c.str("s3_loop_audio_file_key")
            m.s3MinusTrackFileKey = c.str("s3_minus_track_file_key")
            m.audioLength = c.int("audio_len")
            // "60, 72" gives [60, 72]; entries that are not integers are dropped rather than
            // failing the read.
            m.pitchRangeMidi = split(c.str("pitch_range_midi"))?.mapNotNull { it.toIntOrNull() }
            return m
        }

        private fun mediaValues(m: Media) = ContentValues().apply {
            put("media_id", m.mediaId)
            put("trans_file_url", m.transUrl)
            put("trans_file_hash", m.transHash)
            put("shruti", m.shruti)
            put("lesson_id", m.lessonId)
            put("audio_type", m.audioType)
            put("m4a_file_url", m.m4aUrl)
            put("m4a_file_hash", m.m4aHash)
            put("pitch_file_url", m.pitchUrl)
            put("pitch_file_hash", m.pitchHash)
            put("loop_audio_file_hash", m.loopAudioHash)
            put("s3_m4a_file_key", m.s3M4aFileKey)
            put("s3_pitch_file_key", m.s3PitchFileKey)
            put("s3_trans_file_key", m.s3TransFileKey)
            put("s3_yaml_file_key", m.s3YamlFileKey)
            put("s3_loop_audio_file_key", m.s3AudioLoopFileKey)
            put("s3_minus_track_file_key", m.s3MinusTrackFileKey)
            put("audio_len", m.audioLength)
            put("pitch_range_midi", m.pitchRangeMidi?.joinToString(","))
        }

        // Media rows matching the where clause in table order; null only when no cursor comes
        // back.
        @JvmStatic
        fun getMediaList(where: String?): List<Media>? = query("media", where, null, null, ::toMedia)

        /**
         * The stored media of a lesson at a shruti, or null.
         */
        @JvmStatic
        fun getMedia(lessonId: String?, shruti: String?): Media? =
            query("media", "lesson_id=? AND shruti=?", arrayOf(lessonId ?: "", shruti ?: ""), null, ::toMedia)?.firstOrNull()

        @JvmStatic
        fun saveMediaList(medias: List<Media>?) {
            if (medias == null) return
            // Runs on the caller's thread, unlike saveMedias, which queues the same write on the
            // IO executor.
            replaceAll("media", medias.map(::mediaValues))
        }

        /** Inserts or replaces every row in one transaction. */
        private fun replaceAll(table: String, rows: List<ContentValues>) {
            val db = db()
            // One transaction for all rows: if any insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every row back.
            db.beginTransaction()
            try {
                // CONFLICT_REPLACE removes a row with the same key before inserting, so saving an
                // object again overwrites all its columns, including ones left null.
                for (row in rows) db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    // ---- helpers that report to a callback

    private fun save(table: String, rows: () -> List<ContentValues>, callback: LocalStorage.SaveCallback?) {
        // rows is built on the IO thread. Only SQLException is reported to the callback; any other
        // exception leaves it uncalled.
        io().execute {
            try {
                replaceAll(table, rows())
                callback?.onSaved(true, null)
            } catch (e: SQLException) {
                Timber.d("Unable to save to $table: $e")
                callback?.onSaved(false, e)
            }
        }
    }

    /**
     * Any exception from load reaches deliver with a null result. A success is delivered after the
     * try, so an exception thrown by the callback is not sent back to it as a failure. deliver
     * runs on the IO thread.
     */
    private fun <T> read(load: () -> T, deliver: (T?, Exception?) -> Unit) {
        io().execute {
            val result = try {
                load()
            } catch (e: Exception) {
                deliver(null, e)
                return@execute
            }
            deliver(result, null)
        }
    }

    private fun toCourse(c: Cursor): Course {
        val course = Course()
        course.id = c.str("course_id")
        course.setModuleIdsString(c.str("modules"))
        course.traditionId = c.str("tradition_id")
        course.youtubeUrl = c.str("youtube_url")
        course.isFree = c.int("is_free") == 1
        course.description = c.str("description")
        // purchase_id holds several ids joined by commas; courseValues writes them back the same
        // way.
        course.purchaseId = split(c.str("purchase_id"))?.toList()
        course.minAppVersion = c.int("min_app_version")
        course.maxAppVersion = c.int("max_app_version")
        course.lastUpdated = c.int("lastUpdated")
        course.title = c.str("title")
        course.duration = c.str("duration")
        course.level = c.str("level")
        course.summary = c.str("summary")
        course.finalPurchaseId = c.str("finalPurchaseId")
        course.imageUrl = c.str("image_url")
        course.artists = c.str("artists")
        // attempted_lessons becomes a set, so toSharedCourse counts each attempted lesson once.
        course.lessonsAttempted = split(c.str("attempted_lessons"))?.toHashSet()
        course.numAudioLessons = c.int("num_audio_lessons")
        course.uploadBatchOnly = c.int("upload_batch_only") == 1
        course.isHomePage = c.int("home_page") == 1
        course.courseCategory = c.str("course_category")
        course.preReqs = c.str("prerequisites")
        course.journeyId = c.str("journey_id")
        course.contentLock = c.int("content_lock")
        return course
    }

    private fun courseValues(course: Course) = ContentValues().apply {
        put("course_id", course.id)
        // Prefers the stored comma string, then the joined id array, then an empty string, so the
        // column is never null.
        put("modules", course.moduleIdsString ?: course.moduleIdsArr?.joinToString(",") ?: "")
        put("tradition_id", course.traditionId ?: "")
        put("youtube_url", course.youtubeUrl)
        put("is_free", if (course.isFree) 1 else 0)
        put("description", course.description)
        put("purchase_id", course.purchaseId?.joinToString(","))
        put("min_app_version", course.minAppVersion)
        put("max_app_version", course.maxAppVersion)
        put("lastUpdated", course.lastUpdated)
        put("title", course.title)
        put("duration", course.duration)
        put("level", course.level)
        put("summary", course.summary)
        put("finalPurchaseId", course.finalPurchaseId)
        put("image_url", course.imageUrl)
        put("artists", course.artists)
        put("attempted_lessons", course.lessonsAttempted?.joinToString(","))
        put("num_audio_lessons", course.numAudioLessons)
        put("upload_batch_only", if (course.uploadBatchOnly) 1 else 0)
        put("home_page", if (course.isHomePage) 1 else 0)
        put("course_category", course.courseCategory)
        put("prerequisites", course.preReqs)
        put("journey_id", course.journeyId)
        put("content_lock", course.contentLock)
    }

    private fun toSharedCourse(course: Course): com.sydalin.garrotec.shared.course.data.Course {
        // Fills the shared model from the legacy one. A null title becomes "", and
        // completedLessons is the size of the attempted set (0 when null). The single
        // prerequisites string becomes a one-item list.
        val shared = com.sydalin.garrotec.shared.course.data.Course(course.id)
        shared.title = course.title ?: ""
        shared.description = course.description
        shared.imageUrl = course.imageUrl
        shared.author = course.artists
        shared.category = course.courseCategory
        shared.level = course.level
        shared.totalLessons = course.numAudioLessons
        shared.completedLessons = course.lessonsAttempted?.size ?: 0
        shared.prerequisites = course.preReqs?.let { listOf(it) }
        shared.videoUrl = course.youtubeUrl
        return shared
    }

    private fun toModule(c: Cursor): Module {
        val m = Module()
        m.moduleId = c.str("module_id")
        m.parentCourseId = c.str("course_id")
        m.title = c.str("title")
        m.lessonIdsString = c.str("lessons")
        m.lessonIdsArr = split(m.lessonIdsString)
        m.description = c.str("description")
        m.avgScore = c.double("avg_score")
        // The count includes only attempted ids that are among the module's lessons: lessons
        // "a,b,c" with attempted "b,z" give 1.
        val attempted = HashSet(split(c.str("attempted_lessons"))?.toList() ?: emptyList())
        m.attemptedLessons = attempted
        m.numAttemptedLessonsInSet = m.lessonIdsArr?.count { attempted.contains(it) } ?: 0
        m.youtubeUrl = c.str("youtube_url")
        m.moduleType = c.str("module_type")
        // Sets bannerUrl only when a value is stored, leaving Module's own default otherwise.
        c.str("image_url")?.let { m.bannerUrl = it }
        m.numAudioLessons = c.int("num_audio_lessons")
        m.lastAttempted = c.long("last_attempted")
        return m
    }

    private fun moduleValues(m: Module) = ContentValues().apply {
        put("module_id", m.moduleId)
        put("course_id", m.parentCourseId ?: "")
        put("title", m.title)
        put("lessons", m.lessonIdsString ?: m.lessonIdsArr?.joinToString(","))
        put("description", m.description)
        put("avg_score", m.avgScore)
        put("attempted_lessons", m.attemptedLessons?.joinToString(","))
        put("youtube_url", m.youtubeUrl)
        put("module_type", m.moduleType)
        put("image_url", m.bannerUrl)
        put("num_audio_lessons", m.numAudioLessons)
        put("last_attempted", m.lastAttempted)
    }

    private fun toTradition(c: Cursor): Tradition {
        val t = Tradition()
        t.id = c.str("tradition_id")
        t.name = c.str("name")
        t.coursesIdsString = c.str("courses")
        t.courses = split(t.coursesIdsString)
        return t
    }

    private fun modulesOf(courseId: String?): List<Module> {
        // Modules come back in query order, then are sorted by the course's modules column when
        // the course row exists; without it, query order stands.
        val modules = query("module", "course_id=?", arrayOf(courseId ?: ""), null, ::toModule) ?: return emptyList()
        // Kept in the course's module order where the course is stored.
        val order = query("course", "course_id=?", arrayOf(courseId ?: ""), null) { split(it.str("modules")) }
            ?.firstOrNull()?.toList() ?: return modules
        // Ids missing from the course's list sort last; sortedBy is stable, so they keep query
        // order. With order [m2, m1] and rows m1, m3, m2 the result is m2, m1, m3.
        return modules.sortedBy { order.indexOf(it.moduleId).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    }

    private fun lessonsOf(moduleId: String?): List<Lesson> {
        // The module id goes in as an escaped literal rather than a bound argument. The ordering
        // step works as in modulesOf, using the module's lessons column.
        val lessons = queryLessons("module_id=" + android.database.DatabaseUtils.sqlEscapeString(moduleId ?: ""), null)
            ?: return emptyList()
        val order = query("module", "module_id=?", arrayOf(moduleId ?: ""), null) { split(it.str("lessons")) }
            ?.firstOrNull()?.toList() ?: return lessons
        return lessons.sortedBy { order.indexOf(it.lessonId).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    }

    // ---- LocalStorage

    override fun saveCourses(courses: List<Course>, callback: LocalStorage.SaveCallback?) =
        save("course", { courses.map(::courseValues) }, callback)

    /**
     * Each of these saves writes on the IO executor in one transaction, replacing rows with the
     * same key.
     */
    override fun saveModules(modules: List<Module>, callback: LocalStorage.SaveCallback?) =
        save("module", { modules.map(::moduleValues) }, callback)

    override fun saveLessons(lessons: List<Lesson>, callback: LocalStorage.SaveCallback?) =
        save("lesson", { lessons.map(::lessonValues) }, callback)

    /**
     * A null list writes no row but still reports success.
     */
    override fun saveMedias(medias: List<Media>?, callback: LocalStorage.SaveCallback?) =
        save("media", { medias?.map(::mediaValues) ?: emptyList() }, callback)

    override fun saveScales(scales: List<Scale>, callback: LocalStorage.SaveCallback?) {
        io().execute {
            try {
                // Only SQLException is caught; other exceptions from Room leave the callback
                // uncalled.
                MyRoomDatabase.getDatabase(GarrotecApplication.instance!!).scalesDao().insertAll(scales)
                callback?.onSaved(true, null)
            } catch (e: SQLException) {
                callback?.onSaved(false, e)
            }
        }
    }

    override fun saveQuizzes(quizzes: List<Quiz>, callback: LocalStorage.SaveCallback?) {
        io().execute {
            try {
                // Quizzes go to Room's MyRoomDatabase like scales, not to the SQLite helper's
                // tables.
                MyRoomDatabase.getDatabase(GarrotecApplication.instance!!).quizzesDao().insertAll(quizzes)
                callback?.onSaved(true, null)
            } catch (e: SQLException) {
                callback?.onSaved(false, e)
            }
        }
    }

    override fun saveJourneyPathWays(pathways: List<JourneyPathWay>, callback: LocalStorage.SaveCallback?) {
        io().execute {
            try {
                // Saves journey paths through MyJourneyDatabase's DAO rather than the SQLite
                // helper.
                MyJourneyDatabase.getInstance(GarrotecApplication.instance!!).getJourneyPathDaos().insertPathways(pathways)
                callback?.onSaved(true, null)
            } catch (e: SQLException) {
                callback?.onSaved(false, e)
            }
        }
    }

    override fun savePractiseSessions(sessions: List<PractiseSessionDetails>, callback: LocalStorage.SaveCallback?) {
        // The cached sessions of each affected course are dropped at once, before the queued write
        // lands.
        sessions.forEach { s -> s.courseId?.let { sessionCache.remove(it) } }
        save("session_details", { sessions.map(::sessionValues) }, callback)
    }

    /**
     * Queues a session for upload (type 1, keyed by its time stamp), as SyncPSDUpJob reads and
     * clears the queue.
     */
    override fun addToUploadQueue(session: PractiseSessionDetails, callback: LocalStorage.SaveCallback?) =
        save("psd_upload_queue", {
            listOf(ContentValues().apply {
                // Keyed by time stamp, so queuing the same session twice leaves one row. This key
                // and user_id are what getPendingPSDs uses to find the session again.
                put("_id", session.timeStamp.toString())
                put("user_id", session.userId ?: "")
                put("second_id", session.lessonId)
                put("type", 1)
            })
        }, callback)

    /**
     * Queues every session not yet uploaded that is not queued already.
     */
    override fun syncPsds(callback: LocalStorage.SaveCallback?) {
        io().execute {
            try {
                // Time stamps already in the queue, as the strings addToUploadQueue writes.
                val queued = query("psd_upload_queue", "type=1", null, null) { it.str("_id") }?.toSet() ?: emptySet()
                // Sessions still marked is_synced=0 and not yet queued; getPsds reads them for
                // every user.
                val pending = getPsds("is_synced=0", null).filter { !queued.contains(it.timeStamp.toString()) }
                // Written in one transaction; an empty list writes nothing and still reports
                // success.
                replaceAll("psd_upload_queue", pending.map {
                    ContentValues().apply {
                        put("_id", it.timeStamp.toString())
                        put("user_id", it.userId ?: "")
                        put("second_id", it.lessonId)
                        put("type", 1)
                    }
                })
                callback?.onSaved(true, null)
            } catch (e: SQLException) {
                callback?.onSaved(false, e)
            }
        }
    }

    /**
     * The session's score joins the lesson's average and count, and the lesson is stamped as
     * attempted at the session's time.
     */
    override fun updateLessonProgress(session: PractiseSessionDetails, callback: BaseRepository.BooleanCallback?) {
        io().execute {
            try {
                // The lesson id is escaped into the where text; with no stored lesson the callback
                // gets lessonNotFoundError.
                val lesson = queryLessons("lesson_id=" + android.database.DatabaseUtils.sqlEscapeString(session.lessonId ?: ""), null)
                    ?.firstOrNull()
                if (lesson == null) {
                    callback?.onResult(false, lessonNotFoundError)
                    return@execute
                }
                // count is the attempt number this session makes, so num_times rises by one per
                // update.
                val count = lesson.numTimes + 1
                val values = ContentValues().apply {
                    // Running average over every attempt: average 80 over 3 attempts plus a score
                    // of 60 gives (80 × 3 + 60) / 4 = 75.
                    put("avg_score", (lesson.avgScore * lesson.numTimes + session.score) / count)
                    put("num_times", count)
                    put("last_attempted", session.timeStamp)
                }
                // Only the three progress columns change; the rest of the lesson row stays.
                db().update("lesson", values, "lesson_id=?", arrayOf(session.lessonId))
                // Dropped so the next getLesson reads the new average from the table.
                cachedLesson = null
                callback?.onResult(true, null)
            } catch (e: SQLException) {
                callback?.onResult(false, e)
            }
        }
    }

    /**
     * The lesson joins the module's attempted lessons, the module's average becomes the mean of its
     * lessons' averages, and the module is stamped as attempted.
     */
    override fun updateModuleProgress(session: PractiseSessionDetails, callback: BaseRepository.BooleanCallback?) {
        io().execute {
            try {
                // Reads the module row fresh rather than through cachedModule.
                val module = query("module", "module_id=?", arrayOf(session.moduleId ?: ""), null, ::toModule)?.firstOrNull()
                if (module == null) {
                    callback?.onResult(false, SQLException("No module " + session.moduleId))
                    return@execute
                }
                val attempted = HashSet<String>()
                // Stored ids are copied as strings and the session's lesson joins them; a repeat
                // is absorbed by the set.
                module.attemptedLessons?.forEach { attempted.add(it.toString()) }
                session.lessonId?.let { attempted.add(it) }
                // Averages of the module's lessons with at least one attempt, as stored when this
                // runs; a lesson update not yet written is not in them.
                val scores = lessonsOf(session.moduleId).filter { it.numTimes > 0 }.map { it.avgScore }
                val values = ContentValues().apply {
                    put("attempted_lessons", attempted.joinToString(","))
                    // Mean of those averages, so 70 and 90 give 80; with no attempted lesson yet,
                    // the session's own score is used.
                    put("avg_score", if (scores.isEmpty()) session.score else scores.average())
                    put("last_attempted", session.timeStamp)
                }
                db().update("module", values, "module_id=?", arrayOf(session.moduleId))
                // The module's cached progress and cachedModule are dropped so later reads see
                // this update.
                progressCache?.remove(session.moduleId ?: "")
                cachedModule = null
                callback?.onResult(true, null)
            } catch (e: SQLException) {
                callback?.onResult(false, e)
            }
        }
    }

    override fun updateCourseProgress(session: PractiseSessionDetails, callback: BaseRepository.BooleanCallback?) {
        io().execute {
            try {
                // Reads the course row fresh rather than through cachedCourse.
                val course = query("course", "course_id=?", arrayOf(session.courseId ?: ""), null, ::toCourse)?.firstOrNull()
                if (course == null) {
                    callback?.onResult(false, SQLException("No course " + session.courseId))
                    return@execute
                }
                // Copies the stored set and adds the lesson, where a repeat changes nothing. The
                // set is then written back joined by commas.
                val attempted = HashSet(course.lessonsAttempted ?: emptySet())
                session.lessonId?.let { attempted.add(it) }
                db().update("course", ContentValues().apply { put("attempted_lessons", attempted.joinToString(",")) },
                    "course_id=?", arrayOf(session.courseId))
                // Also drops the course's cached sessions and cachedCourse.
                session.courseId?.let { sessionCache.remove(it) }
                cachedCourse = null
                callback?.onResult(true, null)
            } catch (e: SQLException) {
                callback?.onResult(false, e)
            }
        }
    }

    /**
     * The integer kept under a key of local_hash; 0 when the key is not stored.
     */
    override fun fetchIntValue(key: String?, callback: LocalStorage.FetchCallback) {
        io().execute {
            try {
                val value = query("local_hash", "key=?", arrayOf(key ?: ""), null) { it.str("hash_val") }?.firstOrNull()
                // Text that is not an integer reads as 0 like a missing key; only a database error
                // gives -1.
                callback.onFetched(value?.toIntOrNull() ?: 0, null)
            } catch (e: SQLException) {
                callback.onFetched(-1, e)
            }
        }
    }

    /**
     * Per-day practice time in ms, over every stored session.
     */
    private fun practiceByDay(where: String?): Map<Long, Long> {
        val byDay = HashMap<Long, Long>()
        for (s in getPsds(where, null)) {
            val day = Calendar.getInstance().apply {
                // Each session counts on the local calendar day of its time stamp, keyed by that
                // day's midnight in ms. Sessions at 09:00 for 20 minutes and 21:00 for 15 minutes
                // on one day add up to 35 minutes under one key.
                timeInMillis = s.timeStamp
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            byDay[day] = (byDay[day] ?: 0L) + s.totalPracticeTime
        }
        return byDay
    }

    override fun fetchGoalsAchievedCount(goalMillis: Long, callback: BaseRepository.IntegerCallback, executor: Executor?) {
        io().execute {
            try {
                // Days whose summed practice is at least goalMillis; with a 10-minute goal, a day
                // of 9 minutes adds nothing.
                val count = practiceByDay(null).values.count { it >= goalMillis }
                // on posts to the caller's executor, or runs inline on the IO thread when none is
                // given.
                on(executor) { callback.onResult(count, null) }
            } catch (e: SQLException) {
                on(executor) { callback.onResult(-1, e) }
            }
        }
    }

    override fun fetchQuizzes(quizId: String?, callback: LocalStorage.QuizzesCallback, executor: Executor?) {
        io().execute {
            try {
                // A null id is looked up as an empty string.
                val quizzes = MyRoomDatabase.getDatabase(GarrotecApplication.instance!!).quizzesDao().findByUid(quizId ?: "")
                on(executor) { callback.onQuizzesLoaded(quizzes, null) }
            } catch (e: Exception) {
                on(executor) { callback.onQuizzesLoaded(null, e) }
            }
        }
    }

    override fun clearLocalData() {
        val db = db()
        // Covers the SQLite helper's tables only; the Room databases for scales, quizzes, journeys
        // and rewards are not cleared here.
        for (table in listOf("session_details", "course", "module", "lesson", "media", "tradition", "shruti", "vitals",
            "local_hash", "user", "psd_upload_queue", "notifications_log")) {
            // Each table is cleared on its own, so one failure is logged and the rest still go;
            // all of this runs on the caller's thread.
            try {
                db.delete(table, null, null)
            } catch (e: SQLException) {
                Timber.d("Unable to clear $table: $e")
            }
        }
        // The in-memory copies are dropped along with the tables.
        cache.clear()
        progressCache?.clear()
        sessionCache.clear()
        cachedCourse = null
        cachedLesson = null
        cachedModule = null
    }

    /**
     * Clears every local table and cache off the main thread, then reports to callback.
     */
    fun deleteAllData(callback: (Boolean, Exception?) -> Unit) {
        // clearLocalData itself runs on the caller's thread; this queues it on the IO executor.
        io().execute {
            try {
                // clearLocalData logs its own SQLExceptions, so failure is reported only for other
                // exceptions, such as one from opening the database.
                clearLocalData()
                callback(true, null)
            } catch (e: Exception) {
                callback(false, e)
            }
        }
    }

    /**
     * Removes an unlocked achievement once its popup was shown.
     */
    fun deleteAchievement(uid: String?, callback: CourseDataRepository.DeleteAcheivementCallback) {
        io().execute {
            try {
                // Deletes through MyRewardDataBase's DAO; any exception is passed to the callback.
                MyRewardDataBase.getInstance(GarrotecApplication.instance!!).getAchievementsDao().deleteAchievement(uid)
                callback.onAchievementDeleted(true, null)
            } catch (e: Exception) {
                callback.onAchievementDeleted(false, e)
            }
        }
    }

    override fun saveTraditions(traditions: List<Tradition>, callback: LocalStorage.SaveCallback?) =
        save("tradition", {
            traditions.map {
                ContentValues().apply {
                    put("tradition_id", it.id)
                    put("name", it.name)
                    // Same fallback as the modules column: raw string, then joined ids, then empty
                    // string.
                    put("courses", it.coursesIdsString ?: it.courses?.joinToString(",") ?: "")
                }
            }
        }, callback)

    override fun saveRewards(rewards: List<Rewards>, callback: LocalStorage.SaveCallback?) {
        io().execute {
            try {
                // Rewards go to MyRewardDataBase, not to the SQLite helper's tables.
                MyRewardDataBase.getInstance(GarrotecApplication.instance!!).getRewardEventDao().insert(rewards)
                callback?.onSaved(true, null)
            } catch (e: SQLException) {
                callback?.onSaved(false, e)
            }
        }
    }

    override fun saveShrutis(shrutis: List<Shruti>, callback: LocalStorage.SaveCallback?) {
        // The cache is updated before the queued write, and stays updated even if that write
        // fails.
        addShrutiToCache(shrutis)
        save("shruti", {
            shrutis.map {
                ContentValues().apply {
                    put("shruti_id", it.id)
                    // Both the name and label columns take the shruti's label.
                    put("name", it.label)
                    put("freq_hz", it.freqHz)
                    put("label", it.label)
                    put("s3_audio_file_key", it.s3AudioFileKey)
                    put("has_nornelin_file", if (it.hasNornelinFile) 1 else 0)
                    put("audio_file_url", it.audioFileURL)
                }
            }
        }, callback)
    }

    /**
     * Another name for saveShrutis, with the same cache update.
     */
    fun insertShruti(shrutis: List<Shruti>, callback: LocalStorage.SaveCallback?) = saveShrutis(shrutis, callback)

    /**
     * Reads on the caller's thread.
     */
    fun queryPsds(where: String?, orderBy: String?): List<PractiseSessionDetails> = getPsds(where, orderBy)

    override fun getPSDs(quizType: String, id: String?, callback: PractiseDataRepository.PSDsDataCallback, executor: Executor) {
        // Only quizLesson and quizModule are accepted. The type picks whether id is matched
        // against lesson_id or module_id, and the session's lesson_type must equal it too.
        val column = when (quizType) {
            "quizLesson" -> "lesson_id"
            "quizModule" -> "module_id"
            else -> {
                // An unknown type is reported through the same executor, with an empty list.
                executor.execute { callback.onLoaded(IllegalArgumentException("No quiz type $quizType"), emptyList<PractiseSessionDetails>()) }
                return
            }
        }
        // Runs on the given executor, not the IO executor, so the callback does too.
        executor.execute {
            try {
                val list = query("session_details", "$column=? AND lesson_type=?", arrayOf(id ?: "", quizType), null, ::toSession)
                    ?: throw CURSOR_NULL_ERROR
                callback.onLoaded(null, list)
            } catch (e: SQLException) {
                callback.onLoaded(e, emptyList<PractiseSessionDetails>())
            }
        }
    }

    /**
     * The upload queue's sessions (type 1), read back from session_details by user and time stamp.
     */
    override fun getPendingPSDs(callback: PractiseDataRepository.PSDsDataCallback) {
        // Runs wholly on the caller's thread. Each queued entry becomes the pair of user id and
        // time stamp text.
        val queued = query("psd_upload_queue", "type=1", null, null) { Pair(it.str("user_id"), it.str("_id")) }
        if (queued == null) {
            // No cursor for the queue gives CURSOR_NULL_ERROR and an empty list.
            callback.onLoaded(CURSOR_NULL_ERROR, ArrayList<PractiseSessionDetails>())
            return
        }
        val sessions = ArrayList<PractiseSessionDetails>()
        for ((userId, timeStamp) in queued) {
            val found = query("session_details", "user_id=? AND time_stamp=?", arrayOf(userId ?: "", timeStamp ?: ""), null, ::toSession)
            // A queued entry without its session is logged and skipped rather than failing the
            // whole load.
            if (found.isNullOrEmpty()) Timber.d("Unable to get the PSD for the queued session $timeStamp")
            else sessions.addAll(found)
        }
        callback.onLoaded(null, sessions)
    }

    /**
     * Practice time in ms of today and the noOfDays - 1 days before it. The breath monitor asks
     * with 2 for its best instead: the longest of the user's breath sessions kept here, in ms, or
     * -1 before the first.
     */
    override fun getTimeSpent(uid: String?, noOfDays: Int, callback: UserDataRepository.TimeSpentCallback) {
        io().execute {
            try {
                if (noOfDays == 2) {
                    val best = query("session_details", "user_id=? AND lesson_id=?", arrayOf(uid ?: "", "breathEval"), null)
                    { it.int("lesson_len_ms") }?.maxOrNull() ?: -1
                    callback.onTimeSpentLoaded(best, null)
                    return@execute
                }
                // Start is local midnight noOfDays - 1 days back: with 7, today and the six days
                // before count; with 1, today only.
                val from = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                    add(Calendar.DAY_OF_YEAR, -(noOfDays - 1))
                }.timeInMillis
                val total = query("session_details", "user_id=? AND time_stamp>=?", arrayOf(uid ?: "", from.toString()), null)
                { it.long("total_practice_time_ms") }?.sum() ?: 0L
                // The ms total is capped at Int.MAX_VALUE, just under 25 days, before narrowing to
                // Int.
                callback.onTimeSpentLoaded(total.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), null)
            } catch (e: SQLException) {
                // Database errors come back as 0 with a UserDataException of code 1, the code
                // notStored also uses.
                callback.onTimeSpentLoaded(0, UserDataException(1, e.message))
            }
        }
    }

    // ---- CourseDataRepository

    override fun addChangeListener(listener: app.background.TraditionsLoadCallback) = fetchTraditions(listener)

    override fun clearCourseCache(courseId: String?) {
        // Clears cachedCourse only when it is that course; the course's cached sessions go either
        // way.
        if (cachedCourse?.id == courseId) cachedCourse = null
        courseId?.let { sessionCache.remove(it) }
    }

    /** Drops the course's stored modules and lessons, so they are fetched again. */
    override fun clearCourseData(courseId: String?) {
        // Not wrapped in try, so a database error escapes into the executor; the course row itself
        // is kept.
        io().execute {
            val modules = modulesOf(courseId)
            val db = db()
            // Lessons go first because they are found through the modules, which the next delete
            // removes.
            for (m in modules) db.delete("lesson", "module_id=?", arrayOf(m.moduleId ?: ""))
            db.delete("module", "course_id=?", arrayOf(courseId ?: ""))
            clearCourseCache(courseId)
        }
    }

    override fun getQuizState(): LiveData<QuizStateWrapper> = quizStateLive

    /**
     * Same LiveData as getQuizState.
     */
    override fun getQuizStateLiveData(): LiveData<QuizStateWrapper> = quizStateLive

    override fun loadAllShrutis(callback: CourseDataRepository.LoadShrutisCallback) = fetchAllShrutis(callback)

    override fun loadCourse(courseId: String?, callback: CourseDataRepository.LoadCourseCallback) = fetchCourse(courseId, callback)

    override fun loadCourses(id: String?, callback: CourseDataRepository.LoadCoursesCallback) = fetchCourses(callback)

    override fun loadDefaultShruti(callback: CourseDataRepository.LoadShrutiCallback) =
        fetchShruti(GarrotecApplication.getDefaultShruti(), callback)

    override fun loadDefaultTradition(callback: CourseDataRepository.LoadTraditionCallback) {
        // The first tradition in the table's row order; null when there is none.
        fetchTraditions { e, traditions -> callback.onTraditionLoaded(traditions?.firstOrNull(), e) }
    }

    override fun loadLesson(lessonId: String?, callback: CourseDataRepository.LoadLessonCallback) = fetchLessonAsync(lessonId, callback)

    override fun loadLessons(parentId: String?, callback: CourseDataRepository.LoadLessonsCallback) = fetchLessons(parentId, callback)

    override fun loadMedia(parentId: String?, shruti: String?, callback: CourseDataRepository.LoadMediaCallback) =
        fetchMedia(parentId, shruti, callback)

    override fun loadModule(moduleId: String?, callback: CourseDataRepository.LoadModuleCallback) = fetchModule(moduleId, callback)

    override fun loadModules(parentId: String?, callback: CourseDataRepository.LoadModulesCallback) =
        fetchModulesForCourse(parentId, callback)

    override fun loadNextLesson(courseId: String?, lessonId: String?, callback: CourseDataRepository.NextLessonIntentCallback) =
        fetchNextLesson(courseId, lessonId, callback)

    override fun loadScales(id: String?, callback: CourseDataRepository.LoadScalesCallback, executorService: ExecutorService?) =
        fetchScales(id, callback, executorService)

    /**
     * Both score data and vital reads go to fetchVital, which looks up the vitals table by _id.
     */
    override fun loadScoreData(id: String?, callback: CourseDataRepository.LoadVitalCallback) = fetchVital(id, callback)

    override fun loadVital(source: String?, callback: CourseDataRepository.LoadVitalCallback) = fetchVital(source, callback)

    override fun loadShruti(shrutiId: String?, callback: CourseDataRepository.LoadShrutiCallback) = fetchShruti(shrutiId, callback)

    override fun loadShrutiMap(callback: CourseDataRepository.GetShrutiMapCallback) = fetchShrutiMap(callback)

    override fun resolveNextLesson(courseId: String?, moduleId: String?, lessonId: String?,
                                   callback: CourseDataRepository.NextLessonIntentCallback) =
        fetchNextLessonIntent(courseId, moduleId, lessonId, callback)

    override fun saveCourseData(courseId: String?, callback: app.nornelin.SmartNornelinTraditionCallback) =
        fetchTradition(courseId, callback)

    /**
     * getLesson may return cachedLesson, so a lesson set by cacheLesson is returned even before it
     * is written.
     */
    override fun fetchLessonAsync(lessonId: String?, callback: CourseDataRepository.LoadLessonCallback) =
        read({ getLesson(lessonId) }) { lesson, e -> callback.onLessonLoaded(lesson, e) }

    /**
     * Lessons arrive in the module's stored order, as lessonsOf sorts them.
     */
    override fun fetchLessons(moduleId: String?, callback: CourseDataRepository.LoadLessonsCallback) =
        read({ lessonsOf(moduleId) }) { lessons, e -> callback.onLessonsLoaded(e, lessons) }

    override fun fetchUserJourney(userJourneyUri: String?, callback: CourseDataRepository.UserJourneyCallback) =
        read({ MyJourneyDatabase.getInstance(GarrotecApplication.instance!!).getJourneyPathDaos().getPathwaysByJourney(userJourneyUri) })
        { pathways, e -> callback.onJourneyLoaded(pathways, e) }

    /**
     * A null cursor becomes CURSOR_NULL_ERROR through read; an empty table gives an empty list.
     */
    override fun fetchCourses(callback: CourseDataRepository.LoadCoursesCallback) =
        read({ query("course", null, null, null, ::toCourse) ?: throw CURSOR_NULL_ERROR }) { courses, e ->
            callback.onCoursesLoaded(e, courses)
        }

    /**
     * A null section or industry does not filter. Otherwise section must equal course_category and
     * industry the level column.
     */
    override fun fetchCoursesFiltered(section: String?, industry: String?, callback: CourseDataRepository.LoadCoursesCallback) =
        read({
            (query("course", null, null, null, ::toCourse) ?: throw CURSOR_NULL_ERROR).filter {
                (section == null || it.courseCategory == section) && (industry == null || it.level == industry)
            }
        }) { courses, e -> callback.onCoursesLoaded(e, courses) }

    /**
     * Modules in the course's stored order, as modulesOf sorts them.
     */
    override fun fetchModulesForCourse(courseId: String?, callback: CourseDataRepository.LoadModulesCallback) =
        read({ modulesOf(courseId) }) { modules, e -> callback.onModulesLoaded(e, modules) }

    override fun fetchNextLesson(courseId: String?, currModuleId: String?, callback: CourseDataRepository.NextLessonIntentCallback) =
        read({
            val modules = modulesOf(courseId)
            // Picks the module after currModuleId; an unknown current module maps to modules.size,
            // which getOrNull turns into null. With modules [m1, m2, m3], m2 gives m3, while m3 or
            // an unknown id fails with No next module found.
            val next = modules.getOrNull(modules.indexOfFirst { it.moduleId == currModuleId }.let { if (it < 0) modules.size else it + 1 })
                ?: throw IllegalStateException("No next module found")
            // The first lesson of that module in its stored order; an empty module fails the read.
            val lesson = lessonsOf(next.moduleId).firstOrNull() ?: throw IllegalStateException("No lesson in the next module")
            NextLessonData().apply {
                setCourseId(courseId); setModuleId(next.moduleId); setLessonId(lesson.lessonId); setLesson(lesson); setModule(next)
                // Position 0, since the result is the first lesson of the next module.
                lessonPosition = 0
            }
        }) { data, e -> callback.onNextLessonLoaded(data, e) }

    override fun fetchNextLessonIntent(courseId: String?, moduleId: String?, currLessonId: String?,
                                       callback: CourseDataRepository.NextLessonIntentCallback) {
        // The callback runs on the IO thread. With lessons [l1, l2, l3], current l2 yields l3 at
        // position 2. Current l3 moves on to the next module through fetchNextLesson, which queues
        // another read.
        read({ lessonsOf(moduleId) }) { lessons, e ->
            val index = lessons?.indexOfFirst { it.lessonId == currLessonId } ?: -1
            // The error check comes first: lessons is null only when e is set, which also makes
            // index -1.
            when {
                e != null -> callback.onNextLessonLoaded(null, e)
                index < 0 -> callback.onNextLessonLoaded(null, IllegalStateException("Unable to find the current lesson in the module lesson list"))
                // Position is the lesson's index in the module's ordered list.
                index + 1 < lessons!!.size -> callback.onNextLessonLoaded(NextLessonData().apply {
                    setCourseId(courseId); setModuleId(moduleId); setLessonId(lessons[index + 1].lessonId); setLesson(lessons[index + 1])
                    lessonPosition = index + 1
                }, null)
                else -> fetchNextLesson(courseId, moduleId, callback)
            }
        }
    }

    override fun fetchModule(moduleId: String?, callback: CourseDataRepository.LoadModuleCallback) =
        read({
            // The module read is kept in cachedModule; a missing module delivers null with no
            // error.
            query("module", "module_id=?", arrayOf(moduleId ?: ""), null, ::toModule)?.firstOrNull()?.also { cachedModule = it }
        }) { module, e -> callback.onModuleLoaded(module, e) }

    /**
     * Every stored lesson in table order; a null cursor fails the read with CURSOR_NULL_ERROR.
     */
    override fun fetchAllLessons(callback: CourseDataRepository.LoadLessonsCallback) =
        read({ queryLessons(null, null) ?: throw CURSOR_NULL_ERROR }) { lessons, e -> callback.onLessonsLoaded(e, lessons) }

    override fun fetchModules(callback: CourseDataRepository.LoadModulesCallback) =
        read({ query("module", null, null, null, ::toModule) ?: throw CURSOR_NULL_ERROR }) { modules, e ->
            callback.onModulesLoaded(e, modules)
        }

    /**
     * Goes through the shared shruti map, so a null id or an id not in it gives null with no
     * error.
     */
    override fun fetchShruti(shrutiId: String?, callback: CourseDataRepository.LoadShrutiCallback) =
        read({ getShrutiMap()?.get(shrutiId) }) { shruti, e -> callback.onShrutiLoaded(shruti, e) }

    override fun fetchShrutiMap(callback: CourseDataRepository.GetShrutiMapCallback) =
        read({ getShrutiMap() }) { map, e -> callback.onShrutiMapLoaded(map, e) }

    override fun fetchShrutis(callback: CourseDataRepository.LoadShrutisCallback) = fetchAllShrutis(callback)

    /**
     * Read straight from the table in frequency order, bypassing the shruti cache.
     */
    override fun fetchAllShrutis(callback: CourseDataRepository.LoadShrutisCallback) =
        read({ getShrutiList(null) ?: throw CURSOR_NULL_ERROR }) { shrutis, e -> callback.onShrutisLoaded(e, shrutis) }

    /**
     * The media of a lesson at a shruti: levelId names the lesson and lessonId the shruti, as
     * AppDataRepositoryImpl asks for them.
     */
    override fun fetchMedia(levelId: String?, lessonId: String?, callback: CourseDataRepository.LoadMediaCallback) =
        read({ getMedia(levelId, lessonId) }) { media, e -> callback.onMediaLoaded(media, e) }

    override fun fetchCourse(courseId: String?, callback: CourseDataRepository.LoadCourseCallback) =
        read({
            // Keeps the legacy row in cachedCourse, then hands the caller the shared course model;
            // no stored course gives null.
            query("course", "course_id=?", arrayOf(courseId ?: ""), null, ::toCourse)?.firstOrNull()?.also { cachedCourse = it }
                ?.let(::toSharedCourse)
        }) { course, e -> callback.onCourseLoaded(course, e) }

    override fun fetchTraditions(callback: CourseDataRepository.LoadTraditionsCallback) =
        read({ query("tradition", null, null, null, ::toTradition) ?: throw CURSOR_NULL_ERROR }) { traditions, e ->
            callback.onTraditionsLoaded(e, traditions)
        }

    /**
     * A missing tradition gives null with no error.
     */
    override fun fetchTradition(traditionId: String?, callback: CourseDataRepository.LoadTraditionCallback) =
        read({ query("tradition", "tradition_id=?", arrayOf(traditionId ?: ""), null, ::toTradition)?.firstOrNull() })
        { tradition, e -> callback.onTraditionLoaded(tradition, e) }

    override fun cacheLesson(lesson: Lesson, callback: CourseDataRepository.LoadLessonCallback) {
        // cachedLesson is set before the write. On success the callback gets the lesson; on
        // failure it gets null and the error.
        cachedLesson = lesson
        saveLessons(listOf(lesson)) { saved, e -> callback.onLessonLoaded(if (saved) lesson else null, e) }
    }

    override fun getLesson(lessonId: String?): Lesson? {
        // Returns the cached lesson when its id matches; otherwise queries on the caller's thread
        // and caches the result.
        cachedLesson?.let { if (it.lessonId == lessonId) return it }
        return queryLessons("lesson_id=" + android.database.DatabaseUtils.sqlEscapeString(lessonId ?: ""), null)
            ?.firstOrNull()?.also { cachedLesson = it }
    }

    override fun cacheCourse(course: Course, callback: CourseDataRepository.LoadLessonCallback) {
        cachedCourse = course
        // The callback fires only when the save fails; a successful save reports nothing.
        saveCourses(listOf(course)) { saved, e -> if (!saved) callback.onLessonLoaded(null, e) }
    }

    override fun cacheModuleLessons(module: Module, callback: CourseDataRepository.LoadLessonCallback) {
        cachedModule = module
        // Same rule as cacheCourse: cachedModule is set at once, and the callback hears only of a
        // failed save.
        saveModules(listOf(module)) { saved, e -> if (!saved) callback.onLessonLoaded(null, e) }
    }

    /**
     * Saves without a callback, so the result of the write is not reported.
     */
    override fun cacheQuizzes(quizList: List<Quiz>) = saveQuizzes(quizList, null)

    /**
     * Publishes the stored quiz on the quiz state; a quiz not stored is published as an error.
     */
    override fun fetchQuiz(quizId: String?, fetchFromNetwork: Boolean) {
        fetchQuizzes(quizId, { quizzes, e ->
            quizStateLive.postValue(QuizStateWrapper().apply {
                // Publishes the first stored quiz. The error is the read's own, or else a
                // NoSuchElementException when nothing was found. postValue is needed since this
                // callback runs on the IO thread.
                quiz = quizzes?.firstOrNull()
                exception = e ?: if (quizzes.isNullOrEmpty()) NoSuchElementException("No quiz $quizId") else null
            })
        }, null)
    }

    override fun fetchScales(type: String?, callback: CourseDataRepository.LoadScalesCallback, executor: Executor?) {
        io().execute {
            try {
                val scales = MyRoomDatabase.getDatabase(GarrotecApplication.instance!!).scalesDao()
                    .findSupportedScales(EnvironmentConfig.getAppVersion(), type ?: "")
                on(executor) { callback.onScalesLoaded(null, scales) }
            } catch (e: Exception) {
                on(executor) { callback.onScalesLoaded(e, null) }
            }
        }
    }

    /**
     * Reads reward events from MyRewardDataBase; any exception goes to the callback.
     */
    override fun fetchRewards(callback: CourseDataRepository.LoadRewardsCallback) =
        read({ MyRewardDataBase.getInstance(GarrotecApplication.instance!!).getRewardEventDao().getRewardEvents() })
        { rewards, e -> callback.onRewardsLoaded(rewards, e) }

    override fun fetchVital(courseId: String?, callback: CourseDataRepository.LoadVitalCallback) =
        read({
            query("vitals", "_id=?", arrayOf(courseId ?: ""), null) {
                // Builds the vital from its _id and label; a missing position reads as 0.
                SingingVital(it.str("_id"), it.str("label")).apply { position = it.int("position") }
            }?.firstOrNull()
        }) { vital, e -> callback.onVitalLoaded(vital, e) }

    override fun fetchLeaderBoard(courseId: String?, userId: String?, callBack: CourseDataRepository.FetchLeaderBoardCallBack) {
        // Answers at once on the caller's thread with an error and no data.
        callBack.onLeaderBoardLoaded(null, UnsupportedOperationException("The leaderboard is not kept locally"))
    }

    override fun fetchAchievements(callback: CourseDataRepository.LoadAcheivementCallback, executor: Executor?) {
        io().execute {
            try {
                // Unlocked achievements from MyRewardDataBase; any exception goes to the callback
                // on the chosen executor.
                val achievements: List<AchievementUnlock> =
                    MyRewardDataBase.getInstance(GarrotecApplication.instance!!).getAchievementsDao().getRewardEvents()
                on(executor) { callback.onAchievementsLoaded(achievements, null) }
            } catch (e: Exception) {
                on(executor) { callback.onAchievementsLoaded(null, e) }
            }
        }
    }

    // ---- PractiseDataRepository

    override fun loadSession(sessionId: String, timeStamp: Long, callback: PractiseDataRepository.PSDDataCallback) =
        fetchPsd(sessionId, timeStamp, callback)

    override fun saveSession(sessionDetails: PractiseSessionDetails, callback: BaseRepository.BooleanCallback) =
        savePractiseSession(sessionDetails, callback)

    /**
     * sourceStr becomes the practice type filter and userId the user.
     */
    override fun loadSessions(userId: String, sourceStr: String, callback: PractiseDataRepository.PSDsDataCallback,
                              executor: ExecutorService) = fetchPractiseSessions(sourceStr, userId, callback, executor)

    override fun fetchPractiseSessions(type: String?, uid: String?, callback: PractiseDataRepository.PSDsDataCallback,
                                       executor: Executor?) {
        io().execute {
            try {
                val args = ArrayList<String>()
                // Always filters by user; the practice type filter is added only for a non-null
                // type, and sessions come newest first.
                val where = StringBuilder("user_id=?")
                args.add(uid ?: "")
                if (type != null) {
                    where.append(" AND practice_type=?")
                    args.add(type)
                }
                val list = query("session_details", where.toString(), args.toTypedArray(), "time_stamp DESC", ::toSession)
                    ?: throw CURSOR_NULL_ERROR
                on(executor) { callback.onLoaded(null, list) }
            } catch (e: SQLException) {
                on(executor) { callback.onLoaded(e, emptyList<PractiseSessionDetails>()) }
            }
        }
    }

    override fun syncPractiseSessions(uid: String?, callback: PractiseDataRepository.PSDsDataCallback) {
        // Queues pending sessions through syncPsds and reports only its error, always with an
        // empty list.
        syncPsds { _, e -> callback.onLoaded(e, emptyList<PractiseSessionDetails>()) }
    }

    /**
     * The session of a user (psdId) at a time stamp.
     */
    override fun fetchPsd(psdId: String?, uid: Long, callback: PractiseDataRepository.PSDDataCallback) {
        io().execute {
            try {
                val psd = query("session_details", "user_id=? AND time_stamp=?", arrayOf(psdId ?: "", uid.toString()), null, ::toSession)
                    ?.firstOrNull()
                // A missing session and a database error both give an empty PractiseSessionDetails
                // rather than null.
                if (psd == null) callback.onLoaded(PractiseSessionDetails(), NoSuchElementException("No session at $uid"))
                else callback.onLoaded(psd, null)
            } catch (e: SQLException) {
                callback.onLoaded(PractiseSessionDetails(), e)
            }
        }
    }

    /**
     * Up to limit sessions of the user older than lastTimeInMillis, newest first.
     */
    override fun fetchPsdsInRange(uid: String?, lastTimeInMillis: Long, limit: Long, callback: PractiseDataRepository.PSDsDataCallback) {
        io().execute {
            try {
                // Rows strictly older than lastTimeInMillis, newest first, at most limit of them.
                // Passing the oldest time stamp of one result gives the next older batch.
                val cursor = db().query("session_details", null, "user_id=? AND time_stamp<?",
                    arrayOf(uid ?: "", lastTimeInMillis.toString()), null, null, "time_stamp DESC", limit.toString())
                    ?: throw CURSOR_NULL_ERROR
                val list = ArrayList<PractiseSessionDetails>()
                cursor.use { while (it.moveToNext()) list.add(toSession(it)) }
                callback.onLoaded(null, list)
            } catch (e: SQLException) {
                callback.onLoaded(e, emptyList<PractiseSessionDetails>())
            }
        }
    }

    override fun fetchAllPsds(callback: PractiseDataRepository.PSDsDataCallback) {
        io().execute {
            // Not wrapped in try, so an exception from the read escapes into the executor; a null
            // cursor is reported as CURSOR_NULL_ERROR.
            val list = getPractiseDataModels(null, "time_stamp DESC")
            if (list == null) callback.onLoaded(CURSOR_NULL_ERROR, emptyList<PractiseSessionDetails>())
            else callback.onLoaded(null, list)
        }
    }

    override fun savePractiseSession(session: PractiseSessionDetails, callback: BaseRepository.BooleanCallback?) {
        // Goes through savePractiseSessions, so the course's cached sessions are dropped too.
        savePractiseSessions(listOf(session)) { saved, e -> callback?.onResult(saved, e) }
    }

    /**
     * Days whose practice reached the smallest daily goal (10 minutes).
     */
    override fun fetchCachedGoalCount(integerCallback: BaseRepository.IntegerCallback, allowCache: Boolean, mainExecutor: Executor?) =
        fetchGoalsAchievedCount(java.util.concurrent.TimeUnit.MINUTES.toMillis(10L), integerCallback, mainExecutor)

    override fun fetchSessionCount(integerCallback: BaseRepository.IntegerCallback, allowCache: Boolean, mainExecutor: Executor?) {
        io().execute {
            try {
                // Counts every row of session_details, for every user and practice type.
                val count = android.database.DatabaseUtils.queryNumEntries(db(), "session_details").toInt()
                on(mainExecutor) { integerCallback.onResult(count, null) }
            } catch (e: SQLException) {
                on(mainExecutor) { integerCallback.onResult(0, e) }
            }
        }
    }

    /**
     * Consecutive days with practice, ending today (or yesterday when today has none yet).
     */
    override fun fetchStreakCount(integerCallback: BaseRepository.IntegerCallback, allowCache: Boolean, mainExecutor: Executor?) {
        io().execute {
            try {
                val days = practiceByDay(null).keys
                // Midnight today in local time, matching the keys practiceByDay builds.
                val day = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                }
                // A day without practice yet does not break the streak: counting starts from
                // yesterday instead.
                if (!days.contains(day.timeInMillis)) day.add(Calendar.DAY_OF_YEAR, -1)
                var streak = 0
                // Walks back one day at a time while each day has practice. Practice today,
                // yesterday and three days ago gives 2; none today but yesterday and the day
                // before also gives 2.
                while (days.contains(day.timeInMillis)) {
                    streak++
                    day.add(Calendar.DAY_OF_YEAR, -1)
                }
                on(mainExecutor) { integerCallback.onResult(streak, null) }
            } catch (e: SQLException) {
                on(mainExecutor) { integerCallback.onResult(0, e) }
            }
        }
    }

    /**
     * Uses the same fixed 10-minute goal as fetchCachedGoalCount.
     */
    override fun fetchNumGoalsAchieved(integerCallback: BaseRepository.IntegerCallback, executor: Executor) =
        fetchCachedGoalCount(integerCallback, false, executor)

    // ---- UserDataRepository: user properties are kept on the user's remote document, so each of
    // these answers that it is not stored here (error code 1, as for a missing property).

    private fun notStored(what: String?) = UserDataException(1, "$what is not kept in local storage")

    override fun getUserProperty(callback: UserDataRepository.UserPropertyCallback<*>) {
        // The cast lets one callback of any declared type accept null; the error says user data is
        // not stored here.
        @Suppress("UNCHECKED_CAST")
        (callback as UserDataRepository.UserPropertyCallback<Any?>).onResult(null, notStored("user data"))
    }

    override fun getUserPropertyByKey(key: String, callback: UserDataRepository.UserPropertyCallback<*>) {
        @Suppress("UNCHECKED_CAST")
        (callback as UserDataRepository.UserPropertyCallback<Any?>).onResult(null, notStored(key))
    }

    override fun fetchFreeTierCategory(callback: UserDataRepository.FreeTierCategoryCallback, executor: Executor) {
        // Runs on the given executor with an empty free tier info of 0f and false.
        executor.execute { callback.onFreeTierInfo(FreeTierInfo(0f, false), notStored("free tier")) }
    }

    /**
     * Each update below reports failure with notStored's error; nothing is written.
     */
    override fun updateUserLongProperty(key: String?, value: Long, callback: UserDataRepository.UpdateUserPropertyCallback?) {
        callback?.onUpdated(false, notStored(key))
    }

    override fun updateFloatProperty(key: String?, value: Float, callback: UserDataRepository.UpdateUserPropertyCallback?) {
        callback?.onUpdated(false, notStored(key))
    }

    override fun updateUserBooleanProperty(key: String?, value: Boolean, callback: UserDataRepository.UpdateUserPropertyCallback?) {
        callback?.onUpdated(false, notStored(key))
    }

    override fun updateUserIntProperty(property: String?, value: Int, callback: UserDataRepository.UpdateUserPropertyCallback?) {
        callback?.onUpdated(false, notStored(property))
    }

    override fun updateUserStringProperty(key: String?, value: String?, callback: UserDataRepository.UpdateUserPropertyCallback?) {
        callback?.onUpdated(false, notStored(key))
    }

    override fun updateUserData(userData: MutableMap<String, Any>?, callback: UserDataRepository.UpdateUserPropertyCallback?) {
        callback?.onUpdated(false, notStored("user data"))
    }

    override fun setUserData(userData: MutableMap<String, Any>?, callback: UserDataRepository.UpdateUserPropertyCallback?) {
        callback?.onUpdated(false, notStored("user data"))
    }

    override fun fetchUserPropertyLong(property: String?, allowCache: Boolean, callback: UserDataRepository.UserPropertyCallback<Long>) {
        // Each fetch here returns an empty default (0L, false, "", an empty map) along with the
        // error, never null data.
        callback.onResult(0L, notStored(property))
    }

    override fun fetchUserBooleanProperty(property: String?, callback: UserDataRepository.UserPropertyCallback<Boolean>) {
        callback.onResult(false, notStored(property))
    }

    override fun fetchUserPropertyString(property: String?, callback: UserDataRepository.UserPropertyCallback<String>) {
        callback.onResult("", notStored(property))
    }

    override fun fetchUserData(source: Source?, allowCache: Boolean, callback: UserDataRepository.UserPropertyCallback<MutableMap<String, Any>>) {
        callback.onResult(HashMap(), notStored("user data"))
    }

    /**
     * Same lookup as fetchIntValue: 0 for a missing key, -1 on a database error.
     */
    override fun fetchLocalValue(key: String?, fetchCb: LocalStorage.FetchCallback) = fetchIntValue(key, fetchCb)

    override fun saveDalteZa(dalteZa: DalteZa?, callback: BaseRepository.BooleanCallback) {
        // The vocal range is not written; the callback gets false and the error.
        callback.onResult(false, notStored("vocal range"))
    }

    override fun fetchTimeSpent(uid: String?, noOfDays: Int, callback: UserDataRepository.TimeSpentCallback) =
        getTimeSpent(uid, noOfDays, callback)

    override fun saveTimeSpent(date: String, timeSpent: Int, callback: UserDataRepository.TimeSpentCallback) {
        // Echoes the given time back with the error; nothing is stored.
        callback.onTimeSpentLoaded(timeSpent, notStored("time spent"))
    }

    // ---- SocialDataRepository

    override fun fetchNotifications(uid: String?, callback: SocialDataRepository.GetNoficationsCallback, sourceExecutor: Executor?) {
        io().execute {
            try {
                // Reads every stored notification, newest first.
                val list = query("notifications_log", null, null, "time_stamp DESC") { c ->
                    NotificationInternal().apply {
                        id = c.str("_id")
                        text = c.str("text")
                        category = c.str("category")
                        timeStamp = c.long("time_stamp")
                        data = Bundle().apply {
                            // The JSON payload becomes a Bundle of strings, key by key. Malformed
                            // JSON throws, and the catch below then fails the whole list.
                            c.str("data_payload")?.let { payload ->
                                val json = JSONObject(payload)
                                json.keys().forEach { key -> putString(key, json.optString(key)) }
                            }
                        }
                    }
                } ?: throw CURSOR_NULL_ERROR
                on(sourceExecutor) { callback.onNotificationsLoaded(list, null) }
            } catch (e: Exception) {
                on(sourceExecutor) { callback.onNotificationsLoaded(null, e) }
            }
        }
    }

    override fun saveNotification(notification: NotificationInternal, callback: LocalStorage.SaveCallback, daoExector: Executor?) {
        val payload = JSONObject()
        // Every extra becomes its toString text; a null value is left out, since JSONObject.put
        // with null removes the key.
        notification.data?.let { data -> data.keySet().forEach { key -> payload.put(key, data.get(key)?.toString()) } }
        val row = ContentValues().apply {
            put("_id", notification.id)
            put("category", notification.category ?: "")
            put("text", notification.text)
            // The title column is read from the extras under the key title, not from a field of
            // the notification.
            put("title", notification.data?.getString("title"))
            put("data_payload", payload.toString())
            put("time_stamp", notification.timeStamp)
        }
        // With no executor the write runs on the caller's thread. The row is built before this, so
        // later changes to notification do not reach it.
        on(daoExector) {
            try {
                // Written with replaceAll, so a notification whose id is already stored replaces
                // it.
                replaceAll("notifications_log", listOf(row))
                callback.onSaved(true, null)
            } catch (e: SQLException) {
                callback.onSaved(false, e)
            }
        }
    }
}
