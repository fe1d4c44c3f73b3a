/*
 * Sends course queries to a remote service as JSON POST requests and returns the decoded replies
 * as Result values. A single shared instance is built lazily from a base URL read from remote
 * config. Both request methods append their own path to that URL. Each call runs inside
 * KtorUtil.retry, where any thrown error is caught, logged and returned as a failed Result.
 */
package com.sydalin.garrotec.shared.course

import com.sydalin.garrotec.shared.course.request.GetCoursesRequest
import com.sydalin.garrotec.shared.course.request.GetSelfPacedCoursesRequest
import com.sydalin.garrotec.shared.course.response.GetPracticeCourseResponse
import com.sydalin.garrotec.shared.course.response.GetSelfPacedCoursesResponse
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class CourseService(private val baseUrl: String) {
    companion object {
        private var instance: CourseService? = null
        fun getInstance(): CourseService {
            // The config value is read on every call, but only the first call uses it; later calls
            // return the existing instance even if the configured URL has changed.
            val url = RemoteConfigRepoImpl.getInstance().getConfigString("course_base_url")
            if (instance == null){
                instance = CourseService(url)
            }
            return instance as CourseService
        }
    }

    suspend fun getPracticeCourses(request: GetCoursesRequest): Result<GetPracticeCourseResponse> {
        val url = "$baseUrl/get-practice-courses"

        return KtorUtil.retry {
            // runCatching turns any exception from getting the client, sending the request or
            // decoding the body into a failed Result, which onFailure logs and passes on
            // unchanged.
            runCatching {
                val client = KtorUtil.getClient()
                val response = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                return@runCatching response.body<GetPracticeCourseResponse>()
            }.onFailure { error ->
                Napier.e("Error occurred while making POST request to $url", error)
            }
        }
    }

    /**
     * Same flow as getPracticeCourses, differing only in path and response type.
     */
    suspend fun getSelfPacedCourses(request: GetSelfPacedCoursesRequest): Result<GetSelfPacedCoursesResponse> {
        val url = "$baseUrl/get-self-paced-courses"

        return KtorUtil.retry {
            runCatching {
                val client = KtorUtil.getClient()
                val response = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                return@runCatching response.body<GetSelfPacedCoursesResponse>()
            }.onFailure { error ->
                Napier.e("Error occurred while making POST request to $url", error)
            }
        }
    }

}
