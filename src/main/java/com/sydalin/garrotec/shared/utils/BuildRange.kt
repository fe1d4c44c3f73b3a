package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.Serializable

/**
 * min_build may be absent and decodes as null; max_build is required.
 */
@Serializable
data class BuildRange(
    val min_build: Int? = null,
    val max_build: Int,
)
