/*
 * Posts a request as JSON to the get-user-uploads endpoint under a configured base URL and decodes
 * the reply as GetUserUploadsResponse. Exceptions are captured into a Result, logged, and returned
 * through KtorUtil.retry.
 */
package com.sydalin.garrotec.shared.song

import com.sydalin.garrotec.shared.song.request.GetUserUploadedSongsRequest
import com.sydalin.garrotec.shared.song.response.GetUserUploadsResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SongService {
    companion object {
        /**
         * Nothing in this class assigns it, so it stays null until set elsewhere.
         */
        var instance: SongService? = null
    }
    val baseUrl: String

    constructor(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    suspend fun getUserUploadedSongs(request: GetUserUploadedSongsRequest?): Result<GetUserUploadsResponse> {
        val url = "$baseUrl/get-user-uploads"
        return KtorUtil.retry {
            runCatching {
                KtorUtil.client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(request)
                }.body<GetUserUploadsResponse>()
            }.onFailure {
                // Logging runs inside the retried block, so each failed attempt logs while its
                // failure stays in the Result.
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
    }
}
