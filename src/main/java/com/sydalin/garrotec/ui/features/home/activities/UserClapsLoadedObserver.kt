package com.sydalin.garrotec.ui.features.home.activities

import kotlinx.coroutines.CoroutineScope

/**
 * Meant to run as a coroutine body. The scope argument itself is never used.
 */
internal class UserClapsLoadedObserver(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    // Collects the clap board events for as long as the scope lives; collect never returns
    override suspend fun invoke(scope: CoroutineScope) {
        activity.obnoRaViewModel.userClapsLoadedEvents.collect(UserClapsLoadedCollector)
    }
}
