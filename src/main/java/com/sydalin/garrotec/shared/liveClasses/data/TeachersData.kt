/*
 * Serializable teacher entry in which name may be null but thumbnail has no default, so decoding
 * fails when thumbnail is absent.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeachersData(
    @SerialName("name") val teacherName: String?,
    @SerialName("thumbnail") val thumbnailTeacher: String,
)
