package com.sydalin.garrotec.shared.utils

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Creates the HttpClient, logging HTTP traffic and printing the HTTP status of each response.
 */
fun createHttpClient(engine: HttpClientEngine? = null): HttpClient {
    val config: HttpClientConfig<*>.() -> Unit = {
        install(ContentNegotiation) {
            // prettyPrint applies to request bodies this client serializes; the request classes'
            // defaults (user id, platform, app version) are sent too.
            json(Json { prettyPrint = true; encodeDefaults = true })
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) { println("HTTP Log: $message") }
            }
            // ALL logs headers and bodies of every request and response.
            level = LogLevel.ALL
            // Masks the Authorization header in those logs so bearer tokens are not printed.
            sanitizeHeader { header -> header.equals(HttpHeaders.Authorization, ignoreCase = true) }
        }
        HttpResponseValidator {
            // The validator only prints the status and throws nothing, so it lets non-2xx
            // responses through.
            validateResponse(KtorUtilCreateHttpClientLambda())
        }
    }
    return if (engine == null) HttpClient(config) else HttpClient(engine, config)
}

/**
 * Response validator that prints the HTTP status of every response.
 */
class KtorUtilCreateHttpClientLambda : suspend (HttpResponse) -> Unit {
    override suspend fun invoke(response: HttpResponse) {
        println("HTTP status: ${response.status}")
    }
}
