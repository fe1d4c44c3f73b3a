package r2

import android.content.Context
import android.preference.PreferenceManager

/**
 * The practice settings the app keeps in its default shared preferences.
 */
object AppPrefs {
    private const val KEY_ADVANCED_MODE = "advanced_mode"

    @JvmStatic
    fun saveAdvancedMode(context: Context, advancedMode: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(KEY_ADVANCED_MODE, advancedMode).apply()
    }
}
