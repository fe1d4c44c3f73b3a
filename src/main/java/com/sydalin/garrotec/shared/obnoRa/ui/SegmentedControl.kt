/*
 * Lays out a row of equal-width outlined buttons, one per string in items. The button whose index
 * equals selectedIndex is filled with selectedColor, and the others are transparent. Only the
 * outer ends are rounded, by style percent, so the row reads as one bar. Tapping a button reports
 * its index through colorScheme, and the caller decides the new selection on the next composition.
 */
package com.sydalin.garrotec.shared.obnoRa.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun SegmentedControl(
    items: List<String>,
    selectedIndex: Int,
    enabled: Boolean,
    weight: Float,
    style: Int,
    selectedColor: Color,
    unselectedColor: Color,
    borderColor: Color,
    colorScheme: (Int) -> Unit
){
    // This local copy is changed only inside the click handler. The fill colour below is read
    // during composition, so it follows the value the caller passed in.
    var selectedIndex = selectedIndex
    Row (
        modifier = Modifier
            .padding(
                start = 12.dp,
                top = 0.dp,
                end = 12.dp,
                bottom = 0.dp
            )
    ) {
        // Each button takes weight 1 with fill, so n items each get 1/n of the width left after 12
        // dp of padding on each side.
        items.forEachIndexed { index, item ->
            val modifier = Modifier
                .weight(1f, true)
            // The text is drawn in borderColor and each outline in unselectedColor. Content
            // padding is zero, so labels can use the full button width.
            OutlinedButton(
                modifier = modifier,
                onClick = {
                    selectedIndex = index
                    colorScheme(index)
                },
                enabled = enabled,
                // Corner radii are given in percent of the button size
                shape = when (index) {
                    // The first button rounds only its start corners. For example, style = 50
                    // gives half-round start ends. With a single item this branch wins, so its end
                    // corners stay square.
                    0 -> RoundedCornerShape(
                        topStartPercent = style,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = style
                    )
                    // The last button mirrors the first and rounds only its end corners. Any
                    // button between them is square.
                    items.size - 1 -> RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = style,
                        bottomEndPercent = style,
                        bottomStartPercent = 0
                    )
                    else -> RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = 0
                    )
                },
                colors = if(selectedIndex == index) {
                    // The selected button keeps the default content colours and changes only its
                    // container colour.
                    ButtonDefaults.outlinedButtonColors(containerColor = selectedColor)
                }else{
                    // Unselected buttons let the background behind the row show through.
                    ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent)
                },
                border = BorderStroke(
                    1.dp,
                    unselectedColor
                ),
                contentPadding =  PaddingValues(0.dp)
            ) {
                // maxLines = 1 keeps every segment one line high even when a label is too long for
                // its share of the width.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    text = item,
                    color = borderColor,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
