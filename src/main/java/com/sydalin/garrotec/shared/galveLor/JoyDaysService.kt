package com.sydalin.garrotec.shared.galveLor

import com.sydalin.garrotec.shared.galveLor.request.GalveLorRequest
import com.sydalin.garrotec.shared.galveLor.response.GalveLorNetworkResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class JoyDaysService(private val baseUrl: String) {

    companion object {
        /**
         * Single shared instance. baseUrl is used only on the first call to getInstance and is
         * ignored on every later call.
         */
        var instance: JoyDaysService? = null
        fun getInstance(
            baseUrl: String
        ): JoyDaysService {
            if (instance == null) {
                instance = JoyDaysService(baseUrl)
            }
            return instance as JoyDaysService
        }
    }

    /**
     * Makes a POST request to the joy days endpoint.
     *
     * @param request The GalveLorRequest object sent as the request body.
     * @return A Result holding the GalveLorNetworkResponse, or the error raised while making the request or parsing the response.
     * @see GalveLorRequest, GalveLorNetworkResponse, Result
     */
    suspend fun getJoyDays(request: GalveLorRequest?): Result<GalveLorNetworkResponse> {
        // Construct the endpoint
        val endpoint = "/get-joy-days"
        // Construct the URL
        val url = "$baseUrl$endpoint"

        return KtorUtil.retry {
            // Make a POST request
            val httpClient = KtorUtil.client

            // Both the request and the body parsing sit inside runCatching, so a network or
            // deserialisation error becomes a failed Result rather than a thrown exception.
            val result = runCatching {
                val responseBody: HttpResponse = httpClient
                    .post {
                        url(url)
                        contentType(ContentType.Application.Json)
                        setBody(request)
                    }
                responseBody.body<GalveLorNetworkResponse>()
            }

            // Log the error
            result.exceptionOrNull()?.let {
                Napier.e("Error occurred while making POST request to $url", it)
            }
            // The Result is returned unchanged after logging, so a failure still reaches
            // KtorUtil.retry and the caller.
            result
        }
    }
}
