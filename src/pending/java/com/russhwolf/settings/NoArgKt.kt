package com.russhwolf.settings

import android.content.Context

@JvmField
var a: Context? = null

// Settings backed by the application's default shared preferences file
fun a(): SharedPreferencesSettings {
    // a must be set to a Context before the first call.
    val context = a!!
    return SharedPreferencesSettings(
        context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )!!
    )
}
