/*
 * Draws a row of outlined buttons that together act as one segmented selector, with one button per
 * string in items. Each segment gets equal weight, and its corner shape is picked by position so
 * only the outer ends are rounded. The segment at selectedIndex is filled with the selected color
 * while the others stay transparent. A tap reports its index through onItemSelection; because the
 * highlight is read during composition, the caller moves it by passing that index back as
 * selectedIndex.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R

@Composable
fun SegmentedControl(
    items: List<String>,
    selectedIndex: Int = 0,
    fillWidth: Boolean = false,
    segmentWidth: Dp = 92.dp,
    cornerRadius: Int = 10,
    selectedColorRes: Int = R.color.secondary_variant,
    borderColorRes: Int = R.color.segmented_control_outline_color,
    textColorRes: Int = R.color.segmented_control_text_color,
    onItemSelection: (Int) -> Unit,
) {
    // Plain local holder updated on click; it is not observed state.
    var selected = selectedIndex
    val shouldFill = fillWidth
    Row(
        modifier = Modifier.padding(
            start = 12.dp,
            top = 0.dp,
            end = 12.dp,
            bottom = 0.dp,
        )
    ) {
        // Position in items sets both the shape and the selection check, and an empty list draws
        // no segments.
        items.forEachIndexed { index, item ->
            val segmentModifier =
                if (index == 0) {
                    if (shouldFill) {
                        // A weight of 1 on every segment splits the row evenly: with three items,
                        // each takes one third of the width left inside the 12dp start and end
                        // padding.
                        Modifier.weight(1F)
                    } else {
                        Modifier.weight(1F)
                    }
                } else {
                    if (shouldFill) Modifier.weight(1F)
                    else Modifier.weight(1F)
                }
            // cornerRadius is a percent of each button's shorter side, not dp, and belongs in 0 to
            // 100; with the default 10, a button whose shorter side is 40dp gets 4dp corners.
            val shape: RoundedCornerShape =
                if (index == 0) {
                    // The first segment rounds only its start corners; this check runs before the
                    // last-index one, so a lone item keeps square end corners.
                    RoundedCornerShape(
                        topStartPercent = cornerRadius,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = cornerRadius
                    )
                } else if (index == items.size - 1) {
                    // Start and end follow layout direction, so in right-to-left layouts this
                    // rounded end sits on the left.
                    RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = cornerRadius,
                        bottomEndPercent = cornerRadius,
                        bottomStartPercent = 0
                    )
                } else {
                    RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = 0
                    )
                }

            val border = BorderStroke(1.dp, colorResource(id = borderColorRes))
            val colors = if (selected == index) {
                ButtonDefaults.outlinedButtonColors(
                    containerColor =  colorResource(id = selectedColorRes)
                )
            } else {
                ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Transparent
                )
            }

            // Zero content padding lets the label span the whole button instead of sitting inside
            // the default insets.
            OutlinedButton(
                modifier = segmentModifier,
                shape = shape,
                colors = colors,
                border = border,
                onClick = {
                    selected = index
                    onItemSelection(index)
                },
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    color = colorResource(id = textColorRes),
                    text = item,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1
                )
            }
        }
    }
}
