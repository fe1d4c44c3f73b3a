/*
 * Builds one practice session as a Compose card from a single Session value, with no state of its
 * own. showSessionCard stacks four sections in call order: the title and duration row, the score
 * header with its thumbnail, the voice metric rows, and the practice time. The title row is always
 * drawn, while the other three draw nothing when their data is null or empty. Each section paints
 * sessionBackground at full width, so together they read as one block inside the card's 20dp side
 * padding.
 */
package com.sydalin.garrotec.shared.home.meTab.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.dividerColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.sessionBackground
import com.sydalin.garrotec.shared.ui.theme.titleTextColor
import com.sydalin.garrotec.shared.voiceResume.domain.Session
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.breath_capacity_label
import garrotec.shared.generated.resources.breath_control_label
import garrotec.shared.generated.resources.ic_breath_capacity
import garrotec.shared.generated.resources.ic_breath_control
import garrotec.shared.generated.resources.ic_pitch_accuracy
import garrotec.shared.generated.resources.ic_vocal_agility
import garrotec.shared.generated.resources.ic_vocal_range
import garrotec.shared.generated.resources.overall_score_label
import garrotec.shared.generated.resources.pitch_accuracy_label
import garrotec.shared.generated.resources.vocal_agility_label
import garrotec.shared.generated.resources.vocal_range_label

@Composable
fun showSessionCard(sessionData: Session) {
    Card(
        modifier = Modifier
            .background(color = cardBackgroundColor, shape = RectangleShape)
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .fillMaxWidth()
    ) {
        // The call order sets the vertical order, so the title and duration row sits above the
        // score header.
        showSessionDetails(sessionData)
        showSessionHeader(sessionData)
        showVoiceMetrics(sessionData)
        showSessionDate(sessionData)
    }
}

@Composable
fun showSessionHeader(session: Session) {
    // A null or empty score skips the whole row, thumbnail included, so the thumbnail is never
    // shown without a score.
    if (session.overAllScore != null && session.overAllScore.isNotEmpty()) {
        Row(
            modifier = Modifier
                .background(color = sessionBackground, shape = RectangleShape)
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = session.overAllScore,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = primaryFontFamily(),
                    color = primaryTextColor.copy(alpha = 0.6f),
                )
                Text(
                    text = stringResource(Res.string.overall_score_label),
                    fontSize = 14.sp,
                    fontFamily = primaryFontFamily(),
                    color = primaryTextColor.copy(alpha = 0.6f),
                )
            }
            // The weighted spacer takes all the width left over, which pushes the thumbnail box to
            // the end of the row.
            Spacer(modifier = Modifier.weight(1f, fill = true))
            Box(contentAlignment = Alignment.TopStart) {
                // With no URL the box stays empty and the score column keeps its place on the
                // left.
                if(session.thumbnailUrl != null){
                    // The image is 58dp with 8dp rounded corners, and its null content description
                    // leaves it out of accessibility output.
                    AsyncImage(model = session.thumbnailUrl, modifier = Modifier
                        .size(58.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .align(alignment = Alignment.Center), contentDescription = null)
                }
            }
        }
    }

}

