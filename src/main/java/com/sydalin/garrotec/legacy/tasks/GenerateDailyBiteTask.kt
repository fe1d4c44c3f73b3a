/*
 * Works in three stages. run loads the candidate lessons and checks the network, loadMediaLengths
 * then runs on a new thread to read or fetch each lesson's audio length, and pick spends
 * remote-config time shares on them. The candidates and courseId fields carry state between these
 * stages, so run must come first. The listener has to be set before run, because every outcome is
 * reported only through callback, sometimes from a thread other than run's.
 */
package com.sydalin.garrotec.legacy.tasks

import android.database.DatabaseUtils
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.utils.Constants
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Builds the lessons of a daily bite ("daily_bite": exercises of the tradition's daily bite start
 * course) or of the warm-up ("5_mins_warmup": the warm-up lessons), filling warmup_time_mins with
 * lessons split by how the user did on them (warmup_frac_bad / not_done / good / vvg, against
 * daily_bite_score_tres and the vvg thresholds). The listener gets the lessons as a JSON list of
 * PractiseLessonParams, or a DailyBiteException: 2 when the lessons' media cannot be had, 7 when
 * no lesson fits.
 */
class GenerateDailyBiteTask(private val source: String?) : Runnable {

    /**
     * It is handed to the listener and never thrown by this class.
     */
    class DailyBiteException(message: String, val errorCode: Int) : Exception(message)

    fun interface GenerateDailyBiteListener {
        /**
         * In each call this class makes, exactly one of jsonString and exception is non-null.
         */
        fun onDailyBiteGenerated(jsonString: String?, exception: DailyBiteException?)
    }

    /**
     * This is read at each report, so replacing it while the task runs redirects the later
     * reports.
     */
    var callback: GenerateDailyBiteListener? = null

    /**
     * This is empty until run has queried it, so calling loadMediaLengths first finds nothing and
     * reports code 7.
     */
    private var candidates: List<Lesson> = emptyList()
    /**
     * It stays null on the warm-up path, so warm-up lessons carry no course id.
     */
    private var courseId: String? = null

    fun setListener(listener: GenerateDailyBiteListener?) {
        callback = listener
    }

