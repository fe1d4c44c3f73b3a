/*
 * Sends a change to a course's saved status to the server as a JSON POST and returns the outcome
 * as a Result. modifySavedStatus builds "$baseUrl/save-course" from the constructor's base URL. It
 * posts the request through KtorUtil's shared client inside KtorUtil.retry, and decodes the reply
 * as ModifySavedResponse.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses

import com.sydalin.garrotec.shared.userProgress.savedCourses.request.ModifySavedRequest
import com.sydalin.garrotec.shared.userProgress.savedCourses.response.ModifySavedResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.cancellation.CancellationException

class SavedCourseService(val baseUrl: String) {
    companion object {
        /**
         * Starts null, and callers create and store the shared service here themselves.
         */
        var instance: SavedCourseService? = null
    }

    suspend fun modifySavedStatus(request: ModifySavedRequest?): Result<ModifySavedResponse> {
        var urlString = "$baseUrl/save-course"
        return KtorUtil.retry {
            // Every Throwable except cancellation is logged and wrapped, so callers get a Result;
            // cancellation is rethrown.
            try {
                val response = KtorUtil.getClient().post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                // A reply that cannot be decoded throws here and becomes a failure Result in the
                // catch below.
                Result.success(response.body<ModifySavedResponse>())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Napier.e("Error occurred while making POST request to $urlString", e)
                Result.failure(e)
            }
        }
    }
}
