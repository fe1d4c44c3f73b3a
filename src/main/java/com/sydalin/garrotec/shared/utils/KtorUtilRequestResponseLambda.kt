/*
 * Appends an Authorization header carrying the token under the Bearer scheme to a request's
 * headers builder.
 */
package com.sydalin.garrotec.shared.utils

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

class KtorUtilRequestResponseLambda(val token: String) : (HeadersBuilder) -> Unit {
        override fun invoke(headers: HeadersBuilder) {
            headers.append(HttpHeaders.Authorization, "Bearer $token")}
    }
