/*
 * Builds a session summary scorecard from one NewSessionSummaryState. The result is a white card
 * holding a gradient panel with the session title, the duration and a count next to an icon, with
 * ScoreIndicator placed over the card's top-right area. ScorecardSectionContent keeps the state it
 * was constructed with and is itself a composable function value, so callers invoke the instance
 * to emit the UI. Its invoke passes that same state to ScorecardSectionCardContent, and passes
 * score, maxScore and scoreRating to ScoreIndicator.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.scorecardGradientEnd
import com.sydalin.garrotec.shared.ui.theme.scorecardGradientStart
import com.sydalin.garrotec.shared.ui.theme.secondaryTextColor
import com.sydalin.garrotec.shared.ui.theme.titleTextColor
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState
import androidx.compose.material.Card
import androidx.compose.ui.graphics.Color

@Composable
private fun ScorecardSectionCardContent(state: NewSessionSummaryState) {
    // Brush.linearGradient with no start or end offsets runs from the top-left to the bottom-right
    // of the area it fills, which here is the rounded box.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            scorecardGradientStart,
            scorecardGradientEnd
        )
    )
    // The gradient is drawn before the 12dp padding, so it fills the whole box and the padding
    // only insets the text column.
    Box(
        modifier = Modifier
            .background(gradientBrush, RoundedCornerShape(8.dp))
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = state.sessionTitle,
                color = titleTextColor,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = state.sessionDuration,
                color = secondaryTextColor,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_claps_feedback),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = accentColor
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = state.clapsOrStarsCount.toString(),
                    color = secondaryTextColor,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // This 24dp spacer leaves empty gradient below the count row, so the panel is taller
            // than its text.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

class ScorecardSectionContent(
    private val state: NewSessionSummaryState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The Row's 16dp top padding moves the card down, while ScoreIndicator stays at the
            // Box's top edge. As a result the indicator rises 16dp above the card on the right,
            // and because it is declared after the Row, it is drawn on top of the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                // weight(1f) makes the card take the full row width, since it is the row's only
                // child.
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
                rating = state.scoreRating,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 16.dp)
            )
        }
    }
}
