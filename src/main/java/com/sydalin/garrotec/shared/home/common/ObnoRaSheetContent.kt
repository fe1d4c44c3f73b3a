package com.sydalin.garrotec.shared.home.common

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaBottomSheetView
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Sheet body for the clap board. It takes the same shape as GalveLorSheetContent so the handler can
 * show it as composable content.
 */
internal class ObnoRaSheetContent(
    private val obnoRaViewModel: ObnoRaViewModel,
    private val bottomSheetHandler: BottomSheetHandlerImpl
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // onDismiss closes the sheet through the same handler that opened it.
        ObnoRaBottomSheetView(
            obnoRaViewModel = obnoRaViewModel,
            onClose = { bottomSheetHandler.dismissBottomSheet() }
        )
    }

}
