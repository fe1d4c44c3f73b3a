/*
 * Server reply holding the uploaded songs list under body, plus a numeric statusCode.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.annotations.SerializedName

internal data class GetUserUploadsResponse(
    @SerializedName("body") val body: List<UserUploadedSongsData>,
    @SerializedName("statusCode") val statusCode: Int,
)
