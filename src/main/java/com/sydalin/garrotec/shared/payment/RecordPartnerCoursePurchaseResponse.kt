/*
 * Reports a partner course payment to a url chosen by the caller and returns the reply, decoded as
 * CheckRazorPayPaymentStatusResponse, or the thrown error, inside a Result.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.shared.payment.response.CheckRazorPayPaymentStatusResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Posts the request as JSON to the given url; a failure is logged and returned in the Result.
internal suspend fun recordPartnerCoursePurchaseResponse(
    url: String,
    request: PartnerCoursesPaymentInfoRequest?
): Result<CheckRazorPayPaymentStatusResponse> {
    val client = KtorUtil.httpClient
    // onFailure only logs and passes the same Result on, so the caller still gets the original
    // exception.
    return runCatching {
        // A reply body that does not decode into the expected response type throws here and is
        // caught by runCatching.
        client.post(url) {
            contentType(ContentType.Application.Json)
            setBody<Any?>(request)
        }.body<CheckRazorPayPaymentStatusResponse>()
    }.onFailure { e ->
        Napier.e("Error occurred while making POST request to $url", e)
    }
}
