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

/**
 * Holds its base URL for life; the companion holder is filled by callers, never here.
 */
class SavedCourseService(val baseUrl: String) {
    companion object {
        var instance: SavedCourseService? = null
    }

    suspend fun modifySavedStatus(request: ModifySavedRequest?): Result<ModifySavedResponse> {
        var urlString = "$baseUrl/save-course"
        return KtorUtil.retry {
            // Every Throwable, cancellation included, is logged and wrapped, so callers always get
            // a Result, never an exception.
            try {
                val response = KtorUtil.getClient().post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                Result.success(response.body<ModifySavedResponse>())
            } catch (e: Throwable) {
                Napier.e("Error occurred while making POST request to $urlString", e)
                Result.failure(e)
            }
        }
    }
}
