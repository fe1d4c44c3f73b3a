/*
 * Builds the scrollable body of the session summary screen from one NewSessionSummaryState. The
 * class is itself a composable function of PaddingValues, so an instance can be passed to any slot
 * expecting that lambda type, and it reads the captured state on each call. Content stacks top to
 * bottom: an optional upgrade prompt, then the scorecard, pitching and voice metrics cards, each
 * given the same state.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.summaryBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.pitchingCardColor
import com.sydalin.garrotec.shared.ui.theme.voiceMetricsCardColor
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState

/**
 * navigationHandler is used only as the upgrade prompt's click action, so it has no effect while
 * isFreeTierExhausted is false.
 */
class SessionSummaryBodyContent(
    private val state: NewSessionSummaryState,
    private val navigationHandler: () -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Modifier order matters here. The incoming padding comes before the background, so the
        // colour fills only the padded-in area. The 16dp horizontal inset comes after
        // verticalScroll, so it belongs to the scrolling content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(summaryBackgroundColor)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Both branches leave 20dp directly above the scorecard. With the prompt, there is
            // 16dp above it and 20dp below it; without it, there is a single 20dp spacer.
            if (state.isFreeTierExhausted) {
                Spacer(Modifier.height(16.dp))
                UpgradePrompt(
                    onUpgradeClick = navigationHandler

                )
                Spacer(Modifier.height(20.dp))
            } else {
                Spacer(Modifier.height(20.dp))
            }

            //
            // Scorecard section
            //
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                backgroundColor = Color.White,
                elevation = 0.dp
            ) {
                // The three cards share 12dp corners and zero elevation and differ only in
                // background colour; 16dp spacers separate them.
                ScorecardSection(
                    state = state
                )
            }

            Spacer(Modifier.height(16.dp))


            //
            // Pitching section
            //
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                backgroundColor = pitchingCardColor,
                elevation = 0.dp
            ) {
                PitchingSection(
                    state = state
                )
            }

            Spacer(Modifier.height(16.dp))

            //
            // Voice metrics section
            //
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                backgroundColor = voiceMetricsCardColor,
                elevation = 0.dp
            ) {
                VoiceMetricsSection(
                    state = state
                )
            }

            // Trailing space keeps the last card off the bottom edge when scrolled to the end.
            Spacer(Modifier.height(20.dp))
        }
    }
}
