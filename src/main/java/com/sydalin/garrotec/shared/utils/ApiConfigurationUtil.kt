/*
 * Builds the API base URL for a client build. It decodes a JSON config and keeps the version
 * definitions whose build range for the given platform contains versionCode. From those it prefers
 * the recommended version, and otherwise takes the highest-numbered one. It then appends that
 * version's path to the config's base URL.
 */
package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.json.Json

class ApiConfigurationUtil {

    private fun parseVersion(version: String): Int {
        // A key such as "v12" gives 12, while a key that is not a number after the prefix gives
        // -1, so it ranks lowest.
        return version.removePrefix("v").toIntOrNull() ?: -1
    }

    fun getApiBaseUrl(jsonConfig: String, platform: String, versionCode: Int): String {
        val json = Json {
            ignoreUnknownKeys = true
        }
        // Config keys not in ApiConfig are ignored rather than failing the decode.
        val config = json.decodeFromString<ApiConfig>(jsonConfig)

        val matchingVersions = config.versionDefinitions
            .filter { (_, version) ->
                when (platform.lowercase()) {
                    "android" -> {
                        val range = version.platforms.android
                        // A missing minBuild counts as 0, and the range is inclusive, so
                        // versionCode 150 matches a range of 100 to 200.
                        val min = (range.minBuild ?: 0).toInt()
                        val max = range.maxBuild.toInt()
                        versionCode in min..max
                    }
                    "ios" -> {
                        val range = version.platforms.ios
                        val min = (range.minBuild ?: 0).toInt()
                        val max = range.maxBuild.toInt()
                        versionCode in min..max
                    }
                    else -> false
                }
            }

        // A platform other than android or ios matches nothing, so it lands on recommendedVersion.
        val chosenKey = if (matchingVersions.isNotEmpty()) {
            // Use defaultVersion if it matches
            if (matchingVersions.containsKey(config.recommendedVersion)) {
                config.recommendedVersion
            } else {
                // Fallback to the highest numeric version
                matchingVersions.keys.maxByOrNull(::parseVersion)
                    ?: config.recommendedVersion
            }
        } else {
            // Fallback to defaultVersion
            config.recommendedVersion
        }


        // recommendedVersion must be a key of versionDefinitions, or the !! throws.
        val apiVersion = config.versionDefinitions[chosenKey]?.path
            ?: config.versionDefinitions[config.recommendedVersion]!!.path

        // The two parts are joined with no separator, so any slash must already be in baseUrl or
        // path.
        return "${config.baseUrl}$apiVersion"
    }
}
