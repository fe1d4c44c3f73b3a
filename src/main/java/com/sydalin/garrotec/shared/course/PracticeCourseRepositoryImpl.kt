/*
 * Fetches practice courses and their sections as a Flow of DataState, trying the network first and
 * falling back to the local cache. getPracticeCourses emits Loading, then sends a request carrying
 * the last stored usage value for the endpoint. On a 200 reply, processFetchedResponse maps the
 * data, caches it and emits it. A non-200 reply, or a failed call when a usage value was found,
 * reads the cache through emitGetPracticeCoursesLocalData. On that path, an empty or unreadable
 * cache leads to a second API call without a timestamp.
 */
package com.sydalin.garrotec.shared.course

import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.PracticeCoursesDataModel
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.course.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.course.networkMapper.CourseEntityNetworkMapper
import com.sydalin.garrotec.shared.course.networkMapper.SessionsEntityNetworkMapper
import com.sydalin.garrotec.shared.course.request.GetCoursesRequest
import com.sydalin.garrotec.shared.course.response.GetPracticeCourseResponse
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock

class PracticeCourseRepositoryImpl {

    private val courseMapper = CourseEntityNetworkMapper
    private val sessionsMapper = SessionsEntityNetworkMapper()

    companion object {
        private var INSTANCE: PracticeCourseRepositoryImpl? = null

        // Creates the instance lazily on the first call, and every later call returns that same
        // object.
        fun getInstance(): PracticeCourseRepositoryImpl {
            if (INSTANCE == null) {
                INSTANCE = PracticeCourseRepositoryImpl()
            }
            return INSTANCE!!
        }
    }

    private fun cacheCourses(courses: List<Course>) {
        CoursesLocalStorageRepositoryImpl.getInstance().cacheCourses(courses)
    }

    private fun cacheSections(sections: List<Section>) {
        CoursesLocalStorageRepositoryImpl.getInstance().cacheSections(sections)
    }

    /**
     * Emits cached practice courses with their matching sections. If the cache is empty or throws,
     * the flag decides what happens: true runs a fresh API fetch, false emits the error.
     */
    private suspend fun FlowCollector<DataState<PracticeCoursesDataModel>>.emitGetPracticeCoursesLocalData(
        emitLocalDataOnException: Boolean,
    ) {
        try {
            val localCourses =
                CoursesLocalStorageRepositoryImpl.getInstance()
                    .getCoursesByType(Course.CourseType.PRACTICE_COURSE)
            // Keep only sections that belong to one of the cached practice courses
            val localSections = CoursesLocalStorageRepositoryImpl.getInstance().getSections()
                .filter { section -> section.id in localCourses.map { it.sectionId } }
            // Throwing here sends an empty cache down the same fallback path as a read failure, so
            // Success is never emitted with no courses or no sections.
            if (localCourses.isEmpty() || localSections.isEmpty()) throw Exception("Empty data in local cache")
            emit(
                DataState.Success(
                    PracticeCoursesDataModel(
                        practiceCourses = localCourses,
                        sections = localSections
                    )
                )
            )
        } catch (e: Exception) {
            Napier.e(
                "Failed to fetch local data: ${e.message}",
                tag = "emitGetPracticeCoursesLocalData"
            )
            if (emitLocalDataOnException) {
                fetchPracticeCoursesFromApi()
            } else {
                emit(DataState.Error(e))
            }
        }
    }

    /**
     * Used only as the last fallback. A non-200 reply or a failed call ends the flow with an Error
     * rather than trying the cache again.
     */
    private suspend fun FlowCollector<DataState<PracticeCoursesDataModel>>.fetchPracticeCoursesFromApi() {
        try {
            val courseService = CourseService.getInstance()
            // This request carries no last-request timestamp, unlike the one in
            // getPracticeCourses.
            val request = GetCoursesRequest()
            courseService.getPracticeCourses(request).onSuccess {
                if (it.messageCode == 200){
                    processFetchedResponse(it)
                } else {
                    emit(DataState.Error(Exception(it.message)))
                }
            }.onFailure {
                emit(DataState.Error(it as Exception))
            }
        } catch (e: Exception) {
            Napier.e(e.message.toString(), tag = "getPracticeCourses")
            emit(DataState.Error(e))
        }

    }

    /**
     * If data is missing, both lists become empty and are still cached and emitted as Success.
     * Every mapped course gets its type forced to PRACTICE_COURSE so that the cache query by type
     * can find it later.
     */
    private suspend fun FlowCollector<DataState<PracticeCoursesDataModel>>.processFetchedResponse(
        response: GetPracticeCourseResponse,
    ) {
        val mappedCourses =
            response.data?.courses
                ?.map {
                    courseMapper.toCourse(it).apply { courseType = Course.CourseType.PRACTICE_COURSE }
                } ?: listOf()
        val mappedSections = response.data?.primaryTags?.map { sessionsMapper.map(it) } ?: listOf()
        // Cached before emitting, so a later cache fallback sees this response's data.
        cacheCourses(mappedCourses)
        cacheSections(mappedSections)
        Napier.d(response.message, tag = "getPracticeCourses")
        emit(
            DataState.Success(
                PracticeCoursesDataModel(
                    practiceCourses = mappedCourses,
                    sections = mappedSections
                )
            )
        )
    }

    /**
     * The returned flow is cold, so each collection repeats the whole request. Collectors receive
     * Loading first, then one Success or Error.
     */
    suspend fun getPracticeCourses(): Flow<DataState<PracticeCoursesDataModel>> = flow<DataState<PracticeCoursesDataModel>> {
        emit(DataState.Loading)
        var requestId: String? = null
        try {
            // The value stored for this endpoint is sent as lastRequestTimestamp. It stays null
            // when the endpoint has never been recorded.
            requestId = ApiUsageRepositoryImpl.getInstance().fetchLastUsed("/get-practice-courses")
            val request = GetCoursesRequest(lastRequestTimestamp = requestId)
            val courseService = CourseService.getInstance()
            courseService.getPracticeCourses(request)
                .onSuccess {
                    // The usage time is recorded for every successful call, even when messageCode
                    // is not 200, so the next request sends this new timestamp.
                    ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries.insertApiUsage("/get-practice-courses", Clock.System.now().toString())
                    if (it.messageCode == 200) {
                        processFetchedResponse(it)
                    } else {
                        // Any non-200 code, including one where the server has nothing new since
                        // the timestamp, is answered from the cache. An empty cache then triggers
                        // a full refetch.
                        emitGetPracticeCoursesLocalData(emitLocalDataOnException = true)
                    }
                }
                .onFailure {
                    // With no recorded usage there is no reason to expect a cache, so the failure
                    // is emitted directly. Otherwise the cached data is tried first.
                    if (requestId == null)emit(DataState.Error(it as Exception)) else {
                        emitGetPracticeCoursesLocalData(emitLocalDataOnException = true)
                    }
                }
        } catch (e: Exception) {
            Napier.e(e.message.toString(), tag = "getPracticeCourses")
            // Errors thrown while reading usage or building the service end the flow with an Error
            // after Loading.
            emit(DataState.Error(e))
        }
    }


}
