/*
 * Serializable pair of build ranges, one each for Android and iOS.
 */
package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.Serializable

@Serializable
data class Platforms(
    val android: BuildRange,
    val ios: BuildRange
)
