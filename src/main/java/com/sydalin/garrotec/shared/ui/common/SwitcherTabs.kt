/*
 * Draws a horizontal row of rounded tabs, each an icon with a label, and reports taps by index.
 * SwitcherTabs keeps no selection state of its own: it marks as selected the entry whose position
 * equals selectedIndex. The caller must feed the index from onTabSelected back into selectedIndex
 * for the highlight to move. SwitcherTab only paints the selected or unselected look and takes its
 * click behaviour from the modifier it is given.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.SecondaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.SelectedTabContentColor
import com.sydalin.garrotec.shared.ui.theme.TabBorderColor
import com.sydalin.garrotec.shared.ui.theme.UnselectedTabContentColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun SwitcherTab(
    modifier: Modifier = Modifier,
    iconResource: DrawableResource,
    title: StringResource,
    selected: Boolean
) {
    val backgroundColor = if (selected) SecondaryContainerColor else Color.Unspecified
    val contentColor = if (selected) SelectedTabContentColor else UnselectedTabContentColor
    val iconTint = if (selected) SelectedTabContentColor else UnselectedTabContentColor
    val tabShape = RoundedCornerShape(8.dp)
    // Clip comes before background so the fill follows the 8 dp corners, and padding comes last.
    // The 1 dp border therefore sits at the outer edge, with the content inset 10 dp sideways and
    // 8 dp vertically.
    Row(
        modifier = modifier
            .clip(tabShape)
            .background(backgroundColor)
            .border(
                width = 1.dp,
                color = TabBorderColor,
                shape = tabShape
            )
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title string also serves as the icon's content description, so a screen reader
        // announces the tab by its name.
        Image(
            painter = painterResource(iconResource),
            contentDescription = stringResource(title),
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(iconTint)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(title),
            color = contentColor,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * selectedIndex is compared with each position, so a value outside 0..lastIndex, such as -1,
 * leaves every tab unselected. An empty list draws an empty row.
 */
@Composable
fun SwitcherTabs(
    modifier: Modifier = Modifier,
    list: ArrayList<SwitcherTabData>,
    selectedIndex: Int,
    onTabSelected: (index: Int) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each tab's click lambda is remembered with the callback and the index as keys, so
        // SwitcherTab gets the same onClick on recomposition until one of them changes.
        list.forEachIndexed { index, tab ->
            val onClick = remember(onTabSelected, index) { { onTabSelected(index) } }
            SwitcherTab(
                modifier = Modifier.clickable(onClick = onClick),
                iconResource = tab.iconResId,
                title = tab.title,
                selected = selectedIndex == index
            )
            // Gaps go only between tabs. With three entries, spacers follow indices 0 and 1 but
            // not 2, giving two 12 dp gaps.
            if (index < list.lastIndex) {
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
}
