/*
 * Builds a Compose bottom sheet that shows today's joy-day status above a list of day cards drawn
 * from a snapshot list of last-seven-days states. The sheet composable owns a single flag,
 * itemsVisible, which starts false and is set to true by a launched effect two seconds after the
 * sheet enters composition. That flag goes to both the crossfade row and the animated message, so
 * both react at the same moment. Top to bottom, the sheet shows the close button, the crossfade
 * row, the message (only on a joy day), the subtitle, the day list and the header text. The list
 * reads the snapshot list directly, so adding or removing entries recomposes the cards.
 */
package com.sydalin.garrotec.shared.galveLor.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorLast7DaysState
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorTodayState
import com.sydalin.garrotec.shared.ui.theme.CaptionTextColor
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.highlightTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.SheetBackgroundColor
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.img_your_joy_day
import garrotec.shared.generated.resources.joy_day_header
import garrotec.shared.generated.resources.joy_day_message
import garrotec.shared.generated.resources.joy_day_subtitle
import garrotec.shared.generated.resources.joy_day_today_caption
import garrotec.shared.generated.resources.starbeat
import garrotec.shared.generated.resources.sungstar
import garrotec.shared.generated.resources.sungstar_inactive

/**
 * Entry point for the sheet: the caller supplies today's state, a snapshot list whose changes
 * drive recomposition of the cards, and onClose, which is passed to CloseButton unchanged.
 */
@Composable
fun GalveLorLast7DaysBottomSheetView(
    galveLorState: GalveLorTodayState,
    lstLast7DaysState: SnapshotStateList<GalveLorLast7DaysState>,
    onClose: () -> Unit
) {
    // Because remember holds this flag, it survives recomposition and resets to false only when
    // the sheet leaves and re-enters composition, which also restarts the delay below.
    var itemsVisible: Boolean by remember { mutableStateOf(false) }
    // Clipping the outer box rounds only the two top corners, so the inner column's rectangular
    // background is cut to the sheet shape.
    Box(
        modifier = Modifier.clip(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
    ) {
        // The fixed 500 dp height bounds the sheet, and children stack in the order they are
        // called here, each centered horizontally.
        Column(
            modifier = Modifier
                .background(SheetBackgroundColor, shape = RectangleShape)
                .size(width = 100.dp, height = 500.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CloseButton(onClose)

            ShowCrossfadeView(itemsVisible, galveLorState)

            // When today is not a joy day the message row is not composed at all, so its vertical
            // padding disappears and the subtitle moves up.
            if (galveLorState.bIsTodayJoyState)
                ShowAnimatedMessage(itemsVisible, galveLorState)

            ShowSubtitle()
            ShowLast7DaysContent(lstLast7DaysState)
            ShowHeaderText()
        }
    }
    // Show the animated items after a short delay.
    LaunchedEffect(Unit) {
        // The Unit key runs this effect once per entry into composition, and leaving composition
        // cancels it during the 2000 ms wait, so the flag is never set on a sheet that is gone.
        delay(2000)
        itemsVisible = true
    }
}

/**
 * Slides the one-line joy-day message in vertically once itemsVisible becomes true; until then the
 * text is not shown, although the row's 8 dp top and bottom padding stays in place.
 */
@Composable
fun ShowAnimatedMessage(itemsVisible: Boolean, galveLorState: GalveLorTodayState) {
    // Animated visibility for text
    Row(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 8.dp)
    ) {
        AnimatedVisibility(
            visible = itemsVisible,
            enter = slideInVertically()
        ) {
            // With softWrap false and maxLines 1 the message stays on one line, so text wider than
            // the row is cut off rather than wrapped.
            Text(
                text = stringResource(Res.string.joy_day_message),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = primaryTextColor,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}

/**
 * The crossfade target becomes true only when today is a joy day and the delayed flag has fired,
 * so on a joy day the 1500 ms blend starts about two seconds after the sheet appears.
 */
@Composable
fun ShowCrossfadeView(itemsVisible: Boolean, galveLorState: GalveLorTodayState) {
    // Crossfade animation
    Row(
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Crossfade(
            targetState = galveLorState.bIsTodayJoyState && itemsVisible,
            animationSpec = tween(durationMillis = 1500),
        ) { state ->
        }
    }
}

/**
 * Shown below the day list, this text can wrap to two lines inside 40 dp side padding.
 */
@Composable
fun ShowHeaderText() {
    Row(
        modifier = Modifier
            .padding(start = 40.dp, top = 22.dp, end = 40.dp, bottom = 40.dp)
    ) {
        Text(
            text = stringResource(Res.string.joy_day_header),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = primaryTextColor,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}


/**
 * Captions the day list as a single unwrapped line placed 28 dp below the content above it.
 */
@Composable
fun ShowSubtitle() {
    Row(
        modifier = Modifier
            .padding(top = 28.dp)
    ) {
        Text(
            text = stringResource(Res.string.joy_day_subtitle),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = primaryTextColor,
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Draws one card per entry in list order and treats the final entry as today.
 */
@Composable
fun ShowLast7DaysListView(lstLast7DaysState: SnapshotStateList<GalveLorLast7DaysState>) {
    // For an empty list nothing is composed, so no list padding or spacing is left behind.
    if (lstLast7DaysState.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier.padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // itemsIndexed supplies the position that the today check below depends on.
            itemsIndexed(
                lstLast7DaysState
            ) { index, item ->
                Card(
                    colors = CardDefaults.cardColors(containerColor = cardBackgroundColor)
                ) {
                    Column(
                        modifier = Modifier
                            .background(color = cardBackgroundColor)
                            .padding(end = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Today is found by position, so with seven entries index 6 is today.
                        // Because the index is compared with the current size, appending an entry
                        // moves the today marker to the new last card. The caption uses the
                        // highlight color for galveLor days and for the last card, and the primary
                        // color for all others.
                        val isLastIndx: Boolean = index == lstLast7DaysState.size - 1

                        // Day caption
                        Text(
                            text = item.dayCaption,
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                            color = if (!item.bIsGalveLor && !isLastIndx) primaryTextColor else highlightTextColor,
                            textAlign = TextAlign.Center,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelLarge
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // Day image
                        Image(
                            painter = painterResource(
                                when {
                                    // The today check comes first, so the final entry shows a
                                    // sungstar image even when its galveLor is true.
                                    isLastIndx -> if (item.bIsGalveLor || isLastIndx) Res.drawable.sungstar else Res.drawable.sungstar_inactive
                                    // For cards before the last, galveLor days show the joy-day
                                    // image and all other days the starbeat image.
                                    item.bIsGalveLor -> Res.drawable.img_your_joy_day
                                    else -> Res.drawable.starbeat
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(32.dp)
                                .clickable {
                                },
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // Cards before the last get a one-space caption, so each card still
                        // composes a caption Text below its image, but only today's card shows the
                        // today label.
                        val caption = if (isLastIndx) stringResource(Res.string.joy_day_today_caption) else " "
                        Text(
                            text = caption,
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                            color = CaptionTextColor,
                            textAlign = TextAlign.Center,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}

/**
 * Passes the list straight to the list view, and the sheet calls this wrapper rather than the list
 * view itself.
 */
@Composable
fun ShowLast7DaysContent(lstLast7DaysState: SnapshotStateList<GalveLorLast7DaysState>) {
    ShowLast7DaysListView(lstLast7DaysState)
}
