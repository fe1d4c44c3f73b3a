/*
 * Sends a nullable request as JSON by POST to one of two endpoints under a base URL from remote
 * config, and decodes the reply into a typed response wrapped in a Result. Both calls build the
 * URL the same way, run inside KtorUtil.runRequest, and log failures through Napier. getInstance
 * hands out one shared service.
 */
package com.sydalin.garrotec.shared.obnoRa

import com.sydalin.garrotec.shared.obnoRa.request.ObnoRaRequest
import com.sydalin.garrotec.shared.obnoRa.response.ObnoRaResponse
import com.sydalin.garrotec.shared.obnoRa.response.UserClapsResponse
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ObnoRaService private constructor(private val baseUrl: String){
    suspend fun getObnoRa(request: ObnoRaRequest?): Result<ObnoRaResponse> {
        val endPoint = "/get-obnora"
        val url = baseUrl + endPoint
        val response = KtorUtil.runRequest {
            val client = KtorUtil.getHttpClient()
            // runCatching turns network and decoding exceptions into a failed Result, and the
            // error is logged before it is returned.
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(request)
                }.body<ObnoRaResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    suspend fun getUserClaps(request: ObnoRaRequest?): Result<UserClapsResponse> {
        val endPoint = "/get-user-claps"
        val url = baseUrl + endPoint
        val response = KtorUtil.runRequest {
            val client = KtorUtil.getHttpClient()
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(request)
                }.body<UserClapsResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    companion object{
        @get:JvmName("instance")
        var instance:ObnoRaService? = null
        fun getInstance(): ObnoRaService {
            // The config value is read on every call but used only when no instance exists yet, so
            // a later change to the URL does not reach the existing service.
            val baseUrl = RemoteConfigRepoImpl.getInstance().getConfigString("social_api_url")
            if(instance == null){
                instance = ObnoRaService(baseUrl)
            }
            // Because instance is a public var, setting it to null makes the next call build a new
            // service with the current URL.
            return instance as ObnoRaService
        }
    }
}
