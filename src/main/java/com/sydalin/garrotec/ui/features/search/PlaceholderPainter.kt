/*
 * Draws one solid color over the whole area, as a Compose painter.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class PlaceholderPainter(private val color: Color) : Painter() {
    /**
     * Unspecified leaves the drawn size to the caller's layout.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        drawRect(color = color, size = size)
    }
}
