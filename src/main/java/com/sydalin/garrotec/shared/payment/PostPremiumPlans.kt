/*
 * Posts a premium plans request as JSON to the given URL and returns the decoded premium plans
 * response, or the error, wrapped in a Result.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.PremiumPlansRequest
import com.sydalin.garrotec.shared.payment.response.PremiumPlansResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun postPremiumPlans(
    url: String,
    request: PremiumPlansRequest?
): Result<PremiumPlansResponse> {
    val client = KtorUtil.getClient()
    // Exceptions from the call or from decoding the reply become a failed Result; the onFailure
    // step logs them without changing what callers receive.
    return runCatching {
        client.post(urlString = url) {
            contentType(type = ContentType.Application.Json)
            // The body is sent with a generic body type; a null request goes out as an empty body
            setBody<Any?>(body = request)
        }.body<PremiumPlansResponse>()
    }.onFailure { exception ->
        Napier.e("Error occurred while making POST request to $url", exception)
    }
}
