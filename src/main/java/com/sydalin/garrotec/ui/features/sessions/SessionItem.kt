/*
 * Renders one Session as a card in the sessions list. SessionItem stacks four private sections in
 * the Card's column: a title and duration header, a score and thumbnail row, a list of voice
 * metrics, and a practice-time footer. Each section reads nullable Session fields and leaves out
 * itself or its parts when they are missing. The sections share sectionBackgroundColor and 16dp
 * side padding so they read as one panel. VoiceMetrics repeats the score row's overAllScore check
 * so its top divider only appears under a drawn score row.
 */
package com.sydalin.garrotec.ui.features.sessions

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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.voiceResume.domain.Session
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.sectionBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleTextColor

/**
 * Because background comes before padding, the 20dp strips on each side are painted with
 * cardBackgroundColor, while the inner sections paint sectionBackgroundColor over the card
 * surface.
 */
@Composable
fun SessionItem(sessionData: Session) {
    Card(
        modifier = Modifier
            .background(cardBackgroundColor())
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
    ) {
        // Call order sets vertical order. Only the header always draws; the other three sections
        // can emit nothing, which closes the gap without leaving spacing behind.
        TitleDurationView(session = sessionData)
        ScoreAndThumbnailRow(session = sessionData)
        VoiceMetrics(session = sessionData)
        PracticeTime(session = sessionData)
    }
}

/**
 * Footer section, placed last so it sits at the bottom edge of the card.
 */
@Composable
private fun PracticeTime(session: Session) {
    // Shown whenever timeOfPractice is non-null. An empty string still draws the padded footer
    // row.
    session.timeOfPractice?.let { practiceDuration ->
        Row(
            modifier = Modifier
                .background(sectionBackgroundColor())
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            // Smallest text in the card (11sp at 60% alpha), which keeps the footer visually below
            // the metric rows.
            Text(
                text = practiceDuration,
                color = primaryTextColor().copy(alpha = 0.6f),
                fontSize = 11.sp,
                fontFamily = primaryFontFamily()
            )
        }

    }
}

/**
 * The whole row, thumbnail included, depends on a non-empty overAllScore. A session with a
 * thumbnailUrl but no score shows no thumbnail.
 */
