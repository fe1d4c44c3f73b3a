/*
 * Posts a user progress request to the completed-courses endpoint and returns the decoded response
 * as a Result instead of throwing. The base URL comes from remote config under "course_base_url"
 * and is fixed when the single instance is first created. Each request runs inside
 * KtorUtil.withRetry, and failures are logged before they are returned.
 */
package com.sydalin.garrotec.shared.userProgress.completedCourses

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userProgress.completedCourses.response.CompletedCoursesResponse
import com.sydalin.garrotec.shared.userProgress.request.UserProgressRequest
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class CompletedCoursesService(private val baseUrl: String) {

    companion object{
        private var instance: CompletedCoursesService? = null

        fun getInstance() : CompletedCoursesService {
            // The config value is read on every call, but only the first call's value is passed to
            // the constructor, so later config changes do not reach the existing instance.
            val baseUrl = RemoteConfigRepoImpl.getInstance().getString("course_base_url")
            if (instance == null) instance = CompletedCoursesService(baseUrl)
            return instance as CompletedCoursesService
        }
    }

    suspend fun getCompletedCourses(request :UserProgressRequest?) : Result<CompletedCoursesResponse> {
        val url = "${baseUrl}/get-completed-courses"
        return KtorUtil.withRetry {
            // runCatching turns request and body-decoding exceptions into a failed Result, which
            // the repository checks with isSuccess.
            runCatching {
                KtorUtil.httpClient().post {
                    url(url)
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<CompletedCoursesResponse>()
            }
                .onFailure {
                Napier.e("Error occurred while making POST request to $url", it) }
        }
    }
}
