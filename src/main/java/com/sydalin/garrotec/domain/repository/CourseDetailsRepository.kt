package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import kotlinx.coroutines.flow.Flow

/**
 * Course details, signed course media URLs and presigned upload URLs from the content server. The
 * screens call these under a second name too (saveCourseDetails, fetchCourseDetails, cacheCourses),
 * each handing on to the one that does the work.
 */
interface CourseDetailsRepository {
    /**
     * The course merged with the user's progress on it (stars, completion, saved state).
     */
    fun loadCourseDetails(model: CourseModel): Flow<DataState<Set<CourseModel>>>

    /**
     * A presigned URL to upload a file with this title and extension to.
     */
    fun getFileUploadUrl(checkFileUploadUrl: String, fileUploadUrlExtention: String): Flow<DataState<String?>>

    /**
     * Signed download URLs for the given course media keys.
     */
    fun loadCourseMediaUrls(urls: ArrayList<String?>): Flow<DataState<List<String>>>

    /**
     * The lesson of a song the user uploaded, as a row the practice screen opens.
     */
    fun getLessonForUserUploadedSongs(lessonId: String): Flow<DataState<ModuleDataRow>>

    fun saveCourseDetails(course: CourseModel): Flow<DataState<Set<CourseModel>>> = loadCourseDetails(course)

    fun fetchCourseDetails(title: String, fileExtension: String): Flow<DataState<String?>> =
        getFileUploadUrl(title, fileExtension)

    fun cacheCourses(urls: List<String?>): Flow<DataState<List<String>>> = loadCourseMediaUrls(ArrayList(urls))
}
