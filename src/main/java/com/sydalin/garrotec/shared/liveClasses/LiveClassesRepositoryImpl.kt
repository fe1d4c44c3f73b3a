/*
 * Wraps each live-class service call in a cold flow that emits Loading, then either a Success
 * built from the call's result or an Error carrying its failure. The service is fetched through
 * LiveClassService.getOrCreateInstance() only when a flow is collected, so no call happens until
 * then. Only getLiveClasses catches exceptions thrown during the call; the other two flows pass
 * them on to the collector.
 */
package com.sydalin.garrotec.shared.liveClasses

import com.sydalin.garrotec.shared.course.request.GetCoursesRequest
import com.sydalin.garrotec.shared.liveClasses.data.toLiveClassesSection
import com.sydalin.garrotec.shared.liveClasses.data.toUserLiveClasses
import com.sydalin.garrotec.shared.liveClasses.domain.LiveClassesSection
import com.sydalin.garrotec.shared.liveClasses.domain.UserLiveClasses
import com.sydalin.garrotec.shared.liveClasses.request.GetLiveClassesRequest
import com.sydalin.garrotec.shared.liveClasses.request.RecordLiveClassesLeadRequest
import com.sydalin.garrotec.shared.liveClasses.response.RecordLiveClassesLeadResponse
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LiveClassesRepositoryImpl {
    suspend fun getLiveClasses(): Flow<DataState<List<LiveClassesSection>>> = flow {
        emit(DataState.Loading)
        try {
            val service = LiveClassService.getOrCreateInstance()
            val getLiveClassesRequest = GetLiveClassesRequest()
            val liveClassesResult = service.getLiveClasses(getLiveClassesRequest)

            // If the call succeeds but lstLiveClassesData is null, nothing follows Loading, so
            // Loading stays the last value the collector sees.
            liveClassesResult.getOrNull()?.lstLiveClassesData?.let {
                emit(DataState.Success(it.map { details ->
                    details.toLiveClassesSection()
                }))
            }

            // A Result holds either a value or an exception, so at most one of this block and the
            // one above emits.
            liveClassesResult.exceptionOrNull()?.let {
                emit(DataState.Error(it as Exception))
            }
        } catch (e: Exception) {
            // Logged at debug level with the tag "getLiveClasses" before the failure is passed to
            // the collector as an Error.
            Napier.d("An unexpected error occurred", e, "getLiveClasses")
            emit(DataState.Error(exception = e))
        }
    }

    suspend fun getUserLiveClasses(): Flow<DataState<UserLiveClasses>> = flow {
        emit(DataState.Loading)

        val service = LiveClassService.getOrCreateInstance()
        val getCoursesRequest = GetCoursesRequest()
        val getUserLiveClassesResult = service.getUserLiveClasses(getCoursesRequest)

        // A success whose userLiveClassesData is null emits nothing after Loading.
        if (getUserLiveClassesResult.isSuccess) {
            val data = getUserLiveClassesResult.getOrNull()?.userLiveClassesData
            data?.let {
                emit(DataState.Success(it.toUserLiveClasses()))
            }
        }

        getUserLiveClassesResult.exceptionOrNull()?.let {
            emit(DataState.Error(it as Exception))
        }
    }

    suspend fun recordLiveClassesLead(recordLiveClassesLeadRequest: RecordLiveClassesLeadRequest): Flow<DataState<RecordLiveClassesLeadResponse>> = flow {
        emit(DataState.Loading)
        val service = LiveClassService.getOrCreateInstance()
        val recordLeadResult = service.recordLiveClassLead(recordLiveClassesLeadRequest)

        // The response is emitted as returned by the service, with no mapping to a domain type.
        if (recordLeadResult.isSuccess) {
            val data = recordLeadResult.getOrNull()
            data?.let {
                emit(DataState.Success(data))
            }
        }

        recordLeadResult.exceptionOrNull()?.let {
            emit(DataState.Error(it as Exception))
        }
    }

    companion object {
        private var instance: LiveClassesRepositoryImpl? = null

        /**
         * Creates the repository on the first call and returns that same object on every later
         * call.
         */
        fun getInstance(): LiveClassesRepositoryImpl {
            if (instance == null) {
                instance = LiveClassesRepositoryImpl()
            }
            return instance as LiveClassesRepositoryImpl
        }
    }
}
