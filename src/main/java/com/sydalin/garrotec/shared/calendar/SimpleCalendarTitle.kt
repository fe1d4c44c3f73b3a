/*
 * Stateless header composable. The caller owns the shown month and changes it in goToPrevious and
 * goToNext, which this header only calls. The label is rebuilt from currentMonth on every
 * recomposition.
 */
package com.sydalin.garrotec.shared.calendar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.core.YearMonth
import com.sydalin.garrotec.shared.ui.theme.dayTextColor

/**
 * The calendar's header: the shown month and year between a previous and a next arrow. In a
 * preview the arrows do nothing.
 */
@Composable
fun SimpleCalendarTitle(
    modifier: Modifier,
    currentMonth: YearMonth,
    isPreview: Boolean,
    goToPrevious: () -> Unit,
    goToNext: () -> Unit,
) {
    Row(modifier = modifier.height(40.dp), verticalAlignment = Alignment.CenterVertically) {
        // When enabled is false the button ignores taps and shows as disabled. This is how a
        // preview keeps both arrows inert.
        IconButton(onClick = goToPrevious, enabled = !isPreview) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous", tint = dayTextColor)
        }
        // The weight gives the title all the width the two arrows leave, which keeps it centred
        // between them. The month enum's name is lowercased, then its first letter is capitalised,
        // so a month named MARCH shows as March followed by the year.
        Text(
            modifier = Modifier.weight(1f),
            text = currentMonth.month.name.lowercase().replaceFirstChar { it.uppercase() } + " " + currentMonth.year,
            color = dayTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        IconButton(onClick = goToNext, enabled = !isPreview) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next", tint = dayTextColor)
        }
    }
}
