/*
 * Builds the profile tab as one vertically scrolling column: the metrics section sits at the top,
 * followed by a padded column that holds the achievements and then the help block. A single
 * BottomSheetHandlerImpl is passed through to both the metrics section and the help card. The help
 * card uses it to open a sheet, and the sheet's close button dismisses through that same handler.
 * Opening the sheet also logs an analytics event.
 */
package com.sydalin.garrotec.ui.features.profile

import com.sydalin.garrotec.shared.home.meTab.AchievementsType
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.headingFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.features.home.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel

/**
 * Shows a tappable card that fills half of the row's width; the other half stays empty. Tapping it
 * opens the help sheet and logs an analytics event.
 */
@Composable
fun HelpAndSupportCard(
    bottomSheetHandler: BottomSheetHandlerImpl
) {
    Row(
        horizontalArrangement = Arrangement.Start,
    ) {
        // Modifier order matters here. The weight sets the card's width inside the row, overriding
        // fillMaxWidth. The clip comes before the background and the clickable, so both the fill
        // and the press ripple follow the 8dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp)
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(color = cardBackgroundColor())
                .clickable {
                    // Show the help and support bottom sheet
                    bottomSheetHandler.show {
                        // This lambda is the sheet's content. Its close callback calls dismiss on
                        // the same handler that showed it, so opening and closing go through one
                        // object.
                        com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportBottomSheet(onCloseClick = {
                            bottomSheetHandler.dismiss()
                        })
                    }

                    // Log analytics event for help and support navigation
                    AnalyticsUtils.logHelpSupportOpened("me tab screen")
                }
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight makes the label take whatever width is left after the 16dp spacer and
                // the 48dp icon. A long translation then wraps instead of pushing the icon off the
                // card.
                Text(
                    text = stringResource(R.string.help_amp_support),
                    modifier = Modifier
                        .alpha(0.86f)
                        .weight(1f),
                    color = primaryTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = bodyFontFamily(),
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.width(16.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_help_support_profile),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp)
                )
            }
        }
        // This spacer has the same weight as the card, so the two split the row's width equally.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Emits a title, a gap and the card without a layout of its own. They stack only because the
 * caller places them inside a Column.
 */
@Composable
private fun HelpAndSupportSection(bottomSheetHandler: BottomSheetHandlerImpl) {
    // Help and Support Section Title
    Text(
        text = stringResource(R.string.how_can_we_help),
        modifier = Modifier.alpha(0.86f),
        color = primaryTextColor(),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = headingFontFamily(),
    )

    Spacer(modifier = Modifier.height(12.dp))
    HelpAndSupportCard(bottomSheetHandler)
}

/**
 * The two strings go unchanged to AchievementSection. The view model goes only to MetricSection,
 * while the sheet handler goes to both MetricSection and the help section.
 */
@Composable
fun ProfileScreenContent(
    practiceViewModel: PracticeViewModel,
    clapCount: String,
    galveLor: String,
    bottomSheetHandler: BottomSheetHandlerImpl,
    onAchievementClick: (AchievementsType) -> Unit
) {
    // Single scrolling column for the entire screen
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .background(color = screenBackgroundColor()),
    verticalArrangement = Arrangement.Top
    ) {

        // Metrics Section
        MetricSection(
            practiceViewModel,
            bottomSheetHandler = bottomSheetHandler
        )

        // Achievement Section
        Column(modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // This column's 20dp padding applies to the achievements and help blocks only.
            // MetricSection sits outside it and is not inset by it.
            AchievementSection(
                galveLor = galveLor,
                clapCount = clapCount,
                onClick = onAchievementClick,
            )

            // Help and Support Section
            HelpAndSupportSection(bottomSheetHandler)
        }

    }
}
