/*
 * Draws a horizontal row of rounded tabs, each with an icon and a label, and highlights one tab by
 * its index. SwitcherTabs builds one SwitcherTab per list entry and gives each a click handler
 * that sends the tapped index back to the caller. The caller holds the selection, so the highlight
 * only moves when it passes in a new selectedIndex.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.ui.compose.designsystem.theme.tabBorder
import com.sydalin.garrotec.ui.compose.designsystem.theme.tabSelectedBackground
import com.sydalin.garrotec.ui.compose.designsystem.theme.tabSelectedContent
import com.sydalin.garrotec.ui.compose.designsystem.theme.tabUnselectedContent

@Composable
fun SwitcherTab(
    modifier: Modifier = Modifier,
    iconResId: Int,
    title: String,
    selected: Boolean
) {
    // Only the fill and content colors depend on selection. The border always uses tabBorder(), so
    // unselected tabs still show an outline on a transparent fill.
    val backgroundColor = if (selected) tabSelectedBackground() else Color.Transparent
    val textColor = if (selected) tabSelectedContent() else tabUnselectedContent()
    val iconTint = if (selected) tabSelectedContent() else tabUnselectedContent()

    // Modifier order matters here. Clip comes before background so the fill gets the rounded
    // corners, and padding comes last so the 10/8 dp space sits inside the border.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .border(
                width = 1.dp,
                color = tabBorder(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon uses the title as its content description, and its tint follows the same
        // selected or unselected choice as the text.
        Image(
            painter = painterResource(iconResId),
            contentDescription = title,
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(iconTint)
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            color = textColor
        )
    }
}

@Composable
fun SwitcherTabs(
    modifier: Modifier = Modifier,
    tabs: List<SwitcherTabData>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Selection is a plain index comparison. A selectedIndex outside 0 until tabs.size leaves
        // every tab unselected, and an empty list gives an empty Row.
        tabs.forEachIndexed { index, tab ->
            SwitcherTab(
                modifier = Modifier.clickable { onTabSelected(index) },
                iconResId = tab.iconResId,
                title = tab.title,
                selected = index == selectedIndex
            )

            // Gaps go only between tabs. With three tabs, indexes 0 and 1 get a 12 dp spacer and
            // the last tab gets none.
            if (index < tabs.size - 1) {
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
}
