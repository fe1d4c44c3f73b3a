/*
 * Sends a coupon code redemption request to a url chosen by the caller and returns the decoded
 * reply, or the thrown error, inside a Result.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.CouponCodeRedeemRequest
import com.sydalin.garrotec.shared.payment.response.CouponCodeRedeemResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Posts the request as JSON to the given url; a failure is logged and returned in the Result.
internal suspend fun postCouponCodeRedeem(
    url: String,
    request: CouponCodeRedeemRequest?
): Result<CouponCodeRedeemResponse> {
    // The client is taken from KtorUtil rather than built here, so this function neither
    // configures nor closes it.
    val client = KtorUtil.httpClient
    // Errors from sending, the network or decoding the reply all become a failed Result, so none
    // of them propagate to the caller.
    return runCatching {
        client.post(url) {
            contentType(ContentType.Application.Json)
            setBody<Any?>(request)
        }.body<CouponCodeRedeemResponse>()
    }.onFailure { e ->
        Napier.e("Error occurred while making POST request to $url", e)
    }
}
