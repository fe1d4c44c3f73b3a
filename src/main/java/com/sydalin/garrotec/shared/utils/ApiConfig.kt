package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys are snake_case; the properties carry the names the Koin definition reads.
 */
@Serializable
data class ApiConfig(
    @SerialName("base_url")
    val baseUrl: String,
    @SerialName("recommended_version")
    val recommendedVersion: String,
    @SerialName("version_definitions")
    val versionDefinitions: Map<String, VersionDefinition>
)
