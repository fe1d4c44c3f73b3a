/*
 * Lazily builds a log line showing a response's raw body text next to its HTTP status.
 */
package com.sydalin.garrotec.shared.utils

import io.ktor.client.statement.HttpResponse

class KtorUtilRawResponseMessage(private val response: HttpResponse, private val body: String) : () -> Any {
        override fun invoke(): Any { return "KtorUtil Raw Response: $body ||  HTTP Status: ${response.status}" }
    }
