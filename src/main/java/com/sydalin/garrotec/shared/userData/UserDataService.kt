/*
 * Sends user profile reads and writes as JSON POST requests to a social API whose base URL comes
 * from the remote config key "social_api_url". One shared instance holds that URL. Each call posts
 * its payload to "<base>/get-user" or "<base>/save-user" and decodes the reply into a typed
 * response.
 */
package com.sydalin.garrotec.shared.userData

import io.github.aakira.napier.Napier
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.request.GetProfileUserDataRequest
import com.sydalin.garrotec.shared.userData.response.GetProfileUserDataResponse
import com.sydalin.garrotec.shared.userData.response.SaveUserProfileDataResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class UserDataService(val socialApiUrl: String) {
    companion object {
        private var _instance: UserDataService? = null
        /**
         * The config is read on every call, but only the first call's value is used; later calls
         * return the existing instance with its original URL.
         */
        fun getInstance(): UserDataService {
            val socialApiUrl = RemoteConfigRepoImpl.getInstance().getConfigString("social_api_url")
            if (_instance == null)
                _instance = UserDataService(socialApiUrl)

            return _instance as UserDataService
        }
    }

    suspend fun getUserProfileData(request: GetProfileUserDataRequest?) : Result<GetProfileUserDataResponse>{
        val reqUrl = "$socialApiUrl/get-user"
        val client = KtorUtil.getClient()
        // An exception from the request or from decoding the body becomes a failed Result;
        // onFailure logs it and returns the same Result unchanged.
        return runCatching {
            val result = client.post(reqUrl) {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
            val body : GetProfileUserDataResponse = result.body()
            body
        }.onFailure {
            Napier.e("Error occurred while making POST request to $reqUrl", it)
        }

    }

    suspend fun saveUserProfileData(data: SaveUserData?): Result<SaveUserProfileDataResponse>{
        val reqUrl = "$socialApiUrl/save-user"
        val client = KtorUtil.getClient()
        // Same flow as getUserProfileData; only the path and the response type differ.
        return runCatching {
            val result = client.post(reqUrl){
                contentType(ContentType.Application.Json)
                setBody(data)
            }
            val body : SaveUserProfileDataResponse = result.body()
            body
        }.onFailure {
            Napier.e("Error occurred while making POST request to $reqUrl", it)
        }
    }

}
