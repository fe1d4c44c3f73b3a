/*
 * Turns a list of options into dropdown rows, each drawn through DropdownMenuItemLambda. Tapping a
 * row reports that option and then closes the menu by clearing the expanded flag, which the caller
 * owns and also reads to show the menu.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.runtime.Composable
import com.sydalin.garrotec.R

internal class DropdownMenuLambda<T>(
    private val options: List<T>,
    private val onSelect: (T) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val label: (T) -> String,
    private val textColor: Color,
    private val fontFamily: FontFamily) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Rows follow list order, one per option. An empty list gives an open menu with no rows.
        // In onClick, onSelect runs before the flag is cleared, so the caller hears of the choice
        // while the menu is still marked open.
        options.forEach { item ->
            DropdownMenuItem(
                onClick = {
                    onSelect(item)
                    expanded.value = false
                },
                contentPadding = PaddingValues(
                    horizontal = dimensionResource(R.dimen.padding_normal),
                    vertical = dimensionResource(R.dimen.dimen_12dp)
                )
            ) {
                // The item renderer is built on each recomposition and invoked at once, with the
                // row's RowScope as the receiver.
                DropdownMenuItemLambda(
                    label,
                    item,
                    textColor,
                    fontFamily
                )(this)
            }
        }
    }
}
