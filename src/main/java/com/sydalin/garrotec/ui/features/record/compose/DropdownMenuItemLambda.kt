/*
 * Renders the text of one dropdown option. It applies the label function to the held item and
 * draws the result at 15sp in the given colour and font, for use inside a DropdownMenuItem row.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable

internal class DropdownMenuItemLambda<T>(
    private val label: (T) -> String,
    private val item: T,
    private val textColor: Color,
    private val fontFamily: FontFamily) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = label(item),
            fontSize = 15.sp,
            color = textColor,
            fontFamily = fontFamily
        )
    }
}
