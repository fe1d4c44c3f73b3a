package com.sydalin.garrotec.shared.utils

import android.os.Bundle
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
    /** A bundle holding the given values (none when params is null), each in the map of its type. */
    constructor(params: Map<String, Any>?) : this() {
        params?.forEach { (key, value) -> this.params[key] = value }
    }

    /** A null value is stored as the text "null". */
    fun putString(key: String, value: String?) {
        stringData[key] = value.toString()
    }

    fun putInt(key: String, value: Int) {
        intData[key] = value
    }

    fun putDouble(key: String, value: Double) {
        doubleData[key] = value
    }

    fun putBoolean(key: String, value: Boolean) {
        booleanData[key] = value
    }

    /**
     * All values of the bundle as one map. A value put here keeps its type: Int, Double (or any
     * other number, as a Double) and Boolean go to their own maps, anything else is stored as text.
     */
    val params: MutableMap<String, Any>
        get() = object : AbstractMutableMap<String, Any>() {
            override fun put(key: String, value: Any): Any? {
                val old = get(key)
                when (value) {
                    is Int -> putInt(key, value)
                    is Number -> putDouble(key, value.toDouble())
                    is Boolean -> putBoolean(key, value)
                    else -> putString(key, value.toString())
                }
                return old
            }

            override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
                get() = LinkedHashMap<String, Any>().apply {
                    putAll(stringData); putAll(intData); putAll(doubleData); putAll(booleanData)
                }.entries
        }

    /** The values as an Android Bundle, each under its own type. */
    fun toBundle(): Bundle = Bundle().apply {
        stringData.forEach { (key, value) -> putString(key, value) }
        intData.forEach { (key, value) -> putInt(key, value) }
        doubleData.forEach { (key, value) -> putDouble(key, value) }
        booleanData.forEach { (key, value) -> putBoolean(key, value) }
    }
}
