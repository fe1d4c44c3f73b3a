/*
 * Build-number bounds from JSON; max_build is required, while a missing min_build becomes null.
 */
package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BuildRange(
    @SerialName("min_build")
    val minBuild: Int? = null,
    @SerialName("max_build")
    val maxBuild: Int,
)
