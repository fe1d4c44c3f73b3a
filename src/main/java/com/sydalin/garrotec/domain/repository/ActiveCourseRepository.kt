package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.shared.userProgress.data.UserCourse
import kotlinx.coroutines.flow.Flow

/**
 * The course, lesson and best-score data of the courses the user practises. The screens call some
 * of these under a second name (getActiveCourse, saveActiveCourse, getLessonMetadata,
 * removeActiveCourse, updateCourseProgress); each of those hands on to the one that does the work.
 */
interface ActiveCourseRepository {
    fun fetchCourseMetadata(courseUid: String): Flow<DataState<CourseModel>>
    suspend fun fetchLessonDataFromServer(lessonId: String, moduleId: String?, isCustomContent: Boolean): Lesson?
    fun fetchLessonMetadata(lessonId: String, moduleId: String?, isCustomContent: Boolean): Flow<DataState<Lesson>>
    suspend fun saveBestScores(lessonId: String, moduleId: String, avgScore: Double, segmentsInfo: ArrayList<SongSegmentsInfo>?)
    fun loadBestScores(songId: String, lessonId: String): Flow<DataState<Map<Int, Float?>>>
    suspend fun clearActiveCourses()

    /**
     * Fetches the user's active practice courses again and caches them.
     */
    fun refreshActiveCourses(): Flow<com.sydalin.garrotec.shared.utils.DataState<List<UserCourse>>>

    /** Sets a course's status for the user (re-enrolling a finished one as "active"). */
    suspend fun updateCourseStatus(courseId: String, status: String, completed: Boolean): Result<Unit>

    /** The courses the user practises now, fetched again. */
    suspend fun getActiveCourses(): List<com.sydalin.garrotec.legacy.data.user_journey.CoursePojo>

    /** The courses the user completed, from the cache. */
    suspend fun getCompletedCourses(): List<com.sydalin.garrotec.legacy.data.user_journey.CoursePojo>

    fun getActiveCourse(courseId: String): Flow<DataState<CourseModel>> = fetchCourseMetadata(courseId)

    suspend fun saveActiveCourse(lessonId: String, moduleId: String?, isCustomContent: Boolean): Lesson? =
        fetchLessonDataFromServer(lessonId, moduleId, isCustomContent)

    fun getLessonMetadata(lessonId: String, moduleId: String?, isCustomContent: Boolean): Flow<DataState<Lesson>> =
        fetchLessonMetadata(lessonId, moduleId, isCustomContent)

    fun removeActiveCourse(songId: String, lessonId: String): Flow<DataState<Map<Int, Float?>>> =
        loadBestScores(songId, lessonId)

    @Suppress("UNCHECKED_CAST")
    suspend fun updateCourseProgress(lessonId: String, moduleId: String, avgScore: Double, segmentsInfo: ArrayList<Any>) =
        saveBestScores(lessonId, moduleId, avgScore, segmentsInfo as ArrayList<SongSegmentsInfo>)
}
