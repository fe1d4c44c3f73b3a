/*
 * Sends a user-activity record as a JSON POST to the log-user-activity path under a base URL and
 * decodes the reply. Any failure is logged and returned inside a Result instead of being thrown.
 * The companion holds one shared, mutable instance.
 */
package com.sydalin.garrotec.shared.userActivity

import com.sydalin.garrotec.shared.userActivity.request.LogUserActivityRequest
import com.sydalin.garrotec.shared.userActivity.response.LogUserActivityResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class UserActivityService(private val baseUrl:String) {

    suspend fun logUserActivity(request: LogUserActivityRequest?): Result<LogUserActivityResponse> {
        val url = "$baseUrl/log-user-activity"
        val client = KtorUtil.client
        // Network, HTTP and decoding failures all end up as a failed Result here, so callers must
        // check the Result rather than catch.
        return runCatching {
            client.post(url) {
                contentType(ContentType.Application.Json)
                setBody(request)
            }.body<LogUserActivityResponse>()
        }.onFailure {
            Napier.e("Error occurred while making POST request to $url", it)
        }
    }

    companion object {
        /**
         * Starts null and is set on first use by the repository, which then keeps reusing it with
         * the base URL it was first built from.
         */
        var instance: UserActivityService? = null
    }
}
