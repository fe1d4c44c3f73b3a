/*
 * Wraps the user-progress service calls in cold flows that report loading, success or error states
 * to collectors. Each getter first emits Loading, sends a request built with default values to the
 * service's shared instance, then maps a non-null payload to its domain type. A null payload or a
 * failed result becomes an Error. The repository is reached through one lazily created instance.
 */
package com.sydalin.garrotec.shared.userProgress

import com.sydalin.garrotec.shared.userProgress.data.toDomainPracticeUserCourses
import com.sydalin.garrotec.shared.userProgress.data.toDomain
import com.sydalin.garrotec.shared.userProgress.domain.PracticeUserCourses
import com.sydalin.garrotec.shared.userProgress.domain.SelfPacedUserCourses
import com.sydalin.garrotec.shared.userProgress.request.UserProgressRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserProgressRepositoryImpl {

    /**
     * The body runs again on every collection, so each collector triggers its own service request.
     */
    fun getPracticeUserCourses(): Flow<DataState<PracticeUserCourses>> = flow {
        emit(DataState.Loading)
        try {
            // Create a default UserProgressRequest object
            val emptyRequest = UserProgressRequest()
            UserProgressService.getInstance().getPracticeUserCourses(emptyRequest).onSuccess {
                // A successful call that carries no data is still reported as an Error, never as a
                // Success with an empty value.
                if (it.data == null) {
                    emit(DataState.Error(Exception("No Data Found")))
                } else {
                    emit(DataState.Success(it.data.toDomainPracticeUserCourses()))
                }
            }.onFailure {
                emit(DataState.Error(it as Exception))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    fun getSelfPacedUserCourses(): Flow<DataState<SelfPacedUserCourses>> = flow {
        emit(DataState.Loading)
        try {
            // Create a default UserProgressRequest object
            val emptyRequest = UserProgressRequest()
            UserProgressService.getInstance().getSelfPacedUserCourses(emptyRequest).onSuccess {
                if (it.data == null) {
                    emit(DataState.Error(Exception("No Data Found")))
                } else {
                    // Self-paced data uses the general domain mapper, while the practice data uses
                    // its own mapper.
                    emit(DataState.Success(it.data.toDomain()))
                }
            }.onFailure {
                emit(DataState.Error(it as Exception))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    companion object {

        // Singleton
        private var INSTANCE: UserProgressRepositoryImpl? = null

        fun getInstance(): UserProgressRepositoryImpl {
            // The instance is created on the first call and the same one is returned afterwards.
            if (INSTANCE == null) {
                INSTANCE = UserProgressRepositoryImpl()
            }
            return INSTANCE as UserProgressRepositoryImpl
        }
    }
}
