/*
 * Holds one uploaded song as the server sends it, plus a mapper to the domain UserUploadedSongs
 * type.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.domain.model.library.UserUploadedSongs

/**
 * One song the user uploaded, as the uploads list sends it.
 */
data class UserUploadedSongsData(
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("status") val status: String,
    @SerializedName("title") val title: String,
    @SerializedName("uid") val uid: String,
)

/**
 * Only createdAt is nullable, and a null becomes an empty string. Status, title and uid pass
 * through unchanged.
 */
fun UserUploadedSongsData.toUserUploadedSongs() = UserUploadedSongs(
    createdAt = createdAt ?: "",
    status = status,
    title = title,
    uid = uid,
)
