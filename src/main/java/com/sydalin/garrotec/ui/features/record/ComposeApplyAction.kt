package com.sydalin.garrotec.ui.features.record

import android.view.View
import com.sydalin.garrotec.GarrotecApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ComposeApplyAction(private val activity: SmartNornelinHomeActivity, private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        // A null id leaves that setting unchanged.
        val newShrutiId = activity.nornelinSettings.selectedShrutiId
        val newScaleId = activity.nornelinSettings.selectedScaleId

        Timber.d("Compose Apply: shrutiId=$newShrutiId, scaleId=$newScaleId")

        // Settings are only applied while the activity is alive
        if (!activity.isDestroyed) {
            var settingsChanged = false

            // Apply Shruti
            if (newShrutiId != null) {
                val oldShrutiId = GarrotecApplication.getSmartNornelinShruti()
                // Shruti is compared with GarrotecApplication.getSmartNornelinShruti(), but only
                // the preference is written here, unlike scale, which also updates selectedScaleId.
                if (oldShrutiId != newShrutiId) {
                    settingsChanged = true
                    Timber.d("Shruti changed to: $newShrutiId")
                    GarrotecApplication.sharedPreferences!!.edit().putString("user_selected_shruti_for_smart_nornelin", newShrutiId).apply()
                }
            }

            // Apply Scale
            if (newScaleId != null) {
                if (activity.selectedScaleId != newScaleId) {
                    settingsChanged = true
                    Timber.d("Scale changed to: $newScaleId")
                    activity.selectedScaleId = newScaleId
                    GarrotecApplication.sharedPreferences!!.edit().putString("user_selected_raaga_for_smart_nornelin", newScaleId).apply()
                }
            }

            // Playback, recording and the nornelin stop before the reload, and the loading layout
            // shows until userTraditionAndProceed runs.
            if (settingsChanged) {
                Timber.d("Settings changed via Compose, reloading...")
                activity.stopNornelinAndMetronome()
                activity.stopRecording()
                activity.releaseMediaResources()
                activity.binding.initHomeScreenLoader.setVisibility(View.VISIBLE)
                activity.userTraditionAndProceed()
            } else {
                Timber.d("No settings changed via Compose.")
            }
        }

        // The sheet is hidden even when the activity is destroyed or nothing changed, so Apply
        // always closes it.
        scope.launch { activity.hideSheetFromPanel() }
    }
}

/**
 * Dismiss only hides the sheet, and any edits in nornelinSettingsState are not saved.
 */
class ComposeDismissAction(private val scope: CoroutineScope, private val activity: SmartNornelinHomeActivity) : () -> Unit {
    override fun invoke() {
        scope.launch { activity.hideSheetFromSettings() }

    }
}
