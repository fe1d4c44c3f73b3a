package com.sydalin.garrotec.shared.utils

import io.ktor.client.HttpClient
import kotlinx.coroutines.delay

object KtorUtil {
    /**
     * One client is built on first use and shared by every caller.
     */
    private val client: HttpClient by lazy {
        createHttpClient()
    }

    fun getClient(): HttpClient = client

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
