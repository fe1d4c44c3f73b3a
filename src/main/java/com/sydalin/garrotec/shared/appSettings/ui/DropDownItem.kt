/*
 * Composable settings dropdown whose open or closed state is a remembered flag local to this call.
 * The selection itself is not stored here, so the row only changes when the caller passes the
 * picked item back in as selectedItem. The row and the menu share one Box, so the menu is placed
 * against the row.
 */
package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.bodyFontFamily
import com.sydalin.garrotec.shared.ui.theme.textColor

/**
 * A settings row: the title over the selected item. A tap opens the list of items; picking one
 * closes the list and hands the item to onSelectedItemChange.
 */
@Composable
fun DropDownItem(
    title: String,
    itemList: List<String>,
    selectedItem: String,
    onSelectedItemChange: (String) -> Unit
) {
    // Remembered so the open state survives recompositions triggered by the caller; the menu
    // starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = true }
                .padding(vertical = 12.dp)
        ) {
            Text(text = title, color = textColor.copy(alpha = 0.6f), fontSize = 14.sp, fontFamily = bodyFontFamily())
            Text(text = selectedItem, color = textColor, fontSize = 16.sp, fontFamily = bodyFontFamily())
        }
        // Tapping outside the menu or pressing back calls onDismissRequest. That only closes the
        // menu and reports no choice.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Adds one entry per string, in list order; an empty itemList opens an empty menu.
            // Each click closes the menu before reporting the item.
            itemList.forEach { item ->
                DropdownMenuItem(
                    text = { Text(text = item, fontFamily = bodyFontFamily()) },
                    onClick = {
                        expanded = false
                        onSelectedItemChange(item)
                    }
                )
            }
        }
    }
}
