/*
 * Shows and dismisses a bottom sheet holding composable content.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.runtime.Composable

interface BottomSheetHandler {
    fun show(content: @Composable () -> Unit)
    fun dismiss()
}