    override fun run() {
        // Any other source, null included, takes the daily bite path.
        candidates = if (source == "5_mins_warmup") {
            LocalStorageImpl.queryLessons("is_warmup=1", "last_attempted") ?: emptyList()
        } else {
            // An unknown tradition gives a null course, so there are no modules and the task ends
            // with code 7.
            courseId = startCourse()
            val modules = courseId?.let {
                // The cursor is read to the end and closed by use, and each row's module_id
                // becomes one list element.
                GarrotecApplication.instance!!.getMySqlHelper().readableDatabase
                    .query("module", arrayOf("module_id"), "course_id=?", arrayOf(it), null, null, null)
                    .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            } ?: emptyList()
            // Each module id is quoted with sqlEscapeString before joining the IN list, and only
            // lessons whose type starts with exercise are kept.
            if (modules.isEmpty()) emptyList()
            else LocalStorageImpl.queryLessons(
                "module_id IN (" + modules.joinToString(",") { DatabaseUtils.sqlEscapeString(it) } + ") AND lesson_type LIKE 'exercise%'",
                "last_attempted"
            ) ?: emptyList()
        }
        // Both paths can end here: warm-up with no flagged lessons, or daily bite with no course,
        // modules or exercises.
        if (candidates.isEmpty()) {
            callback?.onDailyBiteGenerated(null, DailyBiteException("no lessons for daily bite", 7))
            return
        }
        // The lengths of the lessons' media may have to be fetched, so the network is checked first.
        val internetStatusTask = InternetStatusTask(GarrotecApplication.instance!!)
        // Any status other than INTERNET_AVAILABLE reports code 2, even when every media is
        // already stored.
        internetStatusTask.statusListener = { status ->
            if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                callback?.onDailyBiteGenerated(null, DailyBiteException("getting media for lesson failed", 2))
            } else {
                // loadMediaLengths can block up to 30 seconds per missing media, so it gets its
                // own thread.
                Thread { loadMediaLengths() }.start()
            }
        }
        internetStatusTask.execute()
    }

    /**
     * The daily bite start course of the user's tradition.
     */
    private fun startCourse(): String? {
        // For an unknown tradition, the else branch returns null from startCourse itself.
        val tradition = when (GarrotecApplication.getUserTradition()) {
            "eNCeoaGeNs" -> "carnatic"
            "EzSnK71ZNL" -> "hindustani"
            "RAyk8MHg1T" -> "western"
            else -> return null
        }
        // For example, the carnatic tradition reads the key carnatic_daily_bite_start_course.
        return RemoteConfigRepoImpl.getInstance().getString(tradition + "_daily_bite_start_course")
    }

    /**
     * Reads each candidate's media length (stored, or fetched), then picks the lessons.
     */
    fun loadMediaLengths() {
        // This maps lesson id to audio length, and pick skips any lesson missing from it.
        val lengths = HashMap<String, Int>()
        for (lesson in candidates) {
            // A lesson without an id is left out of the result.
            val lessonId = lesson.lessonId ?: continue
            // Only the first parent shruti is used to look up media.
            val shruti = lesson.parentShrutiIds?.firstOrNull()
            var media = LocalStorageImpl.getMedia(lessonId, shruti)
            if (media == null) {
                // The latch makes the fetch callback a blocking wait on this thread: the callback
                // writes media, and the code reads it after await.
                val latch = CountDownLatch(1)
                AppDataRepositoryImpl.getInstance().fetchMedia(lessonId, shruti, CourseDataRepository.LoadMediaCallback { m, _ ->
                    media = m
                    latch.countDown()
                })
                // The result of await is ignored, so with no reply within 30 seconds media stays
                // null and the task fails with code 2.
                latch.await(30, TimeUnit.SECONDS)
            }
            val found = media
            // One lesson without media fails the whole bite, and no partial list is reported.
            if (found == null) {
                Timber.d("No media for the lesson $lessonId")
                callback?.onDailyBiteGenerated(null, DailyBiteException("getting media for lesson failed", 2))
                return
            }
            lengths[lessonId] = found.audioLength
        }
        val chosen = pick(lengths)
        // This can still happen, for example when warmup_time_mins is 0 and every share is 0.
        if (chosen.isEmpty()) {
            callback?.onDailyBiteGenerated(null, DailyBiteException("no lessons for daily bite", 7))
            return
        }
        callback?.onDailyBiteGenerated(Gson().toJson(chosen), null)
    }

    private fun pick(lengths: Map<String, Int>): List<PractiseLessonParams> {
        val config = RemoteConfigRepoImpl.getInstance()
        // Stored audio lengths are added against this budget without any conversion.
        val budget = TimeUnit.MINUTES.toMillis(config.getLong("warmup_time_mins")).toDouble()
        val goodScore = config.getDouble("daily_bite_score_tres")
        val vvgScore = config.getDouble("warmup_score_tres_vvg")
        val vvgTimes = config.getLong("warmup_min_times_vvg")
        // Buckets in the order they are filled: the weak and the new ones first.
        val buckets = linkedMapOf(
            "warmup_frac_bad" to ArrayList<Lesson>(),
            "warmup_frac_not_done" to ArrayList(),
            "warmup_frac_good" to ArrayList(),
            "warmup_frac_vvg" to ArrayList()
        )
        for (lesson in candidates) {
            if (!lengths.containsKey(lesson.lessonId)) continue
            // The checks run in order. For example, with goodScore 0.7, vvgScore 0.9 and vvgTimes
            // 3, a lesson scoring 0.95 but tried only twice is good, not vvg, and any untried
            // lesson is not_done whatever its score.
            val bucket = when {
                lesson.numTimes == 0 -> "warmup_frac_not_done"
                lesson.avgScore >= vvgScore && lesson.numTimes >= vvgTimes -> "warmup_frac_vvg"
                lesson.avgScore >= goodScore -> "warmup_frac_good"
                else -> "warmup_frac_bad"
            }
            // Every key the when gives is in buckets, so this lookup always succeeds.
            buckets[bucket]!!.add(lesson)
        }
        val chosen = ArrayList<PractiseLessonParams>()
        for ((key, lessons) in buckets) {
            // Each bucket gets budget times its own configured fraction, and the fractions are not
            // checked against each other.
            val share = budget * config.getDouble(key)
            var used = 0.0
            for (lesson in lessons) {
                val length = lengths[lesson.lessonId] ?: continue
                // The check comes before the add, so the last lesson can overshoot: a 60000 share
                // with lengths 40000 and 30000 takes both, 70000 in all, and a share of 0 takes
                // nothing.
                if (used >= share) break
                used += length
                chosen.add(PractiseLessonParams().apply {
                    setLessonId(lesson.lessonId)
                    setModuleId(lesson.moduleId)
                    setCourseId(courseId)
                    setTitle(lesson.title)
                    setName(lesson.title)
                    setParentShrutiId(lesson.parentShrutiIds?.firstOrNull())
                    // The warm-up flag follows the source, not the lesson's own is_warmup value.
                    setWarmup(source == "5_mins_warmup")
                    score = lesson.avgScore.toFloat()
                    numTimes = lesson.numTimes
                    lessonType = lesson.lessonType
                    // This is the length that was counted against the bucket's share.
                    lessonTimeContribution = length
                })
            }
        }
        return chosen
    }
}
