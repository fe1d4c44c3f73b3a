package com.sydalin.garrotec.data.sharedpreferences

import android.content.SharedPreferences

class SharedPreferenceHelper(private val preferences: SharedPreferences) {
    fun removeKey(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply()
    }
}
