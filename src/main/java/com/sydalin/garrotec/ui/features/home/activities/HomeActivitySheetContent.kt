/*
 * Adapts BottomSheetHandlerImpl to the ColumnScope content slot that a modal bottom sheet expects.
 */
package com.sydalin.garrotec.ui.features.home.activities

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * The ColumnScope argument is not used; what is drawn depends only on the handler's current
 * content.
 */
internal class HomeActivitySheetContent(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
) : (@Composable (ColumnScope) -> Unit) {
    @Composable
    override fun invoke(
        ModalBottomSheet: ColumnScope,
    ) {
        // Render current content
        bottomSheetHandler.renderContent()
    }
}
