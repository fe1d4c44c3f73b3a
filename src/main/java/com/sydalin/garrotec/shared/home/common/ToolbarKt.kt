/*
 * Draws the home toolbar as a row above a 1dp divider. The row holds a genre switcher, the
 * GalveLor today card, a claps count button and a round search button. The card and the claps
 * button get BottomSheetOpener instances as click handlers, so tapping either one shows the
 * matching sheet through the shared bottom sheet handler. Search and genre taps go straight to the
 * caller's callbacks. The claps count is read from the claps view model each time the toolbar
 * composes.
 */
package com.sydalin.garrotec.shared.home.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.common.functions.NavigationAction
import com.sydalin.garrotec.shared.obnoRa.ui.ClapsCountButton
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.GenreSwitcher
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorTodayCard
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.theme.dividerColor
import com.sydalin.garrotec.shared.ui.theme.ToolbarBackground
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.search_normal

@Composable
fun SearchButton(
    onSearchClick: () -> Unit
) {
    // RoundedCornerShape(50) rounds each corner by 50 percent, so the 40dp square border draws as
    // a circle. Because clickable follows size, the whole 40dp box is the tap target.
    Box(
        modifier = Modifier
            .size(40.dp)
            .border(
                border = BorderStroke(1.dp, Color(0xFF3F3E45)),
                shape = RoundedCornerShape(50)
            )
            .clickable(onClick = onSearchClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier.size(18.dp),
            painter = painterResource(Res.drawable.search_normal),
            contentDescription = null,
            tint = Color.White
        )
    }
}

@Composable
fun Toolbar(
    modifier: Modifier,
    galveLorViewModel: GalveLorViewModel,
    clapsViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    genreId: String,
    bottomSheetHandler: BottomSheetHandlerImpl,
    onSearchClick: () -> Unit,
    navigationAction: NavigationAction
) {
    // The background is appended after the caller's modifiers, so any padding the caller passes
    // leaves an unpainted margin outside the toolbar color.
    Column(
        modifier = modifier.background(ToolbarBackground)
    ) {
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            GenreSwitcher(
                musicInterestViewModel = musicInterestViewModel,
                source = genreId,
                onChangeClick = { navigationAction() }
            )
            // The weighted spacer takes all spare width, which pushes the card, the claps button
            // and the search button to the right edge. The fixed 20dp and 12dp spacers set the
            // remaining gaps.
            Spacer(modifier = Modifier.weight(1f))
            // A new BottomSheetOpener is created on each composition. Its kind and view model must
            // match, because the opener casts the view model to the type its kind expects.
            GalveLorTodayCard(
                viewModel = galveLorViewModel,
                userId = "courses tab",
                onClick = BottomSheetOpener(
                    kind = BottomSheetOpener.OPEN_JOY_DAY,
                    bottomSheetHandler = bottomSheetHandler,
                    viewModel = galveLorViewModel
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The count is read from the current value of clapsCountState while Toolbar composes,
            // and it is passed down as a plain number.
            ClapsCountButton(
                clapsCount = clapsViewModel.clapsCountState.value.clapsCount,
                onClick = BottomSheetOpener(
                    kind = BottomSheetOpener.OPEN_CLAP_BOARD,
                    bottomSheetHandler = bottomSheetHandler,
                    viewModel = clapsViewModel
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
            SearchButton(
                onSearchClick = onSearchClick
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = dividerColor
        )
    }
}
