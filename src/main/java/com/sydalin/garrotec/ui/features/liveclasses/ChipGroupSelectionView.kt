/*
 * Draws a horizontal row of text chips and reports taps through ChipGroupSelectionListener.
 * ChipGroupSelectionView walks the labels, builds one ChipView per label, and marks the one whose
 * index equals selectedIndex as selected. ChipView styles itself from that flag and, when
 * unselected, passes its own index to the listener on click. The row keeps no selection state, so
 * the caller must pass a new selectedIndex after onChipSelected for the highlight to move.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.ui.compose.designsystem.theme.chipBorderColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.chipTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.selectedChipBackgroundColor

/**
 * If selectedIndex falls outside 0 until chips.size, no index matches and no chip is highlighted.
 */
@Composable
fun ChipGroupSelectionView(
    selectedIndex: Int = 0,
    chips: List<String> = emptyList(),
    listener: ChipGroupSelectionListener? = null
) {
    LazyRow(
        modifier = Modifier.padding(start = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // All chips sit inside a single LazyRow item, so the whole list is composed together
        // rather than item by item; an empty list gives an empty item.
        item {
            chips.forEachIndexed { index, string ->
                ChipView(
                    index = index,
                    text = string,
                    selected = index == selectedIndex,
                    listener = listener
                )
                // A 12dp gap follows every chip, the last one included.
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
}

@Composable
fun ChipView(
    index: Int = 0,
    text: String = "",
    selected: Boolean = false,
    listener: ChipGroupSelectionListener? = null
) {
    // Only unselected chips react to clicks.
    val modifier = if (selected) {
        // The selected chip adds a filled background beneath the same 8dp-rounded border and 33dp
        // height used by the others.
        Modifier
            .background(
                color = selectedChipBackgroundColor(),
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = chipBorderColor(),
                shape = RoundedCornerShape(8.dp)
            )
            .height(33.dp)
    } else {
        Modifier
            .border(
                width = 1.dp,
                color = chipBorderColor(),
                shape = RoundedCornerShape(8.dp)
            )
            .height(33.dp)
            .clickable {
                // With a null listener the click does nothing; the index is the chip's position in
                // chips, so duplicate labels still report distinct positions.
                listener?.onChipSelected(index)
            }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = chipTextColor(),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
