/*
 * Serializable reply carrying a nullable list of uploaded-song data plus a numeric status code.
 */
package com.sydalin.garrotec.shared.song.response

import com.sydalin.garrotec.shared.song.data.UserUploadedSongsData
import kotlinx.serialization.Serializable

@Serializable
data class GetUserUploadsResponse(
    val body: List<UserUploadedSongsData>?,
    val statusCode: Int
)
