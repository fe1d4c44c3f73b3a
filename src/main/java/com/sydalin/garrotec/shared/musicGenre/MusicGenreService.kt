/*
 * Posts an optional genre request as JSON to the configured base URL and returns the decoded
 * GetAllMusicGenreResponse inside a Result. runCatching catches a failed request or decode, logs
 * it with the URL, and keeps it in the Result instead of throwing. The method returns whatever
 * KtorUtil.executeRequest yields for that block.
 */
package com.sydalin.garrotec.shared.musicGenre

import com.sydalin.garrotec.shared.musicGenre.request.GetAllMusicGenreRequest
import com.sydalin.garrotec.shared.musicGenre.response.GetAllMusicGenreResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class MusicGenreService(val baseUrl: String) {

    companion object {
        /**
         * Shared mutable slot that stays null until assigned, since this class never sets it.
         */
        var instance: MusicGenreService? = null
    }

    suspend fun getAllMusicGenre(request: GetAllMusicGenreRequest?): Result<GetAllMusicGenreResponse> {
        val url = "$baseUrl/get-music-genres"
        val response = KtorUtil.executeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    // The explicit Any? type argument lets the nullable request be passed as the
                    // body without a cast.
                    setBody<Any?>(request)
                }.body<GetAllMusicGenreResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }
}
