package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.Serializable

/**
 * Property names match the JSON keys verbatim, with no SerialName mapping.
 */
@Serializable
data class ApiConfig(
    val base_url: String,
    val recommended_version: String,
    val version_definitions: Map<String, VersionDefinition>
)
