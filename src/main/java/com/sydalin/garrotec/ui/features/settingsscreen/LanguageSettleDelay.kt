/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import kotlinx.coroutines.delay

internal suspend fun AppSettingsFragment.waitForLanguageSettle() {
    delay(1000)
}
