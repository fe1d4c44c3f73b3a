/*
 * Feeds the activity's genre flow into MusicStyleCollector, suspending until collection ends.
 */
package com.sydalin.garrotec.ui.features.record

internal class MusicStyleObserverCoroutine(
    private val activity: SmartNornelinHomeActivity,
) {
    suspend operator fun invoke() {
        activity.musicInterestViewModel.genres
            .collect(MusicStyleCollector)
    }
}
