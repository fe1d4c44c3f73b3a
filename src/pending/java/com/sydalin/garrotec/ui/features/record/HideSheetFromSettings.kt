package com.sydalin.garrotec.ui.features.record

/**
 * Suspends until the hide animation ends; sheetState must already be set by
 * SmartNornelinBottomSheetContent.
 */
internal suspend fun SmartNornelinHomeActivity.hideSheetFromSettings() {
    this.sheetState.hide()
}
