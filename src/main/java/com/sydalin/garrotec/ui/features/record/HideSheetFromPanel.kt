package com.sydalin.garrotec.ui.features.record

/**
 * Suspends until the hide animation ends; does nothing before SmartNornelinBottomSheetContent has
 * set bottomSheetState.
 */
internal suspend fun SmartNornelinHomeActivity.hideSheetFromPanel() {
    this.bottomSheetState?.hide()

}
