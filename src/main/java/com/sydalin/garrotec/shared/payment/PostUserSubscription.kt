/*
 * Posts a user subscription request as JSON to the given URL and returns the decoded subscription
 * response, or the error, wrapped in a Result.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.GetUserSubscriptionRequest
import com.sydalin.garrotec.shared.payment.response.GetUserSubscriptionResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun postUserSubscription(
    url: String,
    request: GetUserSubscriptionRequest?
): Result<GetUserSubscriptionResponse> {
    val client = KtorUtil.getClient()
    // Any exception raised while posting or decoding is captured as a failed Result, which is
    // logged with the URL and then returned unchanged to the caller.
    return runCatching {
        client.post(urlString = url) {
            contentType(type = ContentType.Application.Json)
            // The body is sent with a generic body type; a null request goes out as an empty body
            setBody<Any?>(body = request)
        }.body<GetUserSubscriptionResponse>()
    }.onFailure { exception ->
        Napier.e("Error occurred while making POST request to $url", exception)
    }
}
