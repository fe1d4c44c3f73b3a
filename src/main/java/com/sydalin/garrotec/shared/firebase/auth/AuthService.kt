/*
 * Sends a JSON POST with a user id to the check-user-exists endpoint and returns the decoded reply
 * inside a Result, logging failures instead of throwing them. The companion object holds one
 * shared instance, which getInstance creates on its first call.
 */
package com.sydalin.garrotec.shared.firebase.auth

import com.sydalin.garrotec.shared.firebase.auth.request.CheckUserExistsRequest
import com.sydalin.garrotec.shared.firebase.auth.response.CheckUserExistsResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class AuthService(val baseUrl: String) {

    suspend fun checkUserExists(request: CheckUserExistsRequest?): Result<CheckUserExistsResponse> {
        // baseUrl is joined as is, so it should not end with a slash.
        val fullUrl = baseUrl + "/check-user-exists"
        val client = KtorUtil.getClient()
        // Request, network and body-decoding errors all become a failed Result, so callers check
        // it rather than catch.
        val result = runCatching {
            val builder = HttpRequestBuilder()
            builder.url(fullUrl)
            builder.contentType(ContentType.Application.Json)
            builder.setBody<Any?>(request)
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute()
            response.body<CheckUserExistsResponse>()
        }
        result.exceptionOrNull()?.let {
            Napier.e("Error occurred while making POST request to $fullUrl", it)
        }
        return result
    }

    companion object {
        /**
         * Public and mutable; assigning it directly changes what getInstance returns.
         */
        var instance: AuthService? = null

        /** The shared service; baseUrl is used only when it is first created. */
        fun getInstance(baseUrl: String): AuthService {
            if (instance == null) {
                instance = AuthService(baseUrl)
            }
            return instance as AuthService
        }
    }
}
