package com.sydalin.garrotec.data.sharedpreferences

import android.annotation.SuppressLint
import android.content.SharedPreferences

class SharedPreferenceHelper(val preferences: SharedPreferences) {
    fun removeKey(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply()
    }

    /**
     * Reads key as the type of defaultValue (Int, Long, Float, Boolean or String); a missing key
     * gives defaultValue.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T = when (defaultValue) {
        is Int -> preferences.getInt(key, defaultValue) as T
        is Long -> preferences.getLong(key, defaultValue) as T
        is Float -> preferences.getFloat(key, defaultValue) as T
        is Boolean -> preferences.getBoolean(key, defaultValue) as T
        is String -> preferences.getString(key, defaultValue) as T
        else -> throw IllegalArgumentException("Unsupported preference type for $key")
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * Stores value under key by its type; a null value removes the key. With commit the write is
     * synchronous, otherwise it is applied in the background.
     */
    @SuppressLint("ApplySharedPref")
    fun <T> put(key: String, value: T, commit: Boolean = false) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
        if (commit) editor.commit() else editor.apply()
    }

    @SuppressLint("ApplySharedPref")
    fun remove(key: String, commit: Boolean = false) {
        val editor = preferences.edit().remove(key)
        if (commit) editor.commit() else editor.apply()
    }
}
