/*
 * Wraps three POST endpoints for live classes. Each method builds a URL from a base address read
 * from remote config, sends its request as JSON through the shared Ktor client, and decodes the
 * reply into a typed response. Failures are logged and returned inside a Result, not thrown.
 * Callers get the object through getOrCreateInstance before calling any endpoint.
 */
package com.sydalin.garrotec.shared.liveClasses

import com.sydalin.garrotec.shared.course.request.GetCoursesRequest
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.liveClasses.request.GetLiveClassesRequest
import com.sydalin.garrotec.shared.liveClasses.request.RecordLiveClassesLeadRequest
import com.sydalin.garrotec.shared.liveClasses.response.GetLiveClassesResponse
import com.sydalin.garrotec.shared.liveClasses.response.GetUserLiveClassesResponse
import com.sydalin.garrotec.shared.liveClasses.response.RecordLiveClassesLeadResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class LiveClassService(private val baseUrl: String) {
    companion object {
        /**
         * Holds the single instance, created by the first getOrCreateInstance call and reused
         * afterwards.
         */
        private var instance: LiveClassService? = null

        fun getOrCreateInstance(): LiveClassService {
            // The config value is read on every call, but only the first call's value is used. A
            // later change to course_base_url does not reach the instance that already exists.
            val baseUrl = RemoteConfigRepoImpl.getInstance().getStringValue("course_base_url")
            if (instance == null)
                instance = LiveClassService(baseUrl)
            return instance as LiveClassService
        }
    }

    suspend fun getLiveClasses(getLiveClassesRequest: GetLiveClassesRequest): Result<GetLiveClassesResponse> {
        val urlString = "$baseUrl/get-live-classes"
        val response = KtorUtil.runCatchingIgnoreCancel {
            val client = KtorUtil.client
            // The inner runCatching turns request, HTTP and decoding errors into a failed Result
            // so they can be logged. onFailure only logs and passes that Result through unchanged.
            runCatching {
                client.post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody<Any>(getLiveClassesRequest)
                }.body<GetLiveClassesResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $urlString", e)
            }
        }
        return response
    }

    /**
     * The request type is GetCoursesRequest, not a live-class request, and the reply is decoded as
     * GetUserLiveClassesResponse.
     */
    suspend fun getUserLiveClasses(getCoursesRequest: GetCoursesRequest): Result<GetUserLiveClassesResponse> {
        val urlString = "$baseUrl/get-user-live-classes"
        val response = KtorUtil.runCatchingIgnoreCancel {
            val client = KtorUtil.client
            runCatching {
                client.post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody<Any>(getCoursesRequest)
                }.body<GetUserLiveClassesResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $urlString", e)
            }
        }
        return response
    }

    /**
     * Follows the same request, log and Result pattern as the two methods above, posting to
     * record-live-class-lead.
     */
    suspend fun recordLiveClassLead(
        recordLiveClassesLeadRequest: RecordLiveClassesLeadRequest
    ): Result<RecordLiveClassesLeadResponse> {
        val urlString = "$baseUrl/record-live-class-lead"
        val response = KtorUtil.runCatchingIgnoreCancel {
            val client = KtorUtil.client
            runCatching {
                client.post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody<Any>(recordLiveClassesLeadRequest)
                }.body<RecordLiveClassesLeadResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $urlString", e)
            }
        }
        return response
    }
}
