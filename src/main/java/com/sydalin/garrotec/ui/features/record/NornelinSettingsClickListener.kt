/*
 * Opens the settings sheet on click, but first makes sure the activity's shruti list is filled,
 * then refreshes the settings state, and only then sets showSettingsSheet.
 */
package com.sydalin.garrotec.ui.features.record

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class NornelinSettingsClickListener(private val activity: SmartNornelinHomeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        Timber.d("settings onClickSettings - showing compose sheet")
        // If the activity is finishing or bottomSheetState is still null, the click is only logged
        // and nothing is shown.
        if (!activity.isFinishing && activity.bottomSheetState != null) {
            // Ensure we have shruti data loaded before showing the sheet
            if (activity.shrutis.isEmpty()) {
                // The fetch runs in lifecycleScope, so it stops if the activity is destroyed. If
                // it fails, shrutis stays empty and the sheet stays hidden, so the next click
                // tries the fetch again.
                activity.lifecycleScope.launch {
                    try {
                        val getAllShrutiUseCase = activity.getAllShrutisUseCase
                        activity.shrutis = getAllShrutiUseCase()
                        activity.updateNornelinSettingsState()
                        // Same order as the loaded branch: settings state first, then
                        // showSettingsSheet.
                        activity.showSettingsSheet = true
                    } catch (e: Exception) {
                        Timber.e(e, "Error fetching shrutis for settings sheet")
                    }
                }
            } else {
                activity.updateNornelinSettingsState()
                activity.showSettingsSheet = true

            }
        } else {
            Timber.w("Cannot show settings sheet, activity finishing or sheet not initialized.")
        }
    }
}
