/*
 * Asks the activity's main view model for the free practice time left; the result is neither
 * returned nor stored.
 */
package com.sydalin.garrotec.ui.features.record

class VoiceMetricsValuesTask(private val activity: SmartNornelinHomeActivity) {

    fun run() {
        with(activity) {
            val viewModel = mainViewModel

            viewModel.getFreePracticeTimeLeft()
        }
    }
}
