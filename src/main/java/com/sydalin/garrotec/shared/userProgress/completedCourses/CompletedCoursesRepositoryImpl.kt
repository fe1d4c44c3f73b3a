/*
 * Fetches the user's completed courses from the remote service and exposes the fetch as a flow of
 * loading, success or error states. After a successful fetch, it caches the raw items in local
 * storage. It also reads courses back from that cache and can clear it. Both network and cached
 * items are turned into UserCourse through the one mapper instance held here.
 */
package com.sydalin.garrotec.shared.userProgress.completedCourses

import com.sydalin.garrotec.shared.userProgress.completedCourses.local.CompletedCourseLocalStorageImpl
import com.sydalin.garrotec.shared.userProgress.completedCourses.networkMapper.CompletedCourseEntityMapper
import com.sydalin.garrotec.shared.userProgress.data.UserCourse
import com.sydalin.garrotec.shared.userProgress.request.UserProgressRequest
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CompletedCoursesRepositoryImpl {

    private val entityMapper = CompletedCourseEntityMapper()

    companion object{
        private var instance: CompletedCoursesRepositoryImpl? = null

        // The instance is created on the first call, and later calls return that same object.
        fun getInstance() : CompletedCoursesRepositoryImpl {
            if (instance == null) instance = CompletedCoursesRepositoryImpl()
            return instance as CompletedCoursesRepositoryImpl
        }
    }

    suspend fun getCompletedCourses(): Flow<DataState<List<UserCourse>>> = flow {
        // Loading is emitted before the request starts, so collectors see it first.
        emit(DataState.Loading)
        try {
            val result = CompletedCoursesService.getInstance().getCompletedCourses(UserProgressRequest())
            if (result.isSuccess){
                val dtoCourses = result.getOrThrow().data
                // A response with null data still counts as success and yields an empty list. The
                // result is emitted before caching, so if caching throws, the catch below emits an
                // Error after the Success.
                emit(DataState.Success(dtoCourses?.map{ entityMapper.toUserCourse(it)} ?: emptyList()))
                dtoCourses?.let { CompletedCourseLocalStorageImpl.getInstance().cacheCompletedCourses(it) }
            }
            else {
                // A failed Result with no exception emits nothing further, leaving collectors with
                // only Loading.
                result.exceptionOrNull()?.run {
                    Napier.e(this.toString())
                    emit(DataState.Error(this as Exception))
                }
            }
        }
        catch (ex: Exception){
            Napier.e(ex.toString())
            emit(DataState.Error(ex))
        }
    }

    fun getCachedCourses() = CompletedCourseLocalStorageImpl.getInstance().getAllCompletedCourses()
        .map { entityMapper.toUserCourse(it) }

    /**
     * Any exception from the lookup or the mapping, such as a missing course, yields null instead
     * of propagating.
     */
    fun getCachedCourse(courseId :String) = try {
        CompletedCourseLocalStorageImpl.getInstance().getCompletedCourse(courseId)
            .run { entityMapper.toUserCourse(this) }
    }
    catch (_: Exception){
        null
    }

    fun clearCompletedCourses() {
        CompletedCourseLocalStorageImpl.getInstance().clearCompletedCourses()
    }
}
