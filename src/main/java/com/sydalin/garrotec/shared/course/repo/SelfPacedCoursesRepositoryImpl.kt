/*
 * Supplies self-paced course data as a Flow of DataState. It emits Loading, then asks the server
 * with the time of the last recorded call to this endpoint. On a 200 reply it maps the response
 * into courses, featured courses and sections, caches them and emits Success. A non-200 reply, or
 * a failed call after an earlier recorded use, falls back to the local cache. If the cache is
 * incomplete or cannot be read, a second request is sent without a timestamp. Featured and other
 * courses share one cache and are told apart only by the sectionId "self_paced_featured".
 */
package com.sydalin.garrotec.shared.course.repo

import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.CourseService
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.course.domain.SelfPacedCoursesInfo
import com.sydalin.garrotec.shared.course.networkMapper.CourseEntityNetworkMapper
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.course.request.GetSelfPacedCoursesRequest
import com.sydalin.garrotec.shared.course.response.GetSelfPacedCoursesResponse
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock

/**
 * Has no fields of its own; all state lives in the course cache and the API usage table.
 */
class SelfPacedCoursesRepositoryImpl{


    /**
     * Rebuilds the info from the cache and emits it. Any exception, including the one thrown for
     * an incomplete cache, is logged and then either triggers a fresh request or is emitted as
     * Error, depending on the flag.
     */
    private suspend fun emitGetSelfPacedCoursesLocalData(
        flowCollector: FlowCollector<DataState<SelfPacedCoursesInfo>>,
        shouldFetchFromAPIIfLocalFails: Boolean
    ) {
        try {
            // Splits cached self-paced courses on the marker that handleSelfPacedCoursesResponse
            // stamps on featured ones: first holds the featured courses, second the rest.
            val localCourses = CoursesLocalStorageRepositoryImpl.getInstance()
                .loadCachedCourses(Course.CourseType.SELF_PACED_COURSE)
                .partition { it.sectionId == "self_paced_featured" }
            val featuredCourses = localCourses.first
            val selfPacedCourses = localCourses.second
            // Keeps only sections that at least one non-featured course points to. For example,
            // cached sections A and B with courses only in A yield [A].
            val sections = CoursesLocalStorageRepositoryImpl.getInstance().loadCachedSections()
                .filter {section ->
                    selfPacedCourses.any { course ->
                        course.sectionId == section.id
                    }
                }
            // All three lists must be non-empty. Throwing sends control to the catch below, so an
            // incomplete cache is handled like a failed read.
            if(selfPacedCourses.isEmpty() || featuredCourses.isEmpty() || sections.isEmpty())
                throw Exception("Empty data in local cache")
            flowCollector.emit(
                DataState.Success(
                    SelfPacedCoursesInfo(
                        courses = selfPacedCourses,
                        featured = featuredCourses,
                        primaryTags = sections
                    )
                )
            )
        } catch (e: Exception) {
            Napier.e("Failed to fetch local data: " + e.message, tag = "emitGetSelfPacedCoursesLocalData")
            // The fallback request carries no timestamp. It never calls back into this method, so
            // the two cannot loop.
            if (shouldFetchFromAPIIfLocalFails) {
                fetchSelfPacedCoursesFromApi(flowCollector)
            } else {
                flowCollector.emit(DataState.Error(e))
            }
        }
    }

    /**
     * Sends a request without a timestamp. Unlike getSelfPacedCourses, a non-200 messageCode here
     * is emitted as Error with the server message and the cache is not consulted.
     */
    private suspend fun fetchSelfPacedCoursesFromApi(
        flowCollector: FlowCollector<DataState<SelfPacedCoursesInfo>>
    ) {
        try {
            val request = GetSelfPacedCoursesRequest()
            CourseService.getInstance().getSelfPacedCourses(request)
                .onSuccess { response ->
                    if(response.messageCode == 200)
                        handleSelfPacedCoursesResponse(flowCollector, response)
                    else
                        flowCollector.emit(
                            DataState.Error(
                                Exception(response.message)
                            )
                        )
                }
                .onFailure {
                    flowCollector.emit(DataState.Error(it as Exception))
                }
        } catch (e: Exception) {
            Napier.e(tag = "getSelfPacedCourses", throwable = null, message = e.message.toString())
            flowCollector.emit(DataState.Error(e))
        }
    }

