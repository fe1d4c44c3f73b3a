/*
 * Wraps GalveLorBottomSheetView so it gets a dismiss action built on the shared bottom sheet
 * handler.
 */
package com.sydalin.garrotec.shared.home.meTab

import androidx.compose.runtime.Composable
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorBottomSheetView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * GalveLor bottom sheet content for MeTab.
 */
@Composable
internal fun AchievementSectionGalveLorSheet(model: GalveLorViewModel, bottomSheetHandler: BottomSheetHandlerImpl) {
    // Passes 11 to the dismiss action, where the ObnoRa sheet passes 10.
    GalveLorBottomSheetView(model, BottomSheetDismissAction(bottomSheetHandler, 11))
}