@Composable
fun showVoiceMetrics(session: Session) {
    // Null metrics emit nothing, including the divider.
    session.voiceMetrics?.let { metrics ->
        val overAllScore = session.overAllScore
        // This is the same test the score header uses, so the divider appears only when the header
        // row above it was drawn.
        val showDivider = overAllScore != null && overAllScore.isNotEmpty()

        val breathControlString = metrics.breathControl
        val vocalAgilityString  = metrics.vocalAgility
        val breathCapacityString = metrics.breathCapacity
        val pitchAccuracyString = metrics.pitchAccuracy
        val dalteZaString = metrics.dalteZa

        // Nothing to show when every metric is empty.
        if(dalteZaString.isNullOrEmpty() && pitchAccuracyString.isNullOrEmpty() && breathCapacityString.isNullOrEmpty() && vocalAgilityString.isNullOrEmpty() && breathControlString.isNullOrEmpty()){
            // Because let is inline, this return leaves showVoiceMetrics itself. The gate above
            // uses isNullOrEmpty, so a whitespace-only value still passes it even though the rows
            // below that check isNotBlank would skip it.
            return
        }

        Column(
            modifier = Modifier
                .background(color = sessionBackground, shape = RectangleShape)
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The weighted divider inside the row spans the full width, with 20dp of space above
            // and 16dp below.
            if(showDivider) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    HorizontalDivider(color = dividerColor, thickness = 1.dp, modifier = Modifier.weight(1f, fill = true).padding(top = 20.dp, bottom = 16.dp))
                }
            }

            // Pitch accuracy, vocal agility and breath control need a non-blank value, while the
            // vocal range and breath capacity rows below only need a non-null one.
            if(pitchAccuracyString?.isNotBlank() == true) showMetricRow(
                Res.drawable.ic_pitch_accuracy,
                stringResource(Res.string.pitch_accuracy_label),
                pitchAccuracyString,
                "",
            )

            // Only null is excluded here, so an empty dalteZa still draws a vocal range row whose
            // value text is just the space and the units.
            if(dalteZaString != null) showMetricRow(
                Res.drawable.ic_vocal_range,
                stringResource(Res.string.vocal_range_label),
                dalteZaString,
                metrics.dalteZaUnits,
            )

            if(breathCapacityString != null) showMetricRow(
                Res.drawable.ic_breath_capacity,
                stringResource(Res.string.breath_capacity_label),
                breathCapacityString,
                metrics.breathCapacityUnits,
            )

            if(vocalAgilityString?.isNotBlank() == true) showMetricRow(
                Res.drawable.ic_vocal_agility,
                stringResource(Res.string.vocal_agility_label),
                vocalAgilityString,
                metrics.vocalAgilityUnits,
            )

            if(breathControlString?.isNotBlank() == true) showMetricRow(
                Res.drawable.ic_breath_control,
                stringResource(Res.string.breath_control_label),
                breathControlString,
                metrics.breathControlUnits,
            )
        }
    }
}

/**
 * Lays out one metric line from left to right: a 24dp icon, its label, a flexible gap, and the
 * bold value at the right edge. The 20dp top padding spaces consecutive rows apart.
 */
@Composable
fun showMetricRow(
    icon: DrawableResource,
    labelText: String,
    valueText: String,
    units: String?,
) {
    Row(
        modifier = Modifier
            .background(color = sessionBackground, shape = RectangleShape)
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = labelText,
            fontSize = 14.sp,
            fontFamily = secondaryFontFamily(),
            color = primaryTextColor.copy(alpha = 0.6f),
        )
        // The weight makes this spacer absorb the free width, so every row's value lines up
        // against the right edge whatever the label length.
        Spacer(modifier = Modifier.width(12.dp).weight(1f, fill = true).align(alignment = Alignment.CenterVertically))
        Text(
            text = valueText + " " + (units ?: ""),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = primaryFontFamily(),
            color = primaryTextColor.copy(alpha = 0.87f),
        )
    }
}


@Composable
fun showSessionDate(session: Session) {
    // The time string is displayed exactly as stored, with no formatting, and a null time leaves
    // out the row and its 16dp padding.
    if (session.timeOfPractice != null) {
        Row(
            modifier = Modifier
                .background(color = sessionBackground, shape = RectangleShape)
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = session.timeOfPractice,
                fontSize = 11.sp,
                fontFamily = primaryFontFamily(),
                color = primaryTextColor.copy(alpha = 0.6f),
            )
        }
    }

}

/**
 * This row is drawn even when both title and duration are null, leaving only the divider between
 * two 8dp spacers.
 */
@Composable
fun showSessionDetails(session: Session) {
    Row(
        modifier = Modifier
            .background(color = sessionBackground, shape = RectangleShape)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The title is kept to one unwrapped line. In a Row, unweighted children are measured
        // before weighted ones, so a long title takes its width first and can leave the divider
        // little or no room.
        if(session.title != null){
            Text(
                text = session.title,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.titleMedium,
                color = titleTextColor,
                maxLines = 1,
                softWrap = false,
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The weighted divider fills whatever width the title, the duration and the two spacers
        // leave, which visually joins the two texts.
        HorizontalDivider(
            modifier = Modifier.weight(1f, fill = true).align(alignment = Alignment.CenterVertically),
            color = dividerColor,
            thickness = 1.dp,
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The duration text is shown as given and sits at the right end after the divider.
        if (session.duration != null) {
            Text(
                text = session.duration,
                modifier = Modifier.align(Alignment.CenterVertically),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFontFamily(),
                color = primaryTextColor.copy(alpha = 0.87f),
            )
        }
    }

}
