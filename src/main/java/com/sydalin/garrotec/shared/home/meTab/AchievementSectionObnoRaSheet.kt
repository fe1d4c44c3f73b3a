/*
 * Wraps ObnoRaBottomSheetView so it gets a dismiss action built on the shared bottom sheet
 * handler.
 */
package com.sydalin.garrotec.shared.home.meTab

import androidx.compose.runtime.Composable
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaBottomSheetView
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * ObnoRa bottom sheet content for MeTab.
 */
@Composable
internal fun AchievementSectionObnoRaSheet(model: ObnoRaViewModel, bottomSheetHandler: BottomSheetHandlerImpl) {
    // Passes 10 to the dismiss action, where the GalveLor sheet passes 11.
    ObnoRaBottomSheetView(model, BottomSheetDismissAction(bottomSheetHandler, 10))
}
