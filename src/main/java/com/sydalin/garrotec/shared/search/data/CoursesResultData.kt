/*
 * One course hit from a search response.
 */
package com.sydalin.garrotec.shared.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only snippet may be null, and the JSON key id fills uid.
 */
@Serializable
data class CoursesResultData(
    @SerialName("id") val uid: String,
    val title: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String,
    val snippet: String?,
)
