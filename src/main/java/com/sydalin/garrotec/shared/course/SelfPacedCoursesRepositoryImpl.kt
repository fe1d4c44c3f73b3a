/*
 * Serves self-paced course data as a Flow of DataState, trying the network first and falling back
 * to the local course cache. getSelfPacedCourses sends the endpoint's last-used time and records a
 * new one whenever a response arrives. It then either maps, caches and emits the payload, or reads
 * the cache, which can in turn call the API again. Featured courses share the cache with the
 * others and are told apart only by a fixed sectionId marker set while mapping. The remaining
 * public methods pass straight through to the local storage singleton.
 */
package com.sydalin.garrotec.shared.course

import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.course.domain.SelfPacedCoursesInfo
import com.sydalin.garrotec.shared.course.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.course.networkMapper.CourseEntityNetworkMapper
import com.sydalin.garrotec.shared.course.networkMapper.SessionsEntityNetworkMapper
import com.sydalin.garrotec.shared.course.request.GetSelfPacedCoursesRequest
import com.sydalin.garrotec.shared.course.response.GetSelfPacedCoursesResponse
import com.sydalin.garrotec.shared.utils.DataState

import io.github.aakira.napier.Napier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock

class SelfPacedCoursesRepositoryImpl {

    private val courseMapper = CourseEntityNetworkMapper
    private val sessionsMapper = SessionsEntityNetworkMapper()

    private fun saveToLocalStorage(list: List<Course>) {
        CoursesLocalStorageRepositoryImpl.getInstance().cacheCourses(list)
    }

    private fun saveSectionsToLocalStorage(list: List<Section>) {
        CoursesLocalStorageRepositoryImpl.getInstance().cacheSections(list)
    }

    /**
     * Splits cached self-paced courses into featured and non-featured by the marker, and keeps
     * only sections referenced by at least one non-featured course. For example, a cache holding 3
     * featured and 0 non-featured courses fails the check below. Any empty group throws into the
     * catch, so onLocalDataError either refetches or emits Error.
     */
    private suspend fun FlowCollector<DataState<SelfPacedCoursesInfo>>.emitLocalData(
        fallbackToApiEvenIfNoCache: Boolean
    ) {
        try {
            val courses = CoursesLocalStorageRepositoryImpl.getInstance().getCoursesByType(Course.CourseType.SELF_PACED_COURSE)
            val featuredCourses = mutableListOf<Course>()
            val nonFeaturedCourses = mutableListOf<Course>()
            courses.forEach {course:Course->
                if(course.sectionId == "self_paced_featured"){
                    featuredCourses.add(course)
                }else{
                    nonFeaturedCourses.add(course)
                }
            }
            // A section with no non-featured course in the cache is dropped here.
            val sections = CoursesLocalStorageRepositoryImpl.getInstance().getSections()
                .filter {section -> nonFeaturedCourses.any { it.sectionId == section.id }}
            if(nonFeaturedCourses.isEmpty()
                || featuredCourses.isEmpty()
                || sections.isEmpty()) {
                throw Exception("Empty data in local cache")
            }
            emit(DataState.Success(
                SelfPacedCoursesInfo(
                    courses = nonFeaturedCourses,
                    featured = featuredCourses,
                    primaryTags = sections
                )
            ))
        } catch (e: Exception) {
            onLocalDataError(e, fallbackToApiEvenIfNoCache)
        }
    }

    /**
     * Used as the fallback when the cache cannot serve. It builds the request from defaults, emits
     * Error with the response message for a non-200 code, and logs and emits any thrown exception
     * as Error.
     */
    private suspend fun FlowCollector<DataState<SelfPacedCoursesInfo>>.fetchSelfPacedCoursesFromApi() {
        try {
            val request = GetSelfPacedCoursesRequest()
            CourseService.getInstance().getSelfPacedCourses(request)
                .onSuccess { response ->
                    if (response.messageCode == 200) {
                        emitSelfPacedCourses(response)
                    }
                    else emit(DataState.Error(Exception(response.message)))
                }
                .onFailure { error ->
                    emit(DataState.Error(error as Exception))
                }
        }catch (e: Exception) {
            Napier.e(e.message.toString(), tag = "getSelfPacedCourses")
            emit(DataState.Error(e))
        }
    }

