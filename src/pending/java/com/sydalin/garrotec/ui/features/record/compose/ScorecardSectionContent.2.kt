package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState

class ScorecardSectionContent(
    private val state: NewSessionSummaryState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The Box lets the score indicator overlap the card. It is declared after the Row, so it
        // draws on top, pinned to the top end.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The 16dp top padding leaves space above the card that the top-aligned indicator sits
            // in.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                // weight(1f) makes the card take all of the Row's width.
                Card(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = Color.White,
                    elevation = 0.dp
                ) {
                    ScorecardSectionCardContent(state = state)
                }
            }
            
            //
            // Score Indicator
            //
            ScoreIndicator(
                score = state.score,
                maxScore = state.maxScore,
                scoreRating = state.scoreRating,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 16.dp)
            )
        }
    }
}
