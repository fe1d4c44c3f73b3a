/*
 * Dims the whole screen behind dialog content: a Box fills the screen with the scrim color at 60%
 * alpha and draws the content on top inside AppTheme(false). Any click on the Box calls onDismiss
 * through an adapter.
 */
package com.sydalin.garrotec.shared.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.action.UnitActionAdapter
import app.home.callbacks.HomeTabAction
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.shared.ui.theme.scrim

@Composable
fun DimBackground(onDismiss: HomeTabAction, content: @Composable BoxScope.() -> Unit) {
    AppTheme(false) {
        // Remembered per onDismiss, so recompositions reuse one adapter until the callback itself
        // changes.
        val dismissAction = remember(onDismiss) { UnitActionAdapter(onDismiss, 0) }
        Box(
            modifier = Modifier.fillMaxSize()
                .background(scrim.copy(alpha = 0.6F), shape = RectangleShape)
                .clickable(onClick = { dismissAction.invoke() })
        ) {
            content()
        }
    }
}
