package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.sydalin.garrotec.domain.model.library.UserUploadedSongs

/**
 * Copies createdAt, status, title and uid by name into the domain model.
 */
fun UserUploadedSongsData.toUserUploadedSongs() = UserUploadedSongs(
    createdAt = createdAt,
    status = status,
    title = title,
    uid = uid,
)
