package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.runtime.Composable

internal class OnCreateViewContent(private val sheet: ObnoRaBottomSheet) {
    @Composable
    fun renderContent() {
        // Calls invokeObnoRaScreen with sheet as the receiver.
        with(sheet) { invokeObnoRaScreen() }
    }
}
