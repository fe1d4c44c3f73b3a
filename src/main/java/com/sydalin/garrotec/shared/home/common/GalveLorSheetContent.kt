/*
 * Supplies the sheet body that BottomSheetOpener shows for OPEN_JOY_DAY. Invoking it draws
 * GalveLorBottomSheetView, whose close callback dismisses the sheet through the handler this
 * object was built with.
 */
package com.sydalin.garrotec.shared.home.common

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorBottomSheetView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

internal class GalveLorSheetContent(
    private val galveLorViewModel: GalveLorViewModel,
    private val bottomSheetHandler: BottomSheetHandlerImpl
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GalveLorBottomSheetView(
            galveLorViewModel = galveLorViewModel,
            onClose = {
                bottomSheetHandler.dismissBottomSheet()
            }
        )
    }
}
