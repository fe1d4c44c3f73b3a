/*
 * Loads a user's recent practices page by page from the mentor REST client, adds lesson and module
 * titles from local SQLite tables, and exposes the results as a Flow of DataState.
 * fetchRecentPractices either replays the cache, reports that there are no more pages, or emits
 * Loading and requests the next page. loadRecentPractices sends that request and passes a 200
 * response to retrieveLocalDetails, which updates the paging state, builds RecentPractice objects
 * and adds them to the cache. Because this state lives on the instance, successive calls move
 * through the pages in order.
 */
package com.sydalin.garrotec.data.repository

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.RecentPractice
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.repository.RecentPracticesRepository
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.mentor.data.MentorRestClient
import com.sydalin.garrotec.legacy.mentor.data.RecentPracticeRequest
import com.sydalin.garrotec.legacy.mentor.data.RecentPracticeResponse
import com.sydalin.garrotec.legacy.utils.Utils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class RecentPracticesRepositoryImpl(private val auth: FirebaseUserAuth, private val client: MentorRestClient, private val mentorLessonsRepository: MentorLessonRepository): RecentPracticesRepository {

    /**
     * Cache of every practice built from all loaded pages. A refresh call emits this list itself
     * rather than a copy, so it keeps growing as later pages load.
     */
    private val recentPractices = mutableListOf<RecentPractice>()
    /**
     * Page number from the last successful response, sent with the next request. It is null on the
     * first call, so no page number is set then, and it is overwritten with whatever the response
     * carries, including null.
     */
    private var messageCode: Int? = null
    /**
     * Set from the response's end-of-page flag. Once it is true, non-refresh calls emit an empty
     * list and do not contact the server.
     */
    private var exhausted: Boolean = false

    override suspend fun fetchRecentPractices(refresh: Boolean): Flow<DataState<List<RecentPractice>>> = flow {
            // A refresh with a non-empty cache returns the cached items at once. With an empty
            // cache it falls through and, unless exhausted, loads the next page.
            if (refresh && recentPractices.isNotEmpty()) {
                emit(DataState.Success(recentPractices))
                return@flow
            } else if (exhausted) {
                emit(DataState.Success(emptyList()))
                return@flow
            } else {
                emitLoading()
                // Collectors see Loading first, then one Success or Error, or nothing more if the
                // client returns null.
                loadRecentPractices(messageCode)
            }
    }


    private suspend fun FlowCollector<DataState<List<RecentPractice>>>.emitLoading() {
        emit(DataState.Loading)
    }

    private suspend fun FlowCollector<DataState<List<RecentPractice>>>.loadRecentPractices(pageNumber: Int?) {
        val request = RecentPracticeRequest()
        request.setUserId(auth.userId)
        request.setPlatform("android")
        pageNumber?.let{
            request.setPageNumber(it)
        }
        try {
            val response = client.getRecentPractices(request)
            // Only code 200 counts as success. Any other code is passed on with the server's own
            // code and message.
            if (response != null && response.messageCode == 200) {
                retrieveLocalDetails(response)
            } else if (response != null) {
                emit(DataState.Error(GarrotecException(response.messageCode, response.message)))
            }
        } catch (e: Exception) {
            emit(DataState.Error(Exception("Error while fetching Recent Practices")))
        }

    }

    /**
     * Returns the local title of a lesson whose type is one of Lesson.lessonTypes. If several rows
     * match, the last row read wins, and null is returned when none match.
     */
    private suspend fun getLessonTitle(lessonId: String): String? {
        var lessonTitle: String? = null
        var cursor: Cursor? = null
        val sqlDb: SQLiteDatabase = GarrotecApplication.instance!!.getMySqlHelper().readableDatabase
        val selectionArgs: Array<String?>? = Lesson.lessonTypes
        // The bound array is the id followed by the types, so its first entry fills lesson_id and
        // the rest fill the IN list.
        val selection = ("lesson_id=? AND "
                + "lesson_type IN(" + Utils.buildPlaceholders(selectionArgs!!.size) + ")")

        val start: Long = SystemClock.uptimeMillis()
        // The lesson id is bound as the first argument, followed by the lesson types
        cursor = sqlDb.query("lesson", null, selection, arrayOf<String?>(lessonId) + selectionArgs, null, null, null)

        if (null != cursor) {
            Timber.d("The number of lessons are: " + cursor.getCount())
            val lessonTitleColumn: Int = cursor.getColumnIndex("title")
            while (cursor.moveToNext()) {
                lessonTitle = cursor.getString(lessonTitleColumn)
            }
            cursor.close()
            val end: Long = SystemClock.uptimeMillis()
            Timber.d("Total time to fetch the lessons is: " + (end - start))
        } else {
            Timber.d("The cursor is null:getLessonsFromLocalStorage")
        }
        return lessonTitle
    }

    /**
     * Same lookup as getLessonTitle but against the module table. A null id returns null without
     * opening the database.
     */
    private suspend fun getModuleTitle(moduleId: String?): String? {
        if(moduleId == null) return null
        var cursor: Cursor? = null
        val sqlDb: SQLiteDatabase = GarrotecApplication.instance!!.getMySqlHelper().readableDatabase
        val selectionArgs: Array<String?>? = Module.moduleTypes
        val selection = ("module_id=? AND "
                + "module_type IN(" + Utils.buildPlaceholders(
            selectionArgs!!.size
        ) + ")")
        val start: Long = SystemClock.uptimeMillis()
        // The module id is bound as the first argument, followed by the module types
        cursor = sqlDb.query("module", null, selection, arrayOf<String?>(moduleId) + selectionArgs, null, null, null)
        var moduleTitle: String? = null

        if (null != cursor) {
            var moduleTitleColumn: Int = cursor.getColumnIndex("title")
            while (cursor!!.moveToNext()) {
                moduleTitle = cursor.getString(moduleTitleColumn)
            }
            cursor.close()
            val end: Long = SystemClock.uptimeMillis()
            Timber.d("Total time to fetch the modules is: " + (end - start))
        } else {
            Timber.d("The cursor is null:getModulesFromLocalStorage")
        }
        return moduleTitle
    }

    private suspend fun FlowCollector<DataState<List<RecentPractice>>>.retrieveLocalDetails(response: RecentPracticeResponse?) {
        val tempRecentPractices = mutableListOf<RecentPractice>()
        val recentPracticeList = response?.recentPracticeList
        // endOfPage overwrites exhausted only when present, so a missing flag keeps the previous
        // value.
        if (response != null) {
            response.endOfPage?.let {
                exhausted = it
            }
        }
        messageCode = response?.pageNumber

        // A missing list still counts as success with no items, and the paging state has already
        // been updated by this point.
        if(recentPracticeList == null) {
            emit(DataState.Success(tempRecentPractices))
            return
        }

        // Server timestamps are parsed as UTC, matching the UTC current time below, so the
        // difference is free of local offsets.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

        for(i in recentPracticeList.indices) {
            Timber.d("INDEX :=> %s", i);
            val practice = recentPracticeList[i]
            var daysDifference = -1L
            try {
                // Counts whole days, truncated: a practice created 3 days and 5 hours ago gives 3.
                // A parse failure leaves -1, which is treated as not recent.
                daysDifference =
                    TimeUnit.MILLISECONDS.toDays(currentDate - sdf.parse(practice.createdTimestamp).time)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The flag is true for 0 through 7 days inclusive and selects the recent format of
            // Utils.formatTimestamp.
            var createdTimeStamp = Utils.formatTimestamp(
                practice.createdTimestamp,
                daysDifference >= 0 && daysDifference <= 7
            )

            // When the server sends no title, the lesson is passed to saveLesson and the practice
            // title is read from the model afterwards, so it may still be null.
            if (practice.practiceTitle == null && practice.lessonId != null) {
                val mentorLesson = MentorLessonModel(practice.lessonId, null, null)
                mentorLessonsRepository.saveLesson(mentorLesson)
                practice.practiceTitle = mentorLesson.title
            }
            val lessonTitle = practice.lessonId?.let { getLessonTitle(it) }
            val moduleTitle = getModuleTitle(practice.moduleId)
            val recentObj = RecentPractice(
                practice.lessonId, practice.practiceTitle,
                lessonTitle, practice.moduleId, moduleTitle, practice.courseId, practice.traditionId,
                practice.s3AudioFileLink, practice.s3Key, createdTimeStamp
            )
            // Duplicates within this page are skipped using RecentPractice equality. The cache is
            // only appended to, and earlier pages are not checked.
            if(!tempRecentPractices.contains(recentObj)) {
                tempRecentPractices.add(recentObj)
                recentPractices.add(recentObj)
            }
        }
        // Emits only this page's items, while the full history stays in recentPractices.
        emit(DataState.Success(tempRecentPractices))
    }
}
