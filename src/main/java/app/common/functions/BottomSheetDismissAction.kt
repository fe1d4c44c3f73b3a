package app.common.functions

import com.sydalin.garrotec.shared.ui.common.BottomSheetHandler

/**
 * Closes the sheet its handler shows: the dismiss and cancel callback of every bottom sheet. The
 * case number some call sites pass does not change the action.
 */
class BottomSheetDismissAction(
    private val bottomSheetHandler: BottomSheetHandler,
    @Suppress("UNUSED_PARAMETER") case: Int = 0
) : () -> Unit {
    override fun invoke() {
        bottomSheetHandler.dismissBottomSheet()
    }
}
