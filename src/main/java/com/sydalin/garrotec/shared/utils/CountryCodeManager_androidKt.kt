/*
 * Reads the network country ISO code from TelephonyManager in upper case, and returns null if any
 * step throws.
 */
package com.sydalin.garrotec.shared.utils

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

fun getCountryCode(): String? {
    return try {
        val context = AppContextWrapper.getContext()
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Root locale keeps the case mapping independent of the user's language.
        telephonyManager.networkCountryIso.uppercase(Locale.ROOT)
    } catch (e: Exception) {
        null
    }
}
