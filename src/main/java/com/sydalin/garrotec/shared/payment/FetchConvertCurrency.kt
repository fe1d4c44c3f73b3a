/*
 * Sends a currency-conversion request to the given endpoint as a JSON POST and decodes the reply
 * into a Result. The shared client comes from KtorUtil, and any failure is logged with the
 * endpoint.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.ConvertCurrencyRequest
import com.sydalin.garrotec.shared.payment.response.ConvertCurrencyResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.cancellation.CancellationException

suspend inline fun fetchConvertCurrency(
    endpoint: String,
    request: ConvertCurrencyRequest?
): Result<ConvertCurrencyResponse> {
    // The client is fetched outside runCatching, so anything thrown while getting it reaches the
    // caller instead of becoming a failed Result.
    val client = KtorUtil.getClient()
    // Any throwable from sending or decoding, other than cancellation, is logged and returned as a
    // failure, never thrown; cancellation is rethrown.
    return runCatching {
        val response = client.post {
            url(endpoint)
            contentType(ContentType.Application.Json)
            // The signature accepts a null request, and it is passed through as the body
            // unchanged.
            setBody<Any?>(request)
        }
        response.body<ConvertCurrencyResponse>()
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        Napier.e("Error occurred while making POST request to $endpoint", throwable)
    }
}
