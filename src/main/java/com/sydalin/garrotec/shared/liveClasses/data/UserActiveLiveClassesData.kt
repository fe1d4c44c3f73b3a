/*
 * Serializable record of a user's place in a live class, with snake_case JSON keys mapped to
 * camelCase properties.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only thumbnail has a default, so every other key must be present when decoding, while a missing
 * thumbnail becomes null.
 */
@Serializable
data class UserActiveLiveClassesData(
    @SerialName("active") val active: Boolean,
    @SerialName("live_class_id") val liveClassId: String,
    @SerialName("next_class_date") val nextClassDate: String,
    @SerialName("next_class_time") val nextClassTime: String,
    @SerialName("user_id") val userId: String,
    @SerialName("video_call_link") val videoCallLink: String,
    @SerialName("thumbnail") val activeClassThumbnail: String? = null,
)
