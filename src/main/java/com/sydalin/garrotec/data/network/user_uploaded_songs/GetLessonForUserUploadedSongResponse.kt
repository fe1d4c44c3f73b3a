/*
 * Wraps a status code and a body that carries JSON text; parseLessonDetailsBody decodes that text
 * with a new Gson instance into a LessonDetailsBody.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class GetLessonForUserUploadedSongResponse(
    @SerializedName("body")
    val body: String?,
    @SerializedName("statusCode")
    val statusCode: Int,
) {
    fun parseLessonDetailsBody(): LessonDetailsBody {
        return Gson().fromJson(body, LessonDetailsBody::class.java)
    }
}
