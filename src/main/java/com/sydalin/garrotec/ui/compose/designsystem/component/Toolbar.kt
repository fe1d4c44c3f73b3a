/*
 * Builds a top bar with one row and a divider under it. The row holds a genre switcher on the left
 * and, on the right, the GalveLor view, the claps view and a round search button. The three view
 * models and originTab are only passed through to the child views, and Toolbar keeps no state of
 * its own. Clicks on search and on the genre switcher reach the caller through onSearchClick and
 * onChangeClick.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.toolbarBackground
import com.sydalin.garrotec.ui.features.obnora.ClapsView
import com.sydalin.garrotec.ui.features.galvelor.GalveLorView
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel

@Composable
fun SearchIconView(onSearchClick: () -> Unit) {
    // RoundedCornerShape(50) is a percentage, so on the 40 by 40 dp box it turns the border into a
    // full circle. The click area is the whole box, not just the 18 dp icon.
    Box(
        modifier = Modifier
            .height(40.dp)
            .width(40.dp)
            .border(
                BorderStroke(1.dp, Color(0xFF3F3E45)), RoundedCornerShape(50)
            )
            .clickable {
                onSearchClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // Color.Unspecified turns off tinting, so the drawable keeps its own colors. With
        // contentDescription set to null, accessibility services get no label for this button.
        Icon(
            modifier = Modifier
                .height(18.dp)
                .width(18.dp),
            painter = painterResource(R.drawable.ic_search_box_seach),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}

@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    galveLorViewModel: GalveLorViewModel,
    clapsViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    originTab: String,
    onSearchClick: () -> Unit,
    onChangeClick: () -> Unit
) {
    // The caller's modifier goes on the inner Row, not on this Column, so size or padding passed
    // in does not reach the background or the divider.
    Column(
        modifier = Modifier
            .background(toolbarBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This 20 dp leading gap on the left pairs with the 12 dp trailing gap after the
            // search icon.
            Spacer(modifier = Modifier.width(20.dp))
            GenreSwitcher(
                musicInterestViewModel = musicInterestViewModel,
                originTab = originTab,
                onChangeClick = { onChangeClick() }
            )
            // `weight(1f)` takes all remaining width. This pushes the GalveLor, claps and search
            // items to the right edge while the genre switcher stays on the left.
            Spacer(modifier = Modifier.weight(1f))
            // GalveLorView and ClapsView both get the same fixed string as their second argument.
            GalveLorView(galveLorViewModel, "courses tab")
            Spacer(modifier = Modifier.width(12.dp))
            ClapsView(clapsViewModel, "courses tab")
            Spacer(modifier = Modifier.width(12.dp))
            SearchIconView(onSearchClick)
            Spacer(modifier = Modifier.width(12.dp))
        }
        // The divider spans the Column's full width below the row as a 1 dp line in
        // dividerColor().
        Divider(
           modifier = Modifier
               .fillMaxWidth()
               .height(1.dp), color = dividerColor()
        )
    }
}
