/*
 * Contract for putting composable content into a bottom sheet and dismissing it.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.runtime.Composable

interface BottomSheetHandler {
    fun dismissBottomSheet()
    fun showContent(content: @Composable () -> Unit)
}
