/*
 * Draws a tappable placeholder search bar: a rounded, tinted box with a search icon and hint text.
 * Any tap on it calls onClick, and it takes no typed input.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.newBgColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryContent

@Composable
fun SearchBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes before height and clip, so the 38dp box sits 20dp in from each side and 10dp
    // from the top, and the padded margin does not respond to taps. Clip comes before background
    // and clickable, so the fill and the tap ripple stay inside the 8dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 10.dp, end = 20.dp)
            .height(38.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .background(color = newBgColor)
            .clickable(
                onClick = {onClick()}
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // With 8dp of vertical padding, 22dp of the 38dp height is left for the icon and text.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so contentDescription is null, and both size modifiers give
            // it an 18dp square.
            Icon(
                painter = painterResource(id = R.drawable.ic_search_box_seach),
                modifier =  Modifier
                    .height(18.dp)
                    .size(18.dp),
                contentDescription = null,
                tint = secondaryContent()
            )
            // Puts an 8dp gap between the icon and the hint.
            Spacer(
                modifier = Modifier
                    .size(8.dp)
            )
            // The hint uses the same secondaryContent color as the icon.
            Text(
                text = stringResource(R.string.search_box_hint),
                color = secondaryContent(),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