@Composable
private fun ScoreAndThumbnailRow(session: Session) {
    if (!session.overAllScore.isNullOrEmpty()) {
        Row(
            modifier = Modifier
                .background(sectionBackgroundColor())
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            session.overAllScore?.let {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    // Large bold score value with a localized caption under it, left-aligned in
                    // its column.
                    Text(
                        text = it,
                        color = primaryTextColor().copy(alpha = 0.6f),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = primaryFontFamily()
                    )
                    Text(
                        text = stringResource(R.string.overall_score_sessions),
                        color = primaryTextColor().copy(alpha = 0.6f),
                        fontSize = 14.sp,
                        fontFamily = primaryFontFamily()
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f)) // Pushes the thumbnail to the end
            // The Box stays in the row even when thumbnailUrl is null, so the Spacer still pushes
            // an empty slot to the end.
            Box {
                session.thumbnailUrl?.let {
                    // Coil loads the URL asynchronously. The fixed 58dp size keeps the slot stable
                    // while the image loads or if loading fails.
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier
                            .size(58.dp)
                            .clip(RoundedCornerShape(8.dp)) // Corner radius for thumbnail
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }
}

/**
 * Header row that is always drawn. When title and duration are both null, it still shows the
 * spacers and a divider across the width.
 */
@Composable
private fun TitleDurationView(session: Session) {
    Row(
        modifier = Modifier
            .background(sectionBackgroundColor())
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // Unweighted children are measured before the weighted divider. This one-line,
        // non-wrapping title takes its width first, and the divider gets what is left.
        session.title?.let {
            Text(
                text = it,
                modifier = Modifier.align(Alignment.CenterVertically), // Align text to center vertically
                color = titleTextColor(),
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        // Both 8dp spacers are drawn even when the neighbouring title or duration is null, so the
        // divider stays inset on both sides.
        Spacer(modifier = Modifier.width(8.dp))
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically), // Align HorizontalDivider to center vertically
            thickness = 1.dp,
            color = dividerColor()
        )
        Spacer(modifier = Modifier.width(8.dp))
        session.duration?.let {
            Text(
                text = it,
                modifier = Modifier.align(Alignment.CenterVertically), // Align text to center vertically
                color = primaryTextColor().copy(alpha = 0.870f),
                fontSize = 14.sp,
                fontFamily = primaryFontFamily(),
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Draws one icon/label/value row per metric that has a value, in a fixed order: pitch accuracy,
 * dalteZa, breath capacity, vocal agility, breath control.
 */
@Composable
private fun VoiceMetrics(session: Session) {
    // With no metrics object, the section emits nothing, including the divider.
    val voiceMetrics = session.voiceMetrics ?: return
    val hasOverAllScore = !session.overAllScore.isNullOrEmpty()
    // The early exit only catches null or empty strings. A whitespace-only pitchAccuracy with the
    // other fields empty passes this check, and its row is then skipped below, so the column can
    // draw just the divider.
    val allEmpty = voiceMetrics.dalteZa.isNullOrEmpty() &&
            voiceMetrics.pitchAccuracy.isNullOrEmpty() &&
            voiceMetrics.breathCapacity.isNullOrEmpty() &&
            voiceMetrics.vocalAgility.isNullOrEmpty() &&
            voiceMetrics.breathControl.isNullOrEmpty()
    if (allEmpty) return

    Column(
        modifier = Modifier
            .background(sectionBackgroundColor())
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider only separates this list from the score row above it. Without a score, the
        // list starts directly under the header. The Row wrapper supplies the scope that weight
        // needs.
        if (hasOverAllScore) {
            Row {
                HorizontalDivider(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 20.dp, bottom = 16.dp),
                    thickness = 1.dp,
                    color = dividerColor()
                )
            }
        }

        // Pitch accuracy, vocal agility and breath control are skipped when blank. Pitch accuracy
        // passes an empty note, so its value text ends with a space.
        voiceMetrics.pitchAccuracy?.takeIf { it.isNotBlank() }?.let {
            VoiceMetricsItem(
                iconRes = R.drawable.ic_pitch_accuracy_sessions,
                label = stringResource(R.string.pitch_accuracy_sessions),
                value = it,
                note = ""
            )
        }

        // Only null is checked here, so an empty dalteZa still draws a vocal-range row with an
        // empty value followed by the dalteZaUnits note.
        voiceMetrics.dalteZa?.let {
            VoiceMetricsItem(
                iconRes = R.drawable.ic_vocal_range_sessions,
                label = stringResource(R.string.vocal_range_sessions),
                value = it,
                note = voiceMetrics.dalteZaUnits
            )
        }

        // Same null-only check as dalteZa, so an empty breathCapacity still draws a row.
        voiceMetrics.breathCapacity?.let {
            VoiceMetricsItem(
                iconRes = R.drawable.ic_breath_capacity_sessions,
                label = stringResource(R.string.breath_capacity_sessions),
                value = it,
                note = voiceMetrics.breathCapacityUnits
            )
        }

        voiceMetrics.vocalAgility?.takeIf { it.isNotBlank() }?.let {
            VoiceMetricsItem(
                iconRes = R.drawable.ic_voice_agility_sessions,
                label = stringResource(R.string.voice_agility_sessions),
                value = it,
                note = voiceMetrics.vocalAgilityUnits
            )
        }

        voiceMetrics.breathControl?.takeIf { it.isNotBlank() }?.let {
            VoiceMetricsItem(
                iconRes = R.drawable.ic_breath_control_sessions,
                label = stringResource(R.string.breath_control_sessions),
                value = it,
                note = voiceMetrics.breathControlUnits
            )
        }
    }
}

/**
 * One metric line: a 24dp icon, a muted label, then the bold value at the far end. The note, a
 * unit text in every call shown, is appended after a space.
 */
@Composable
private fun VoiceMetricsItem(iconRes: Int, label: String, value: String, note: String?) {
    Row(
        modifier = Modifier
            .background(sectionBackgroundColor())
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Crop fills the 24dp square and cuts off any overflow instead of letterboxing a drawable
        // with a different aspect ratio.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = label,
            color = primaryTextColor().copy(alpha = 0.6f),
            fontSize = 14.sp,
            fontFamily = secondaryFontFamily()
        )
        Spacer(
            modifier = Modifier
                .width(12.dp)
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) // Pushes the value text to the end
        // Value and note are joined with one space, and a null note becomes empty. For example,
        // value "12" with note "s" gives "12 s", and value "12" with a null note gives "12 " with
        // a trailing space.
        Text(
            text = "$value ${note ?: ""}",
            color = primaryTextColor().copy(alpha = 0.870f),
            fontSize = 14.sp,
            fontFamily = primaryFontFamily(),
            fontWeight = FontWeight.Bold
        )
    }
}
