package com.sydalin.garrotec.shared.utils

import kotlinx.serialization.Serializable

/**
 * The maps have defaults, so every field is optional when decoding. They are mutable so entries
 * can be added later.
 */
@Serializable
data class CustomBundle(
    val stringData: MutableMap<String, String> = mutableMapOf(),
    val intData: MutableMap<String, Int> = mutableMapOf(),
    val doubleData: MutableMap<String, Double> = mutableMapOf(),
    val booleanData: MutableMap<String, Boolean> = mutableMapOf()
) {
    fun putString(key: String, value: String) {
        stringData[key] = value
    }
}
