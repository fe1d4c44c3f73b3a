/*
 * Serializable record pairing a path with its per-platform build ranges.
 */
package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.Serializable

@Serializable
data class VersionDefinition(
    val path: String,
    val platforms: Platforms
)
