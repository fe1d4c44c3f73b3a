/*
 * Lays out a centered row of two outlined buttons of equal size. The first button calls
 * primaryOnClick and the second calls secondaryOnClick, each passed straight through as the
 * button's onClick. The composable holds no state, so callers must supply both callbacks.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.shared.ui.theme.accentColor

@Composable
private fun Content(primaryOnClick: () -> Unit, secondaryOnClick: () -> Unit) {
    // Each button is a fixed 139dp wide and the gap between them is 23dp, so the content is 301dp
    // wide. With 16dp of padding on each side the row needs 333dp, and Arrangement.Center splits
    // any extra width evenly between the two sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Show History Button
        Button(
            modifier = Modifier
                .width(139.dp)
                .height(38.dp)
                .border(1.dp, accentColor, RoundedCornerShape(8.dp)),
            onClick = primaryOnClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Unspecified
            ),
        ) {
            // The outline comes from the border modifier, which uses the same 8dp
            // RoundedCornerShape as shape, so the drawn edge follows the button's rounded corners.
            // The background is left as Color.Unspecified instead of the default button color.
            showHistoryButtonLabel()
        }

        Spacer(modifier = Modifier.width(23.dp))

        // New Session Button
        Button(
            modifier = Modifier
                .width(139.dp)
                .height(38.dp)
                .border(1.dp, accentColor, RoundedCornerShape(8.dp)),
            onClick = secondaryOnClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Unspecified
            ),
        ) {
            newSessionButtonLabel()
        }
    }
}
