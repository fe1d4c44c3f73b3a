/*
 * Sends a table-caching request as JSON by POST to a base URL taken from remote config and decodes
 * the reply. Each attempt passed to KtorUtil.retry builds its own HTTP client, closes it
 * afterwards, logs any exception and returns the Result. The companion object keeps one shared
 * instance.
 */
package com.sydalin.garrotec.shared.contentService

import com.sydalin.garrotec.shared.contentService.request.CacheDatabaseRequest
import com.sydalin.garrotec.shared.contentService.response.CacheDatabaseResponse
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ContentService(private val baseUrl: String) {

    suspend fun cacheDatabaseTable(request: CacheDatabaseRequest): Result<CacheDatabaseResponse> {
        val url = "$baseUrl/cache_database_table"

        return KtorUtil.retry {
            val client = KtorUtil.createHttpClient(KtorUtil.getHttpClientEngine())
            // Catching here lets the client and engine be closed below even when the POST or
            // decoding throws.
            val result = runCatching {
                val httpResponse: HttpResponse = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                httpResponse.body<CacheDatabaseResponse>()
            }
            client.close()
            client.engine.close()
            result.exceptionOrNull()?.let {
                Napier.e("Error occurred while making POST request to $url", it)
            }
            result
        }
    }

    companion object {
        var instance: ContentService? = null

        // Creates the shared instance on first use
        fun getOrCreateInstance(): ContentService {
            val baseUrl = RemoteConfigRepoImpl.getInstance().getString("course_base_url")
            // The URL is read on every call but used only the first time, so later calls keep the
            // first instance's URL.
            if (instance == null) {
                instance = ContentService(baseUrl)
            }
            return instance as ContentService
        }
    }
}
