/*
 * Lays out a volume label and slider in one row, then a small gap. The slider reports each move
 * straight to onVolumeChange and shows whatever value the caller passes in.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R

/**
 * Body of the nornelin card: a single volume slider on a 0..1 scale. The parent converts from and
 * back to the state's 0..100 scale. When disabled, the thumb and active track fade to
 * ContentAlpha.disabled of sliderColor.
 */
internal class NornelinSectionLambda(
    private val textColor: Color,
    private val fontFamily: FontFamily,
    private val sliderColor: Color,
    private val value: Float,
    private val onVolumeChange: (Float) -> Unit,
    private val enabled: Boolean) {
    /**
     * scope is the card's ColumnScope, which the caller passes as this. The row and the spacer
     * below are placed in that column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // SpaceBetween keeps the label at the start and the 137dp-wide slider at the end, whatever
        // the card's width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.volume),
                color = textColor,
                fontFamily = fontFamily
            )
            // The slider keeps no state of its own and always redraws at value. A drag only sticks
            // once the caller feeds the new value back; until then the thumb returns to the old
            // value.
            Slider(
                value = value,
                onValueChange = onVolumeChange,
                modifier = Modifier.width(137.dp).padding(start = 8.dp),
                enabled = enabled,
                valueRange = 0f..1f,
                colors = SliderDefaults.colors(
                    thumbColor = sliderColor,
                    disabledThumbColor = sliderColor.copy(alpha = ContentAlpha.disabled),
                    activeTrackColor = sliderColor,
                    disabledActiveTrackColor = sliderColor.copy(alpha = ContentAlpha.disabled)
                )
            )
        }
        // Bottom gap inside the card, below the slider row.
        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_4dp)))
    }
}
