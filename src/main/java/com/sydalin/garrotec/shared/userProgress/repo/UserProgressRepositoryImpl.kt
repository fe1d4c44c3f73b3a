/*
 * Exposes the user's practice and self-paced course progress as cold flows of DataState. Each flow
 * emits Loading and then calls the UserProgressService instance with a default
 * UserProgressRequest. It then emits Success with the mapped domain model, or Error. Every new
 * collection repeats the request.
 */
package com.sydalin.garrotec.shared.userProgress.repo

import com.sydalin.garrotec.shared.userProgress.UserProgressService
import com.sydalin.garrotec.shared.userProgress.data.toDomain
import com.sydalin.garrotec.shared.userProgress.data.toDomainPracticeUserCourses
import com.sydalin.garrotec.shared.userProgress.domain.PracticeUserCourses
import com.sydalin.garrotec.shared.userProgress.domain.SelfPacedUserCourses
import com.sydalin.garrotec.shared.userProgress.request.UserProgressRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object UserProgressRepositoryImpl {

  fun getPracticeUserCourses(): Flow<DataState<PracticeUserCourses>> = flow {
    emit(DataState.Loading)
    try {
      UserProgressService.getInstance().getPracticeUserCourses(UserProgressRequest())
        .onSuccess { response ->
          if (response.data == null){
            // A success response without data is still reported as Error, so Success is emitted
            // only when there is data to map.
            emit(DataState.Error(Exception("No Data Found")))
          }else{
            emit(DataState.Success(response.data.toDomainPracticeUserCourses()))
          }
        }
        .onFailure {
          emit(DataState.Error(it as Exception))
        }
    }catch (e: Exception){
      // Exceptions from the service call or from mapping become an Error emission instead of
      // propagating to the collector.
      emit(DataState.Error(e))
    }
  }

  fun getSelfPacedUserCourses(): Flow<DataState<SelfPacedUserCourses>> = flow {
    emit(DataState.Loading)
    try {
      UserProgressService.getInstance().getSelfPacedUserCourses(UserProgressRequest())
        .onSuccess { response ->
          if (response.data == null){
            emit(DataState.Error(Exception("No Data Found")))
          }else{
            emit(DataState.Success(response.data.toDomain()))
          }
        }
        .onFailure {
          emit(DataState.Error(it as Exception))
        }
    }catch (e: Exception){
      emit(DataState.Error(e))
    }
  }

}
