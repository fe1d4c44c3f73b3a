/*
 * Sends user activity records to a remote service and reports progress as a flow of DataState
 * values. getInstance hands out a single shared repository. logUserActivity builds the request,
 * lazily creates and caches the service using a base URL read from remote config, then maps the
 * call's result onto Success or Error.
 */
package com.sydalin.garrotec.shared.userActivity

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userActivity.request.LogUserActivityRequest
import com.sydalin.garrotec.shared.utils.DataState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserActivityRepositoryImpl{

    companion object {

        private var instance: UserActivityRepositoryImpl? = null
        fun getInstance(): UserActivityRepositoryImpl {
            if (instance == null)
                instance =
                    UserActivityRepositoryImpl()
            return instance as UserActivityRepositoryImpl
        }
    }


    /**
     * The flow is cold: nothing is sent until a collector starts it, and each collection sends the
     * request again, always emitting Loading first.
     */
    suspend fun logUserActivity(activityType: String, activityId: Int, activityValue: String): Flow<DataState<Any>> = flow{
        emit (DataState.Loading)
            try {
                val logUserActivityRequest = LogUserActivityRequest()
                logUserActivityRequest.point = activityId
                logUserActivityRequest.activityDetails = activityValue
                logUserActivityRequest.data = activityType

                val logUserActivityService = UserActivityService.instance
                    ?: UserActivityService(RemoteConfigRepoImpl.getInstance().getConfigString("base_url_psds")).also { UserActivityService.instance = it }
                logUserActivityService
                    .logUserActivity(logUserActivityRequest)
                    .onSuccess {
                        // Only messageCode 200 yields Success; for any other code the flow ends
                        // after Loading with no further value.
                        if (it.messageCode == 200)
                            emit(DataState.Success(Any()))
                    }
                    .onFailure {
                        // Reports the cause when it is an Exception, otherwise the failure itself.
                        emit(
                            DataState.Error(it.cause as? Exception ?: it as? Exception ?: Exception(it))
                        )
                    }

            } catch (e: Exception) {
                emit(DataState.Error(e))
            }
    }

}
