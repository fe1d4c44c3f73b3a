/*
 * Posts a user progress request as JSON to one of two course endpoints under a base URL read from
 * the remote config key course_base_url, and decodes the reply as ActiveCoursesResponse. Each
 * method runs its request inside KtorUtil.retryWithBackoff and returns that call's Result.
 */
package com.sydalin.garrotec.shared.userProgress.activeCourses

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userProgress.activeCourses.response.ActiveCoursesResponse
import com.sydalin.garrotec.shared.userProgress.request.UserProgressRequest
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ActiveCoursesService(private val baseUrl: String) {

    companion object {
        private var instance: ActiveCoursesService? = null

        /**
         * Reads course_base_url on every call, but only the first call uses it; later calls return
         * the stored instance even if the remote value has changed.
         */
        fun getInstance(): ActiveCoursesService {
            val baseUrl = RemoteConfigRepoImpl.getInstance().getString("course_base_url")
            if (instance == null) {
                instance = ActiveCoursesService(baseUrl)
            }
            return instance as ActiveCoursesService
        }
    }

    suspend fun getRecentPracticeCourses(request: UserProgressRequest?): Result<ActiveCoursesResponse> {
        val url = "${baseUrl}/get-recent-practice-courses"
        val response = KtorUtil.retryWithBackoff {
            val client = KtorUtil.client
            // runCatching covers both the POST and the body decoding, so a network error or an
            // undecodable reply becomes a failed Result, logged once per attempt.
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(request)
                }.body<ActiveCoursesResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
        return response
    }


    suspend fun getRecentSelfPacedCourses(request: UserProgressRequest?): Result<ActiveCoursesResponse> {
        val url = "${baseUrl}/get-recent-self-paced-courses"
        // Same flow as getRecentPracticeCourses; only the endpoint path differs.
        val response = KtorUtil.retryWithBackoff {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(request)
                }.body<ActiveCoursesResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
        return response
    }
}