    // Maps the API response, caches it locally and emits it
    private suspend fun FlowCollector<DataState<SelfPacedCoursesInfo>>.emitSelfPacedCourses(
        response: GetSelfPacedCoursesResponse
    ) {
        // A missing data object or list becomes an empty list here, and no emptiness check
        // follows, so an empty Success can be emitted and cached.
        val courses = response.data?.courses?.map { courseEntity ->
            courseMapper.toCourse(courseEntity).apply { courseType = Course.CourseType.SELF_PACED_COURSE }
        } ?: emptyList()
        val featuredCourses = response.data?.featured?.map { courseEntity ->
            courseMapper.toCourse(courseEntity).apply {
                courseType = Course.CourseType.SELF_PACED_COURSE
                // Tags featured courses so emitLocalData can separate them again after caching.
                sectionId = "self_paced_featured"
            }
        } ?: emptyList()
        val sections = response.data?.primaryTags?.map { it -> sessionsMapper.map(it) }?: emptyList()
        // Caching happens before the emit, so the cache already holds this result when a collector
        // sees it.
        saveToLocalStorage(courses + featuredCourses)
        saveSectionsToLocalStorage(sections)
        Napier.d(response.message, tag = "getPracticeCourses")
        emit(DataState.Success(
            SelfPacedCoursesInfo(
                courses = courses,
                featured = featuredCourses,
                primaryTags = sections
            )
        ))
    }

    /**
     * Logs the cache failure, then either refetches from the API or surfaces the cache exception
     * as Error.
     */
    private suspend fun FlowCollector<DataState<SelfPacedCoursesInfo>>.onLocalDataError(
        e: Exception,
        fallbackToApiEvenIfNoCache: Boolean
    ) {
        Napier.e("Failed to fetch local data: ${e.message}", tag = "emitGetSelfPacedCoursesLocalData")
        if(fallbackToApiEvenIfNoCache){
            fetchSelfPacedCoursesFromApi()
        }
        else {
            emit(DataState.Error(e))
        }
    }

    fun clearCache() {
        CoursesLocalStorageRepositoryImpl.getInstance().clearCache()
    }

    fun getCourseTitle(courseId: String): String? {
        return CoursesLocalStorageRepositoryImpl.getInstance().getCourseTitle(courseId)
    }

    fun getCourse(courseId: String, courseType: Course.CourseType): Course? {
        return CoursesLocalStorageRepositoryImpl.getInstance().getCourseByIdAndType(courseId, courseType)
    }

    /**
     * Emits Loading first, then one or more result states from the API or the cache.
     */
    suspend fun getSelfPacedCourses(): Flow<DataState<SelfPacedCoursesInfo>> = flow {
        emit(DataState.Loading)
        // Holds a throwable raised by the downstream collector while emitting, so later emits and
        // the outer catch can tell it apart from network or cache errors.
        var downstreamError: Throwable? = null
        val collector = FlowCollector<DataState<SelfPacedCoursesInfo>> { value ->
            downstreamError?.let { throw it }
            // Records a downstream failure before rethrowing, so it propagates instead of being
            // wrapped as DataState.Error.
            try { emit(value) } catch (t: Throwable) { downstreamError = t; throw t }
        }
        try {
            // Null means this endpoint has no recorded usage, which the failure branch treats as
            // having nothing cached.
            val localUsageId = ApiUsageRepositoryImpl.getInstance().fetchLastUsed("/get-self-paced-courses")
            val request = GetSelfPacedCoursesRequest(
                lastRequestTimestamp = localUsageId,
            )
            // The usage time is stored on any successful response, before the message code is
            // checked.
            CourseService.getInstance().getSelfPacedCourses(request)
                .onSuccess { response ->
                    ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries
                        .insertApiUsage("/get-self-paced-courses", Clock.System.now().toString())
                    if (response.messageCode == 200) {
                        collector.emitSelfPacedCourses(response)
                    }
                    else {
                        // A non-200 code falls back to the cache, which refetches from the API if
                        // the cache is empty.
                        collector.emitLocalData(fallbackToApiEvenIfNoCache =true)
                    }
                }
                .onFailure { error ->
                    val e = error as Exception
                    // Without a prior usage record there is no cache to try, so the error is
                    // emitted directly.
                    if(localUsageId == null) {
                        collector.emit(DataState.Error(e))
                    }
                    else {
                        collector.emitLocalData(fallbackToApiEvenIfNoCache = true)
                    }
                }
        } catch (e: Exception) {
            // Rethrows a downstream collector failure rather than emitting into a collector that
            // has already failed.
            downstreamError?.let { throw it }
            Napier.e(e.message.toString(), tag = "getSelfPacedCourses")
            emit(DataState.Error(e))
        }
    }

    fun setCourseFlag(mCourseId: String, flag: Boolean) {
        CoursesLocalStorageRepositoryImpl.getInstance().updateUserOwnedStatus(mCourseId, flag)
    }


    companion object {
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private var instance: SelfPacedCoursesRepositoryImpl? = null

        fun getInstance(): SelfPacedCoursesRepositoryImpl {
            if (instance == null) {
                instance = SelfPacedCoursesRepositoryImpl()
            }
            return instance as SelfPacedCoursesRepositoryImpl
        }
    }
}
