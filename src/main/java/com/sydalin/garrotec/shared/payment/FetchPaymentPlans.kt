/*
 * Fetches payment plans by posting the request as JSON to the given endpoint, using the client
 * from KtorUtil, and returns the decoded reply in a Result. Because the function is inline, its
 * body is copied into each caller.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.PaymentPlansRequest
import com.sydalin.garrotec.shared.payment.response.PaymentPlansResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend inline fun fetchPaymentPlans(
    endpoint: String,
    request: PaymentPlansRequest?
): Result<PaymentPlansResponse> {
    val client = KtorUtil.getClient()
    // Every throwable from sending or decoding, cancellation included, is logged with the endpoint
    // and returned as a failure rather than thrown.
    return runCatching {
        val response = client.post {
            url(endpoint)
            contentType(ContentType.Application.Json)
            setBody<Any?>(request)
        }
        response.body<PaymentPlansResponse>()
    }.onFailure { throwable ->
        Napier.e("Error occurred while making POST request to $endpoint", throwable)
    }
}