    /**
     * Cold flow: each collection repeats the lookup, the request and any fallback.
     */
    fun getSelfPacedCourses(): Flow<DataState<SelfPacedCoursesInfo>> = flow {
        emit(DataState.Loading)
        try {
            // Null means no use of this endpoint is recorded. That also decides, on failure,
            // whether the cache is worth reading.
            val lastUpdated = ApiUsageRepositoryImpl.getInstance().fetchLastUsed("/get-self-paced-courses")
            val request = GetSelfPacedCoursesRequest(
                lastRequestTimestamp = lastUpdated
            )
            // The usage row is written for any response before messageCode is checked, so a
            // non-200 reply still moves the timestamp sent next time.
            CourseService.getInstance().getSelfPacedCourses(request)
                .onSuccess { response ->
                    ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries
                        .insertApiUsage("/get-self-paced-courses", Clock.System.now().toString())
                    if(response.messageCode == 200) {
                        handleSelfPacedCoursesResponse(this, response)
                    }
                    else {
                        emitGetSelfPacedCoursesLocalData(
                            flowCollector = this,
                            shouldFetchFromAPIIfLocalFails = true
                        )
                    }
                }
                .onFailure {
                    // Load from local cache
                    if(lastUpdated == null)
                        // With no recorded earlier call, nothing is assumed cached, so the failure
                        // is emitted directly.
                        emit(DataState.Error(it as Exception))
                    else
                        emitGetSelfPacedCoursesLocalData(
                            flowCollector = this,
                            shouldFetchFromAPIIfLocalFails = true
                        )
                }
        } catch (e: Exception) {
            Napier.e(tag = "getSelfPacedCourses", throwable = null, message = e.message.toString())
            emit(DataState.Error(e))
        }
    }

    /**
     * Missing data or missing lists become empty lists, so a reply with no data still overwrites
     * the cache inputs and emits Success with empty lists.
     */
    private suspend fun handleSelfPacedCoursesResponse(
        flowCollector: FlowCollector<DataState<SelfPacedCoursesInfo>>,
        response: GetSelfPacedCoursesResponse
    ) {
        val selfPacedCourses = response
            .data
            ?.courses
            ?.map { CourseEntityNetworkMapper.toCourse(it) }
            ?.map { course -> course.courseType = Course.CourseType.SELF_PACED_COURSE; course }
            ?: emptyList()
        val selfPacedFeaturedCourses = response
            .data
            ?.featured
            ?.map { CourseEntityNetworkMapper.toCourse(it) }
            ?.map { course ->
                course.courseType = Course.CourseType.SELF_PACED_COURSE
                // This marker is what lets emitGetSelfPacedCoursesLocalData separate featured
                // courses from the shared cache later.
                course.sectionId = "self_paced_featured"
                course
            }
            ?: emptyList()
        val primaryTags = response
            .data
            ?.primaryTags
            ?.map {
                Section(
                    orderNo = it.orderNo,
                    id = it.id,
                    name = it.name,
                    genreId = it.genreId
                )
            }
            ?: emptyList()
        // Caching runs before the emit, so anything that reads the cache after receiving Success
        // sees this data.
        CoursesLocalStorageRepositoryImpl.getInstance()
            .cacheCourses(selfPacedCourses + selfPacedFeaturedCourses)
        CoursesLocalStorageRepositoryImpl.getInstance()
            .cacheSections(primaryTags)
        Napier.d(response.message, tag = "getPracticeCourses")
        flowCollector.emit(DataState.Success(
            SelfPacedCoursesInfo(
                courses = selfPacedCourses,
                featured = selfPacedFeaturedCourses,
                primaryTags = primaryTags
            )
        ))
    }

    companion object {
        private var instance: SelfPacedCoursesRepositoryImpl? = null

        /**
         * Creates the instance on the first call and returns that same object on later calls.
         */
        fun getInstance(): SelfPacedCoursesRepositoryImpl {
            return instance ?: run {
                val newInstance = SelfPacedCoursesRepositoryImpl()
                instance = newInstance
                newInstance
            }
        }
    }
}
