/*
 * Shows a modal dialog with a fixed error message and a small icon button next to it. The dialog's
 * own dismiss request and the icon button both call onDismiss with false, and nothing else reaches
 * the caller. Showing and hiding the dialog is up to the caller, which must stop composing
 * ShowTooltipError when the callback fires.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sydalin.garrotec.shared.ui.theme.errorTooltipBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily

@Composable
fun ShowTooltipError(onDismiss: (Boolean) -> Unit) {
    val showTooltip = remember { mutableStateOf(false) }

    // Compose dialogs ask to be dismissed on a back press or a tap outside by default. This
    // handler does the same as the icon button, so every way of closing the dialog looks the same
    // to the caller.
    Dialog(onDismissRequest = {
        showTooltip.value = false
        onDismiss(false)
    }) {
        // Two layers: a white Surface with 18dp of outer margin, then a Box that draws the rounded
        // error background with its own 18dp of inner padding.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(18.dp),
            color = Color.White,
        ) {
            Box(
                modifier = Modifier
                    .background(errorTooltipBackgroundColor, shape = RoundedCornerShape(8.dp))
                    .padding(18.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Giving the text weight 1f lets it take all the width left after the spacer
                    // and the button. A long message then wraps instead of pushing the button out
                    // of the row.
                    Text(
                        modifier = Modifier
                            .weight(1f, fill = true)
                            .align(Alignment.CenterVertically),
                        text = "An error occurred",
                        color = Color(0xDD000000),
                        fontSize = 15.sp,
                        fontFamily = secondaryFontFamily(),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.width(20.dp))
                    // The button is 18dp square and runs the same dismiss steps as
                    // onDismissRequest above.
                    IconButton(
                        onClick = {
                            showTooltip.value = false
                            onDismiss(false)
                        },
                        modifier = Modifier
                            .size(18.dp)
                            .align(Alignment.CenterVertically)
                    ) {

                    }
                }
            }

        }
    }
}
