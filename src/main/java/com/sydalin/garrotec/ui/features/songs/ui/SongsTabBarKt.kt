package com.sydalin.garrotec.ui.features.songs.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaBottomSheetView
import com.sydalin.garrotec.shared.obnoRa.ui.ClapsCountButton
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.GalveLorAndObnoRaAnalytics
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorBottomSheetView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorTodayCard
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.theme.titleTextColor
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.RobotoMediumFamily

/**
 * Compact tab-bar: "Songs" title · GalveLor indicator · Claps count + tap-to-open-sheet.
 */
@Composable
fun SongsTabBar(
    modifier: Modifier,
    galveLorViewModel: GalveLorViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Songs",
                color = titleTextColor.copy(alpha = 0.87f),
                fontFamily = RobotoMediumFamily,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium,
            )
            // The weighted spacer takes all spare width, so the title stays at the start and the
            // GalveLor card and claps button sit at the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // GalveLor indicator — tapping opens the GalveLor bottom sheet.
            GalveLorTodayCard(
                galveLorViewModel,
                "songs tab",
                {
                    bottomSheetHandler.showContent {
                        // Both sheets use the one shared handler, and dismissing either one calls
                        // dismissBottomSheet on it.
                        GalveLorBottomSheetView(
                            galveLorViewModel,
                            { bottomSheetHandler.dismissBottomSheet() },
                        )
                    }
                },
            )
            Spacer(modifier = Modifier.size(12.dp))
            // The count is the state value read when this composable last composed.
            ClapsCountButton(
                clapsCount = obnoRaViewModel.clapsCountState.value.clapsCount,
                onClick = {
                    bottomSheetHandler.showContent {
                        // The events below are logged on every tap, right after the sheet is
                        // requested: claps_clicked with an origin parameter, then obnora shown
                        // with "lifetime".
                        ObnoRaBottomSheetView(
                            obnoRaViewModel,
                            { bottomSheetHandler.dismissBottomSheet() },
                        )
                    }
                    val params = CustomBundle().apply {
                        putString("origin", "songs tab")
                    }
                    AnalyticsUtils.logEvent(params, "claps_clicked")
                    GalveLorAndObnoRaAnalytics.logObnoraShown("lifetime")
                },
            )
        }

        // The divider sits in the Column, outside the padded Row, so it spans the full width
        // without the 20dp side insets.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor,
        )
    }
}
