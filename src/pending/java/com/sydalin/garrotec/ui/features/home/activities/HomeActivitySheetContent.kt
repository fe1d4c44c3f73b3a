package com.sydalin.garrotec.ui.features.home.activities

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

internal class HomeActivitySheetContent(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        ModalBottomSheet: ColumnScope,
        composer: Composer,
        `$changed`: Int
    ) {
        // Rendering is bypassed only when the masked change bits equal exactly 0x10 and
        // composer.h() is true. Any other combination draws the sheet content.
        if (`$changed` and 0x51 == 0x10 && composer.h()) {
            composer.C()

        } else {
            // Render current content
            bottomSheetHandler.renderContent(composer, 8)

        }
    }
}
