package com.sydalin.garrotec.shared.utils

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import kotlinx.coroutines.delay

object KtorUtil {
    /**
     * One client is built on first use and shared by every caller.
     */
    @get:JvmName("client")
    val client: HttpClient by lazy {
        createHttpClient()
    }

    fun getClient(): HttpClient = client

    // The same shared client under the other names the services call it by.
    @get:JvmName("httpClientProperty")
    val httpClient: HttpClient get() = client
    fun httpClient(): HttpClient = client
    fun getHttpClient(): HttpClient = client

    fun getHttpClientEngine(): HttpClientEngine = CIO.create()

    /** A new client on the given engine, configured like the shared one. */
    fun createHttpClient(engine: HttpClientEngine): HttpClient =
        com.sydalin.garrotec.shared.utils.createHttpClient(engine)

    // The retrying runner under the other names the services call it by.
    suspend fun <T> makeRequest(block: suspend () -> T): T = retry(block)
    suspend fun <T> runRequest(block: suspend () -> T): T = retry(block)
    suspend fun <T> withRetry(block: suspend () -> T): T = retry(block)
    suspend fun <T> execute(block: suspend () -> T): T = retry(block)
    suspend fun <T> executeRequest(block: suspend () -> T): T = retry(block)
    suspend fun <T> runCatchingIgnoreCancel(block: suspend () -> T): T = retry(block)

    /** Sends body to url with the given method and headers and decodes the response as T. */
    suspend inline fun <reified T> request(
        url: String,
        method: HttpMethod,
        body: Any,
        headers: Map<String, String> = emptyMap()
    ): T = getClient().request(url) {
        this.method = method
        headers { headers.forEach { (name, value) -> append(name, value) } }
        setBody(body)
    }.body()

    suspend fun <T> retry(block: suspend () -> T): T {
        return retryWithBackoff(block = block)
    }

    suspend fun <T> retryWithBackoff(
        maxRetries: Int = 3,
        initialDelay: Long = 1000,
        maxDelay: Long = 10000,
        factor: Double = 2.0,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay
        // Makes maxRetries attempts in total. The last one runs outside the try, so its exception
        // reaches the caller. With maxRetries of 1 or less, block runs once.
        repeat(maxRetries - 1) {
            try {
                return block()
            } catch (e: Exception) {
                println("Retrying after ${currentDelay} ms")
                delay(currentDelay)
                // Defaults give waits of 1000 then 2000 ms; further waits double but never exceed
                // maxDelay (10000).
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            }
        }

        // Final attempt
        return block()
    }
}
