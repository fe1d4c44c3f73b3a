/*
 * Renders the Me tab's achievements block: a heading and then two equal-width tappable cards. One
 * card shows the claps count from ObnoRaViewModel and the other shows the all-time joy days from
 * GalveLorViewModel. AchievementItem lays out one card's content and picks both its label and its
 * icon from AchievementsType. Each card's tap goes to an AchievementSectionClickHandler built from
 * the bottom sheet handler, that card's view model and an index: 0 for claps, 1 for joy days.
 */
package com.sydalin.garrotec.shared.home.meTab

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.clapyarn
import garrotec.shared.generated.resources.clips
import garrotec.shared.generated.resources.days
import garrotec.shared.generated.resources.joy_day_active
import garrotec.shared.generated.resources.pastTense

/**
 * Puts the value text in large bold type over a smaller label, with a 48dp icon at the end. The
 * column's weight of 1f gives it all the width the icon leaves, so the icon keeps its size.
 */
@Composable
fun AchievementItem(text: String, type: AchievementsType) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp)
        ) {
            Text(
                text = text,
                modifier = Modifier.alpha(0.86f),
                color = primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFontFamily()
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The label is drawn at 0.6 alpha against 0.86 for the value, so the number reads as
            // the main text. The label is also limited to two lines.
            Text(
                text = when (type) {
                    AchievementsType.CLAPS -> stringResource(Res.string.pastTense)
                    AchievementsType.JOY_DAYS -> stringResource(Res.string.days)
                },
                modifier = Modifier.alpha(0.6f),
                color = primaryTextColor,
                fontSize = 12.sp,
                fontFamily = secondaryFontFamily(),
                textAlign = TextAlign.Start,
                maxLines = 2
            )
        }
        Image(
            painter = painterResource(
                when (type) {
                    AchievementsType.CLAPS -> Res.drawable.clapyarn
                    AchievementsType.JOY_DAYS -> Res.drawable.joy_day_active
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
    }
}

/**
 * Emits the heading, the row and the spacers straight into the caller's layout with no wrapping
 * container, so it relies on a vertical parent such as a Column to stack them.
 */
@Composable
fun AchievementSection(
    obnoRaViewModel: ObnoRaViewModel,
    galveLorViewModel: GalveLorViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl
) {
    Text(
        text = stringResource(Res.string.clips),
        modifier = Modifier.alpha(0.86f),
        color = primaryTextColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = primaryFontFamily()
    )
    Spacer(modifier = Modifier.height(12.dp))
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Padding comes before clip, so each card keeps a 6dp margin outside its 8dp rounded
        // corners, which leaves 12dp between the two cards. The clip also limits the background
        // and the click area to the rounded shape.
        Box(modifier = Modifier
            .padding(6.dp)
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor, RectangleShape)
            .clickable(onClick = AchievementSectionClickHandler(bottomSheetHandler, obnoRaViewModel, 0))) {
            AchievementItem(
                obnoRaViewModel.clapsCountState.value.clapsCount,
                AchievementsType.CLAPS
            )
        }
        Box(modifier = Modifier
            .padding(6.dp)
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor, RectangleShape)
            .clickable(onClick = AchievementSectionClickHandler(bottomSheetHandler, galveLorViewModel, 1))) {
            AchievementItem(
                galveLorViewModel.getAllTimeState().allTimeJoyDays?.toInt()?.toString() ?: "0",
                AchievementsType.JOY_DAYS
            )
        }
    }
    // A trailing 26dp gap separates this section from whatever the caller places below it.
    Spacer(modifier = Modifier.height(26.dp))
}
