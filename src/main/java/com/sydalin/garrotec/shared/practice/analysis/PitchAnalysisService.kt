/*
 * Sends a pitching session to the analysis endpoint and returns the decoded result.
 * submitSessionData serializes the request to pretty-printed JSON, gzips it in memory with okio,
 * posts the bytes through KtorUtil with a gzip Content-Encoding header, then logs the response via
 * printLogs. Any failure in serialization, compression or the request is logged and rethrown to
 * the caller.
 */
package com.sydalin.garrotec.shared.practice.analysis

import com.sydalin.garrotec.shared.practice.analysis.model.PitchAnalysisRequest
import com.sydalin.garrotec.shared.practice.analysis.model.PitchAnalysisResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSink
import okio.buffer

/**
 * Service for pitch analysis using Ktor.
 */
class PitchAnalysisService(private val baseUrl: String) {

    suspend fun submitSessionData(request: PitchAnalysisRequest): PitchAnalysisResponse {
        val url = "$baseUrl/analysis/pitching"
        Napier.d { "PitchAnalysisService: Submitting session data to $url: $request" }
        val json = Json { prettyPrint = true }
        return runCatching {
            val requestJsonString = json.encodeToString(PitchAnalysisRequest.serializer(), request)
            Napier.d("PitchAnalysisService Uncompressed Request Body (JSON): $requestJsonString")

            // The request body is sent gzip-compressed
            val buffer = Buffer()
            val sink = GzipSink(buffer).buffer()
            sink.write(requestJsonString.encodeUtf8())
            // Closing the sink flushes the compressed data and writes the gzip trailer into the
            // buffer, so it must happen before the buffer is read.
            sink.close()
            val compressedBody = buffer.readByteArray()
            // Only for the size log: the UTF-8 byte length of the uncompressed JSON.
            val originalSize = requestJsonString.encodeToByteArray().size
            Napier.d(
                "PitchAnalysisService: Original JSON size: $originalSize bytes. " +
                    "Compressed size: ${compressedBody.size} bytes."
            )

            val success = KtorUtil.request<PitchAnalysisResponse>(
                url = url,
                method = HttpMethod.Post,
                body = compressedBody,
                headers = mapOf(HttpHeaders.ContentEncoding to "gzip")
            )
            // Reuses the same Json instance, so the response is logged pretty-printed like the
            // request.
            printLogs(json, success)
            success
        }.onFailure { e ->
            Napier.e("PitchAnalysisService submitSessionData failed", e)
        }.getOrThrow()
    }

    private fun printLogs(json: Json, response: PitchAnalysisResponse) {
        // A logging failure is caught here so that a valid response is still returned.
        try {
            val responseJsonString = json.encodeToString(PitchAnalysisResponse.serializer(), response)
            Napier.d("PitchAnalysisService Response Body (JSON): $responseJsonString")
        } catch (e: Exception) {
            Napier.e("Failed to serialize PitchAnalysisResponse for logging", e)
            Napier.d("PitchAnalysisService Response Body (toString): $response") // Fallback
        }
    }

}
