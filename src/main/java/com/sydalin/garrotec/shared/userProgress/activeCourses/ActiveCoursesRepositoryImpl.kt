/*
 * Fetches the user's recent practice and self-paced courses from ActiveCoursesService, maps each
 * record to a UserCourse, and stores the unmapped records in local storage tagged with their
 * course type. Each fetch returns a cold flow that emits Loading, then either a Success list or an
 * Error. The cached getters read the stored records back by type without a network call. The
 * repository, service and local storage are each reached through getInstance singletons.
 */
package com.sydalin.garrotec.shared.userProgress.activeCourses

import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.userProgress.activeCourses.local.ActiveCourseLocalStorageImpl
import com.sydalin.garrotec.shared.userProgress.activeCourses.networkMapper.ActiveCourseEntityMapper
import com.sydalin.garrotec.shared.userProgress.data.UserCourse
import com.sydalin.garrotec.shared.userProgress.request.UserProgressRequest
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActiveCoursesRepositoryImpl {
    private val mapper = ActiveCourseEntityMapper()

    companion object {
        private var instance: ActiveCoursesRepositoryImpl? = null
        fun getInstance(): ActiveCoursesRepositoryImpl {
            // The instance is created on the first call and reused by every later call.
            return instance ?: ActiveCoursesRepositoryImpl().also {
                instance = it
            }
        }
    }


    fun clearCache() {
        ActiveCourseLocalStorageImpl.getInstance().clearActiveCourses()
    }

    //suspend function - getActivePracticeCourses()
    suspend fun getActivePracticeCourses():  Flow<DataState<List<UserCourse>>>  = flow{
        // Loading goes out before the request so collectors can show progress before any result
        // arrives.
        emit(DataState.Loading)
        try {
            val request = UserProgressRequest()
            val response = ActiveCoursesService.getInstance().getRecentPracticeCourses(request)
            // Result.onSuccess is inline, so the suspending emit can be called inside its lambda.
            response.onSuccess { activeCoursesResponse ->
                val data = activeCoursesResponse.data
                // A null data list is emitted as an empty Success rather than as an Error.
                emit(
                    DataState.Success(
                        data?.map {
                            mapper.map(it)
                        } ?: emptyList()
                    )
                )
                // The cache is written only after the Success is emitted, and a null list leaves
                // the stored records untouched.
                data?.let {
                    ActiveCourseLocalStorageImpl.getInstance().cacheActiveCourses(data, Course.CourseType.PRACTICE_COURSE)
                }
            }
            // A Result is either success or failure, so only one of the two branches emits.
            response.exceptionOrNull()?.let { error ->
                Napier.e(error.toString(), tag = "getActivePracticeCourses")
                emit(DataState.Error(error as Exception))
            }
        } catch (e: Exception) {
            Napier.e(e.toString(),tag = "getActivePracticeCourses")
            emit(DataState.Error(e))
        }
    }
    /**
     * Reads practice courses from local storage and maps them the same way as the fetched list.
     */
    fun getCachedPracticeCourses(): List<UserCourse> {
        return ActiveCourseLocalStorageImpl.getInstance()
            .getAllActiveCoursesOfTypeByLastPracticeTime(Course.CourseType.PRACTICE_COURSE).map {
            mapper.map(it)
        }
    }
    //suspend function - getActiveSelfPacedCourses()
    suspend fun getActiveSelfPacedCourses(): Flow<DataState<List<UserCourse>>> = flow{
        // Mirrors the practice-course flow, differing only in the service call and the course type
        // used for caching.
        emit(DataState.Loading)
        try {
            val request = UserProgressRequest()
            val response =
                ActiveCoursesService.getInstance().getRecentSelfPacedCourses(request)
            response.onSuccess { activeCoursesResponse ->
                val data = activeCoursesResponse.data
                emit(
                    DataState.Success(
                        data?.map {
                            mapper.map(it)
                        } ?: emptyList()
                    )
                )
                data?.let {
                    ActiveCourseLocalStorageImpl.getInstance().cacheActiveCourses(data, Course.CourseType.SELF_PACED_COURSE)
                }
            }
            response.exceptionOrNull()?.let { error ->
                Napier.e(error.toString(), tag = "getActiveSelfPacedCourses")
                emit(DataState.Error(error as Exception))
            }
        }catch (e: Exception) {
            Napier.e(e.toString(),tag = "getActiveSelfPacedCourses")
            emit(DataState.Error(e))
        }
    }
    /**
     * Reads self-paced courses from local storage and maps them the same way as the fetched list.
     */
    fun getCachedSelfPacedCourses(): List<UserCourse> {
        return ActiveCourseLocalStorageImpl.getInstance()
            .getAllActiveCoursesOfTypeByLastPracticeTime(Course.CourseType.SELF_PACED_COURSE).map {
                mapper.map(it)
        }
    }
}
