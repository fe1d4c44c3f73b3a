/*
 * Shows caller-supplied content in a Dialog and forwards dismiss requests to onDismissRequest,
 * which does nothing by default.
 */
package com.sydalin.garrotec.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

@Composable
fun DialogOverlay(content: @Composable () -> Unit, onDismissRequest: () -> Unit = {}){
    Dialog(
        onDismissRequest = { onDismissRequest() },
        content = {
            content()
        }
)
}
