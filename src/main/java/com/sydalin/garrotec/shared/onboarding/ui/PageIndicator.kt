/*
 * Draws a centered row of 8dp circular dots. The dot whose index equals selectedPage gets the
 * accent color and the rest get the inactive color.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.InactiveIndicatorColor

@Composable
fun PageIndicator(selectedPage: Int) {
    Row(
        Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // The dot count is hardcoded to 2. With selectedPage 1 the second dot is accented, and any
        // value outside 0..1 leaves both dots inactive.
        repeat(2) { iteration ->
            val color = if (iteration == selectedPage) accentColor else InactiveIndicatorColor
            Box(
                modifier = Modifier.padding(4.dp).size(8.dp).background(color, CircleShape)
            )
        }
    }

}
