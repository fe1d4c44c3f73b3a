/*
 * Loads practice courses and their sections as a flow of loading, success and error states, trying
 * the network first and falling back to the local cache. getPracticeCourses sends the endpoint's
 * last-used timestamp and reads the cache through emitGetPracticeCoursesLocalData when the call
 * fails or returns a non-200 code. If the cache holds nothing usable, that helper calls
 * fetchPracticeCoursesFromApi, which asks without a timestamp. Every 200 response passes through
 * cacheAndEmitResponse, which stores courses and sections before emitting them, and all helpers
 * emit into the one FlowCollector handed down from the flow builder.
 */
package com.sydalin.garrotec.shared.course.repo

import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.CourseService
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.PracticeCoursesDataModel
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.course.networkMapper.CourseEntityNetworkMapper
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.course.request.GetCoursesRequest
import com.sydalin.garrotec.shared.course.response.GetPracticeCourseResponse
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class PracticeCourseRepositoryImpl{
    companion object{
        private var instance:PracticeCourseRepositoryImpl?=null
        /**
         * Creates the shared instance on the first call and returns that same object on later
         * calls.
         */
        fun getInstance(): PracticeCourseRepositoryImpl {
            if(instance == null){
                instance = PracticeCourseRepositoryImpl()
            }
            return instance!!
        }

        /**
         * Emits cached practice courses together with only those cached sections that at least one
         * of the courses refers to.
         */
        suspend fun emitGetPracticeCoursesLocalData(
            repository: PracticeCourseRepositoryImpl,
            emit: FlowCollector<DataState<PracticeCoursesDataModel>>,
            isError: Boolean
        ) {
            try {
                val list = CoursesLocalStorageRepositoryImpl.getInstance().loadCachedCourses(Course.CourseType.PRACTICE_COURSE)
                val sections = CoursesLocalStorageRepositoryImpl.getInstance().loadCachedSections()

                val sectionList = mutableListOf<Section>()
                // For example, sections A, B and C with courses whose sectionId is A or C give the
                // list [A, C]; the break adds each section once even when several courses match
                // it.
                for(section in sections){
                    if(list.isNotEmpty()){
                        for(course in list){
                            if(course.sectionId == section.id){
                                sectionList.add(section)
                                break
                            }
                        }
                    }
                }

                // Throwing sends an empty result to the catch block below, so it is handled like a
                // read failure.
                if (list.isEmpty() || sectionList.isEmpty()) throw Exception("Empty data in local cache")
                emit.emit(DataState.Success(PracticeCoursesDataModel(list, sectionList)))
            }catch (e:Exception){
                Napier.e("Failed to fetch local data: ${e.message}", tag = "emitGetPracticeCoursesLocalData")
                // With isError true, an unusable cache leads to a full API fetch into the same
                // collector; otherwise the error is emitted.
                when {
                    isError -> {
                        repository.fetchPracticeCoursesFromApi(emit)
                    }
                    else -> {
                        emit.emit(DataState.Error(e))
                    }
                }
            }

        }
    }

    /**
     * Loading is emitted before any network or cache work starts.
     */
    fun  getPracticeCourses():Flow<DataState<PracticeCoursesDataModel>> = flow{
        emit(DataState.Loading)
        try {
            // A null timestamp means the endpoint has no recorded use, so a failed request is
            // reported as an error instead of falling back to the cache.
            val lastUsedTime = ApiUsageRepositoryImpl.getInstance().fetchLastUsed("/get-practice-courses")
            val getCoursesRequest = GetCoursesRequest(lastRequestTimestamp = lastUsedTime)
            val response = CourseService.getInstance().getPracticeCourses(getCoursesRequest)
            // Only one of these two blocks runs for a given Result.
            response.onFailure {
                if (lastUsedTime == null){
                    emit(DataState.Error(it as Exception))
                }else{
                    // Passes this flow's collector so cached data, or a fresh fetch, is emitted
                    // into the same stream.
                    emitGetPracticeCoursesLocalData(this@PracticeCourseRepositoryImpl, this,true)
                }
            }.onSuccess { // emit of data done under here
                val courseResponse = response.getOrThrow()
                ApiUsageRepositoryImpl.getInstance().fetchLastUsed("/get-practice-courses")
                // Any other message code falls back to the cache, not to an error.
                if (courseResponse.messageCode == 200) { //Everything is returned, cache and emit
                    cacheAndEmitResponse(this, courseResponse)
                } else {
                    emitGetPracticeCoursesLocalData(this@PracticeCourseRepositoryImpl, this,true)
                }
            }
        }catch (e:Exception){
            Napier.e(e.message.toString(),null,"getPracticeCourses")
            emit(DataState.Error(e))
        }
    }

    suspend fun fetchPracticeCoursesFromApi(emit: FlowCollector<DataState<PracticeCoursesDataModel>>) {
        try {
            // The request uses its default arguments, so no last-request timestamp is sent.
            val getCoursesRequest = GetCoursesRequest()
            val response = CourseService.getInstance().getPracticeCourses(getCoursesRequest)
            response.onFailure {
                emit.emit(DataState.Error(it as Exception))
            }.onSuccess { // emit of data done under here
                val courseResponse = response.getOrThrow()
                if (courseResponse.messageCode == 200) { //Everything is returned, cache and emit
                    cacheAndEmitResponse(emit, courseResponse)
                } else {
                    // A non-200 code becomes an error that carries the server's message text.
                    emit.emit(DataState.Error(Exception(courseResponse.message)))
                }
            }
        }catch (e:Exception){
            Napier.e(e.message.toString(),null,"getPracticeCourses")
            emit.emit(DataState.Error(e))
        }
    }

    private suspend fun cacheAndEmitResponse(
        emit: FlowCollector<DataState<PracticeCoursesDataModel>>,
        courseResponse: GetPracticeCourseResponse,
    ) {
        val response = courseResponse.data
        var courseList : List<Course>? = null
        // Handle courses
        if(response?.courses != null){
            // Each course is tagged PRACTICE_COURSE so that loadCachedCourses for that type finds
            // it later.
            courseList = response.courses!!.map { CourseEntityNetworkMapper.toCourse(it).apply { courseType = Course.CourseType.PRACTICE_COURSE } }
        }
        // Handle sections
        var sectionList : List<Section>? = null
        if(response?.primaryTags != null){
            // Arguments are positional: order number, id, name, then genre id.
            sectionList = response.primaryTags!!.map { Section(it.orderNo,it.id,it.name,it.genreId) }
        }

        // Handle empty case
        if (sectionList.isNullOrEmpty()) sectionList = listOf()
        if (courseList.isNullOrEmpty()) courseList = listOf()

        // Data is cached before it is emitted, so a collector that stops early still leaves the
        // cache filled.
        CoursesLocalStorageRepositoryImpl.getInstance().cacheCourses(courseList)
        CoursesLocalStorageRepositoryImpl.getInstance().cacheSections(sectionList)

        Napier.d(courseResponse.message, tag = "getPracticeCourses")

        emit.emit(DataState.Success(PracticeCoursesDataModel(courseList, sectionList)))
        return
    }


}
