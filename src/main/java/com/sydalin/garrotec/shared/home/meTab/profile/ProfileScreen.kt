/*
 * Builds the profile view of the me tab as one vertically scrolling column. A metric section runs
 * across the full width, followed by a padded block with achievements and a support area. The
 * support card opens a help sheet through the shared BottomSheetHandlerImpl and logs an analytics
 * event on each tap, and the WhatsApp launcher is only passed down to that sheet. The three view
 * models and both sheet handlers come from the caller and go straight to the sections that use
 * them, unread here.
 */
package com.sydalin.garrotec.shared.home.meTab.profile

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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.meTab.AchievementSection
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.ui.HelpAndSupportBottomSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.ui.theme.helpCardBackground
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.screenBackground
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.ui.features.home.BottomSheetMetricAction
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.chat_with_us_we_re_always_here_to_help
import garrotec.shared.generated.resources.ic_help_headphone
import garrotec.shared.generated.resources.support

/**
 * Shows the tappable help card at half the available width. A tap asks bottomSheetHandler to show
 * HelpAndSupportBottomSheet and then logs help_support_clicked with origin "me tab screen".
 */
@Composable
fun HelpAndSupportCard(
    bottomSheetHandler: BottomSheetHandlerImpl,
    launchWhatsAppChat: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 6dp padding comes before clip and clickable, so that margin lies outside both the
        // rounded corners and the tap area. Clip comes before background, so the fill is rounded
        // even though its shape is RectangleShape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp)
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(helpCardBackground, shape = RectangleShape)
                .clickable {
                    // This lambda is the sheet content, and its onClose calls back into the same
                    // handler to dismiss, so one handler both opens and closes the sheet.
                    bottomSheetHandler.showContent {
                        HelpAndSupportBottomSheet(
                            launchWhatsAppChat = launchWhatsAppChat,
                            onClose = {
                                bottomSheetHandler.dismissBottomSheet()
                            }
                        )
                    }
                    // A fresh bundle is built on every tap, after showContent, so each tap records
                    // exactly one event.
                    val bundle = CustomBundle()
                    bundle.putString("origin", "me tab screen")
                    AnalyticsUtils.logEvent(
                        bundle,
                        "help_support_clicked"
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text only what is left after the 16dp spacer and the 48dp
                // icon, so long text wraps instead of pushing the icon out. For a 180dp card that
                // is 180 - 24 padding - 64 = 92dp.
                Text(
                    modifier = Modifier
                        .alpha(0.86f)
                        .weight(1f),
                    text = stringResource(Res.string.chat_with_us_we_re_always_here_to_help),
                    color = primaryTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = secondaryFontFamily(),
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.width(16.dp))
                Image(
                    modifier = Modifier.size(48.dp),
                    painter = painterResource(Res.drawable.ic_help_headphone),
                    contentDescription = null
                )
            }
        }
        // This spacer has the same weight as the card, so the row splits its width equally. On a
        // 320dp row the card gets 160dp, including its 6dp margin.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Emits the heading, the gap and the card without a container of its own, so the caller's column
 * stacks them, here the 20dp-padded column in ProfileScreen.
 */
@Composable
fun SupportSection(
    bottomSheetHandler: BottomSheetHandlerImpl,
    launchWhatsAppChat: () -> Unit
) {
    Text(
        modifier = Modifier.alpha(0.86f),
        text = stringResource(Res.string.support),
        color = primaryTextColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = primaryFontFamily()
    )
    Spacer(modifier = Modifier.height(12.dp))
    HelpAndSupportCard(bottomSheetHandler, launchWhatsAppChat)
}

@Composable
fun ProfileScreen(
    meTabViewModel: MeTabViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    galveLorViewModel: GalveLorViewModel,
    launchWhatsAppChat: () -> Unit,
    bottomSheetMetricAction: BottomSheetMetricAction?,
    bottomSheetHandler: BottomSheetHandlerImpl
) {
    // rememberScrollState keeps the scroll position across recompositions, and verticalScroll lets
    // content taller than the screen scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(
                color = screenBackground,
                shape = RectangleShape,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sits outside the padded column, so it spans the full width. It receives the nullable
        // bottomSheetMetricAction as its bottomSheetHandler, not the BottomSheetHandlerImpl used
        // below.
        MetricSection(meTabViewModel = meTabViewModel, bottomSheetHandler = bottomSheetMetricAction)
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AchievementSection(
                obnoRaViewModel = obnoRaViewModel,
                galveLorViewModel = galveLorViewModel,
                bottomSheetHandler = bottomSheetHandler
            )
            SupportSection(bottomSheetHandler, launchWhatsAppChat)
        }
    }
}
