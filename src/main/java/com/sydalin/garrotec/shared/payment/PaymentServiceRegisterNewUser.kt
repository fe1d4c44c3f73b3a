/*
 * Sends a registration request as JSON in a POST to the given URL through the shared Ktor client
 * and decodes the reply as RegisterNewUserResponse. Any exception thrown while sending or decoding
 * is logged with Napier and returned as a failed Result instead of being thrown.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.payment.request.RegisterNewUserRequest
import com.sydalin.garrotec.shared.payment.response.RegisterNewUserResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun registerNewUserResponse(url :String ,request: RegisterNewUserRequest?): kotlin.Result<RegisterNewUserResponse> {

    val client = KtorUtil.client

    // runCatching catches every Throwable, so callers must check the returned Result.
    val result = runCatching {
        val response: HttpResponse =
            client.post(url) {
                contentType(ContentType.Application.Json)

                // A null request is sent as an empty body
                setBody<Any?>(request)
            }

        // Decoding throws if the reply body does not match RegisterNewUserResponse, which also
        // ends as a failure.
        return@runCatching response.body<RegisterNewUserResponse>()
    }
    result.onFailure { error ->
        Napier.e("Error occurred while making POST request to $url", error)
    }

    return result
}
