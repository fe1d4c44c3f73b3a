/*
 * Builds a cold flow that logs one user activity once it is collected. It emits Loading, maps the
 * arguments onto a request, and sends it through the shared service built from the remote-config
 * base URL. It then emits Success or Error.
 */
package com.sydalin.garrotec.shared.userActivity.repo

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userActivity.UserActivityService
import com.sydalin.garrotec.shared.userActivity.request.LogUserActivityRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.flow

class UserActivityRepositoryImpl {
    fun logUserActivity(activityType: Int, activityName: String, activityData: String) = flow{
        emit(DataState.Loading)
        try{

            val request = LogUserActivityRequest()
            // activityType is stored as point, activityName as data and activityData as
            // activityDetails.
            request.point = activityType
            request.data = activityName
            request.activityDetails = activityData
            // This is read on every call but only used when the shared service is first created.
            val baseUrl = RemoteConfigRepoImpl.getInstance().getConfigString("base_url_psds")
            if (UserActivityService.instance == null) {
                UserActivityService.instance = UserActivityService(baseUrl)
            }
            val response = (UserActivityService.instance as UserActivityService).logUserActivity(request)
            val requestException = response.exceptionOrNull()
            if (requestException != null) {
                // The failure is reported through its cause, or through itself when it has none
                val reported = requestException.cause ?: requestException
                // For example, a failure caused by an IOException reports that IOException.
                // return@flow stops the flow so no Success follows.
                return@flow emit(DataState.Error(reported as? Exception ?: Exception(reported)))
            }
            val responseData = response.getOrThrow()
            // Any other messageCode ends the flow after Loading with neither Success nor Error.
            if (responseData.messageCode == 200) {
                emit(DataState.Success(Any()))
            }
        }
        catch (e:Exception){
            emit(DataState.Error(e))
        }

    }

    companion object{
        var instance: UserActivityRepositoryImpl? = null
    }
}
