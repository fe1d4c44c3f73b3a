/*
 * Decodes one course search hit from JSON, where the keys id and thumbnail_url fill uid and
 * thumbnailUrl.
 */
package com.sydalin.garrotec.shared.globalsearch.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoursesResultData(
    @SerialName("id")
    val uid: String,
    val title: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String,
    val snippet: String?
)
