/*
 * Posts a practice-time request as JSON to the server's get-available-practice-time endpoint and
 * decodes the reply. The call runs inside KtorUtil.retry, and any exception is logged with Napier
 * and returned as a failed Result rather than thrown.
 */
package com.sydalin.garrotec.shared.practice

import com.sydalin.garrotec.shared.practice.request.GetAvailablePracticeTimeRequest
import com.sydalin.garrotec.shared.practice.response.GetAvailablePracticeTimeResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * baseUrl is the prefix that every endpoint path here is appended to.
 */
internal class PracticeService(private val baseUrl: String){
    companion object {
        /**
         * Null until its first use builds it (GlobalRepository.getAvailablePracticeTime).
         */
        var instance: PracticeService? = null
    }

    suspend fun getAvailablePracticeTime(request: GetAvailablePracticeTimeRequest): Result<GetAvailablePracticeTimeResponse> {
        val requestUrl = "${baseUrl}/get-available-practice-time"

        return KtorUtil.retry {
            // The client is fetched inside the retry block, so each attempt asks
            // KtorUtil.getClient for one.
            val client: HttpClient = KtorUtil.getClient()

            // runCatching turns network and decoding errors into Result.failure, which is the
            // value KtorUtil.retry receives.
            runCatching {
                client.post(requestUrl) {
                    contentType(ContentType.Application.Json)
                    setBody<Any>(request)
                }.body<GetAvailablePracticeTimeResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $requestUrl", e)
            }
        }
    }
}
