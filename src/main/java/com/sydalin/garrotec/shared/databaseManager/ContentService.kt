/*
 * Posts a cache request for one database table as JSON to the configured base URL and decodes the
 * reply into CacheDatabaseResponse. Errors are wrapped in a Result, logged, and then returned to
 * the caller. A single shared instance can be kept in the companion so callers reuse it.
 */
package com.sydalin.garrotec.shared.databaseManager

import com.sydalin.garrotec.shared.databaseManager.request.CacheDatabaseRequest
import com.sydalin.garrotec.shared.databaseManager.response.CacheDatabaseResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class ContentService (private val baseUrl: String)  {
    companion object{
        /**
         * Set by callers on first use; once set, it keeps the base URL it was created with.
         */
        var instance : ContentService? = null
    }

    suspend fun cacheDatabaseTable(
        request: CacheDatabaseRequest?
    ): Result<CacheDatabaseResponse> {
        val url = "$baseUrl/cache_database_table"
        return KtorUtil.retry {
            // runCatching turns any thrown error, including the HTTP status error that
            // expectSuccess raises for a non-2xx reply, into a failed Result instead of an
            // exception.
            runCatching {
                val client = KtorUtil.getClient()
                val builder = HttpRequestBuilder().apply {
                    url(url)
                    contentType(ContentType.Application.Json)
                    // A null request is sent as an empty body
                    setBody<Any?>(request)
                    method = HttpMethod.Post
                    expectSuccess = true
                }
                HttpStatement(builder, client).execute().body<CacheDatabaseResponse>()
            }.onFailure { throwable ->
                Napier.e("Error occurred while making POST request to $url", throwable)
            }
        }
    }
}
