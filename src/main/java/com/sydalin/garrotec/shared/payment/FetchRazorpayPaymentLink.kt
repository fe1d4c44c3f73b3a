/*
 * Asks the given endpoint to create a Razorpay payment by posting the request as JSON. It returns
 * the decoded response, or the logged failure, in a Result.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.shared.payment.response.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend inline fun fetchRazorpayPaymentLink(
    endpoint: String,
    request: CreateRazorpayPaymentRequest?
): Result<CreateRazorpayPaymentResponse> {
    // The client is fetched before runCatching, so an exception thrown here goes to the caller
    // rather than being wrapped.
    val client = KtorUtil.getClient()
    return runCatching {
        val response = client.post {
            url(endpoint)
            contentType(ContentType.Application.Json)
            setBody<Any?>(request)
        }
        // A body that cannot be decoded into this response type fails the Result just as a network
        // error does.
        response.body<CreateRazorpayPaymentResponse>()
    }.onFailure { throwable ->
        Napier.e("Error occurred while making POST request to $endpoint", throwable)
    }
}
