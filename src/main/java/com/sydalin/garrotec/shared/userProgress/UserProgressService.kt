/*
 * Fetches a user's practice and self-paced course progress from a backend whose base URL is read
 * from remote config. A single lazily created instance holds that URL. Each call sends the request
 * as a JSON POST to an endpoint under it, inside KtorUtil.retry, and returns the outcome as a
 * Result rather than throwing.
 */
package com.sydalin.garrotec.shared.userProgress

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userProgress.request.UserProgressRequest
import com.sydalin.garrotec.shared.userProgress.response.PracticeUserCoursesResponse
import com.sydalin.garrotec.shared.userProgress.response.SelfPacedUserCoursesResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class UserProgressService(private val baseUrl: String) {
    companion object {
        private var instance: UserProgressService? = null
        /**
         * The remote config value is read on every call but used only when the instance is first
         * built, so later calls keep the first URL.
         */
        fun getInstance(): UserProgressService {
            val remoteConfig = RemoteConfigRepoImpl.getInstance()
            val baseUrl = remoteConfig.getConfigString("course_base_url")
            if (instance == null) {
                instance = UserProgressService(baseUrl)
            }
            return instance as UserProgressService
        }
    }

    suspend fun getPracticeUserCourses(request: UserProgressRequest) : Result<PracticeUserCoursesResponse> {
        val url = "$baseUrl/get-user-practice-courses"
        return KtorUtil.retry {
            val client = KtorUtil.getClient()
            // runCatching turns any request or decoding exception into a failed Result; onFailure
            // only logs it and passes the same Result on.
            runCatching {
                val response = client.request(url) {
                    contentType(ContentType.Application.Json)
                    setBody<Any>(request)
                    method = HttpMethod.Post
                }
                // Decodes the response body into the practice courses type.
                response.body<PracticeUserCoursesResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
    }

    /**
     * Same request flow as the practice call, but with its own endpoint and response type.
     */
    suspend fun getSelfPacedUserCourses(request: UserProgressRequest) : Result<SelfPacedUserCoursesResponse> {
        val url = "$baseUrl/get-user-selfpaced-courses"
        return KtorUtil.retry {
            val client = KtorUtil.getClient()
            runCatching {
                val response = client.request(url) {
                    contentType(ContentType.Application.Json)
                    setBody<Any>(request)
                    method = HttpMethod.Post
                }
                response.body<SelfPacedUserCoursesResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
    }


}
