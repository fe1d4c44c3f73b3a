/*
 * Builds the Compose session summary screen. SessionSummaryScreen puts a close bar on top, two
 * action buttons at the bottom, and three scrolling sections in between: pitching, score and voice
 * metrics. Every section reads from the same NewSessionSummaryState and changes nothing in it. The
 * pitching section sizes a Canvas from the number of notes and passes the notes to PitchingGraph,
 * which draws one coloured circle per note. The voice metrics section splits strings such as "2.5
 * oct" into a value and a unit before showing them in MetricRow.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.practice.analysis.model.SwaraData
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.BackgroundColor
import com.sydalin.garrotec.shared.ui.theme.dividerColor
import com.sydalin.garrotec.shared.ui.theme.GoodColor
import com.sydalin.garrotec.shared.ui.theme.GraphBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.GridColor
import com.sydalin.garrotec.shared.ui.theme.NeedToImproveColor
import com.sydalin.garrotec.shared.ui.theme.OutlinedButtonColor
import com.sydalin.garrotec.shared.ui.theme.pitchingCardColor
import com.sydalin.garrotec.shared.ui.theme.PremiumButtonColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryButtonColor
import com.sydalin.garrotec.shared.ui.theme.ScoreCardColor
import com.sydalin.garrotec.shared.ui.theme.textColor as TextColor
import com.sydalin.garrotec.shared.ui.theme.voiceMetricsCardColor
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState
import java.util.Locale

/**
 * Shows a faint top divider above an elevated Surface holding two stacked buttons, each 80% of the
 * width and 40dp high; the caller supplies only the two click handlers, and the button labels come
 * from string resources.
 */
@Composable
fun BottomActionButtons(
    primaryOnClick: () -> Unit,
    secondaryOnClick: () -> Unit
) {


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(
            thickness = 1.dp,
            color = Color.Gray.copy(alpha = 0.2f)
        )
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            color = BackgroundColor,
            elevation = 4.dp
        ) {
            Column(
                modifier = Modifier
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The filled button calls primaryOnClick; SessionSummaryScreen passes its re-run
                // callback here.
                Button(
                    onClick = primaryOnClick,
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(40.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = PrimaryButtonColor
                    )
                ) {
                    Text(
                        text = stringResource(R.string.song_practice),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                        color = TextColor
                    )
                }

                // The outlined button calls secondaryOnClick; SessionSummaryScreen passes its
                // practice-more callback here.
                OutlinedButton(
                    onClick = secondaryOnClick,
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(40.dp),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, accentColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = OutlinedButtonColor,
                        contentColor = TextColor
                    )
                ) {
                    Text(
                        text = stringResource(R.string.daily_riyaaz),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                        color = accentColor
                    )
                }
            }
        }
    }
}

/**
 * Draws a 16×10dp pill in the given colour beside dimmed text, as the key for the circle colours
 * in PitchingGraph.
 */
@Composable
fun LegendItem(colorHex: Color, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Small rounded colour marker
        Box(
            modifier = Modifier
                .height(10.dp)
                .width(16.dp)
                .background(colorHex, RoundedCornerShape(8.dp))
        )


        Spacer(Modifier.width(6.dp))

        Text(
            text = text,
            color = TextColor.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Draws each note as a filled circle, placed left to right in order of target pitch, with a thin
 * curve joining the centres. Only data, the three colour roles actually read (goodColor,
 * poorColor, gridColor) and circleSize change the picture; the background and border come from
 * theme colours.
 */
@Composable
fun PitchingGraph(
    data: List<SwaraData>,
    modifier: Modifier = Modifier,
    goodColor: Color,
    poorColor: Color,
    gridColor: Color,
    bgColor: Color,
    textColor: Color,
    spacing: Dp,
    semitoneCount: Int = 11,
    circleSize: Dp = 24.dp,
    semitoneHeight: Dp = 22.dp,          // fixed height for each semitone
    verticalPadding: Dp = 10.dp
) {
    val textMeasurer = rememberTextMeasurer()

    // Sorting by target pitch makes the row rise from left to right; kotlin's sortedBy puts notes
    // whose targetPitchHz is null first. remember(data) recomputes only when a different list is
    // passed.
    val sorted = remember(data) { data.sortedBy { it.targetPitchHz } }

    val density = LocalDensity.current

    // Circle + touching uniform spacing
    val circleSizePx = remember(circleSize, density) { with(density) { (circleSize / 2f).toPx() } }
    val touchGapPx   = remember(density) { with(density) { 6.dp.toPx() } }
    // Two radii minus two gaps: with the default 24dp circle, circleSizePx is a 12dp radius and
    // the step is 24dp − 12dp = 12dp, so each circle overlaps half of the one before it.
    val stepPx       = remember(circleSizePx, touchGapPx) { circleSizePx * 2f - touchGapPx * 2f }

    val axisLabelStyle = MaterialTheme.typography.labelLarge.copy(
        color = TextColor.copy(alpha = 0.2f)
    )

    Canvas(
        modifier = modifier
            .padding(horizontal = 8.dp)
            .background(GraphBackgroundColor, shape = RectangleShape)
            .border(
                width = 1.dp,
                color = TextColor.copy(alpha = 0.2f),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        val centerY = size.height / 2f
        val halfSpan = (size.height / 2f)
        val minAudio = 0f
        // The highest target pitch sets the scale; with no notes, or only zero or null pitches, it
        // falls back to 90 so the later division never divides by zero.
        val maxAudio = sorted.maxOfOrNull { (it.targetPitchHz ?: 0.0).toFloat() }?.takeIf { it > 0f } ?: 90f
        val range = maxAudio - minAudio

        // Maps a pitch on a scale from 0 to the highest target pitch into the lower half of the
        // canvas only: y = centerY + halfSpan * (1 - normalized). On a 200px-high canvas, 0 gives
        // 200, half the highest gives 150 and the highest gives 100. Higher pitches sit higher but
        // never above the vertical middle.
        fun mapPitch(pitch: Float): Float {
            // Zero, negative and null pitches (nulls arrive here as 0) land on the bottom edge,
            // the same row as the lowest point on the scale.
            if (pitch <= 0f) return centerY + halfSpan // 50% for 0 Hz
            // Values above the highest target pitch clamp to 1, so they share the middle row.
            val normalized = ((pitch - minAudio) / range).coerceIn(0f, 1f)
            val percent = 50f - 50f * normalized
            return (percent / 50f) * halfSpan + centerY
        }

        // Smooth path
        val path = Path()
        // The first point's x is one radius from the left, so the first circle touches the left
        // edge of the canvas; point n sits at radius + n × step.
        sorted.forEachIndexed { index, point ->
            val x = circleSizePx + index * stepPx
            val y = mapPitch((point.targetPitchHz ?: 0.0).toFloat())

            if (index == 0) {
                path.moveTo(x, y)
            } else {
                val prev = sorted[index - 1]
                val prevX = circleSizePx + (index - 1) * stepPx
                val prevY = mapPitch((prev.targetPitchHz ?: 0.0).toFloat())

                val midX = (prevX + x) / 2f
                // Both control points sit at the horizontal midpoint, one at the previous height
                // and one at the new height, so each segment leaves and arrives flat and bends in
                // an S between the two notes.
                path.cubicTo(
                    midX, prevY,
                    midX, y,
                    x, y
                )
            }
        }

        // The line is drawn before the circles, so the circles paint over it and only the parts
        // between circles show.
        drawPath(
            path = path,
            color = gridColor,
            style = Stroke(width = 0.5.dp.toPx(), cap = StrokeCap.Round)
        )

        // Circles
        sorted.forEachIndexed { index, point ->
            val x = circleSizePx + index * stepPx
            val y = mapPitch((point.targetPitchHz ?: 0.0).toFloat())

            // A note counts as good when its remark is Good or Excellent, as in the summary's
            // notes-on-pitch count.
            val isGood = point.deviationRemark.equals("Good", true) || point.deviationRemark.equals("Excellent", true)
            // circleSizePx holds half of circleSize, so it serves as the radius and each circle's
            // diameter equals circleSize.
            drawCircle(
                color = if (isGood) goodColor else poorColor,
                radius = circleSizePx,
                center = Offset(x, y)
            )
        }
    }
}

/**
 * Shows a card with a title, a Good / Need-to-improve legend that matches the graph colours, the
 * pitching summary text and a graph whose height grows with the number of notes.
 */
@Composable
fun PitchingSection(
    state: NewSessionSummaryState
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = pitchingCardColor,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 20.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title
            Text(
                text = stringResource(R.string.pitching),
                color = TextColor,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                LegendItem(GoodColor, stringResource(R.string.good))
                LegendItem(NeedToImproveColor, stringResource(R.string.need_to_improve))
            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = state.pitchingSummaryText,
                modifier = Modifier.fillMaxWidth(),
                color = TextColor.copy(alpha = 0.87f),
                style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center),
            )

            Spacer(modifier = Modifier.height(2.dp))

            val pitchData = state.apiSwaras
            // A null list of notes counts as zero points here, and PitchingGraph later gets an
            // empty list in its place.
            val points = pitchData?.size ?: 0
            // Dynamic height based on data size
            val graphHeight = if (points == 0 || points == 1) {
                // Zero or one point gives 2 × 10dp + 24dp = 44dp. Otherwise each point adds 24dp
                // plus 17dp between points: 3 points give 72 + 34 + 20 = 126dp.
                10.dp * 2 + 24.dp
            } else {
                ((24.dp.value * points) + ((points - 1) * 17)).dp + 10.dp * 2
            }

            // Ensure minimum height
            val (finalHeight, chosenSize) = if (graphHeight < 60.dp) {
                // Only the zero-or-one-point case (44dp) falls below 60dp, since two points
                // already give 85dp; the second value is 17 in both branches.
                Pair(60.dp, 17f)
            } else {
                Pair(graphHeight, 17f)
            }

            // The graph fills the card width at the height chosen above; gridColor colours the
            // connecting line.
            PitchingGraph(
                data = pitchData ?: emptyList(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(finalHeight),
                goodColor = GoodColor,
                poorColor = NeedToImproveColor,
                gridColor = GridColor,
                bgColor = pitchingCardColor,
                textColor = TextColor,
                spacing = chosenSize.toFloat().dp
            )
        }
    }
}

/**
 * Shows a centred title and subtitle about the free-tier limit above a premium-coloured button
 * that calls onUpgradeClick.
 */
@Composable
fun UpgradePrompt(
    onUpgradeClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.subscribe_for_unlimited_practice_time),
            color = TextColor,
            style = MaterialTheme.typography.labelLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.youve_consumed_todays_free_tier),
            color = TextColor.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = onUpgradeClick,
            modifier = Modifier.fillMaxWidth(0.8f).height(40.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = PremiumButtonColor,
            )
        ) {
            Text(
                text = stringResource(R.string.go_premium),
            )
        }
    }
}

/**
 * Shows "score/ maxScore" with a small coloured dot and the rating text beneath, in a rounded card
 * that takes its size from the caller's modifier.
 */
@Composable
fun ScoreIndicator(
    score: Int,
    maxScore: Int,
    rating: String,
    modifier: Modifier,
) {
    // The rating is matched case-insensitively: "Very Good", "Good" and "Excellent" give
    // GoodColor, and any other text, including an empty one, gives NeedToImproveColor.
    val color = when (rating.lowercase(Locale.getDefault())) {
        "very good" -> GoodColor
        "good" -> GoodColor
        "excellent" -> GoodColor
        else -> NeedToImproveColor
    }

    Card(
        modifier = modifier ,
        shape = RoundedCornerShape(12.dp),
        backgroundColor = ScoreCardColor,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 20.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Rendered with a space after the slash, e.g. score 7 and maxScore 10 show as "7/
                // 10".
                Text(
                    "$score/ $maxScore",
                    color = TextColor,
                    style = MaterialTheme.typography.titleLarge
                )
                Canvas(
                    modifier = Modifier.size(10.dp)
                ) {
                    // With no radius or center given, drawCircle fills the 10dp canvas: radius
                    // 5dp, centred.
                    drawCircle(color = color)
                }
            }

            Text(
                rating,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Bold,
                color = TextColor
            )
        }
    }
}

/**
 * Places the ScoreIndicator inside two transparent, flat cards, centring it vertically in a row.
 */
@Composable
fun ScorecardSection(state: NewSessionSummaryState) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.Transparent,
        elevation = 0.dp

    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // The indicator has no weight, so it takes its own width, and the weighted spacers
                // share what is left 0.3 : 0.2 : 0.3. That puts 37.5% of the leftover space to its
                // left and 62.5% to its right, so the indicator sits left of centre.
                Spacer(Modifier.weight(0.3f))

                ScoreIndicator(
                    score = state.score,
                    maxScore = state.maxScore,
                    rating = state.scoreRating,
                    modifier = Modifier
                )

                Spacer(modifier = Modifier.weight(0.2f))

                Spacer(Modifier.weight(0.3f))
            }
        }
    }
}

/**
 * Session summary screen with integrated voice metrics.
 *
 * @param state The session summary state
 * @param onBackClick Callback for back button
 * @param onShotsClick Callback for the shots action
 * @param onReRun Callback for the re-run action
 * @param onPracticeMore Callback for the practice-more action
 */
@Composable
fun SessionSummaryScreen(
    state: NewSessionSummaryState,
    onBackClick: () -> Unit,
    onShotsClick: () -> Unit,
    onReRun: () -> Unit,
    onPracticeMore: () -> Unit,
) {

    // The Scaffold insets the scrolling column by paddingValues so that the top bar and bottom
    // buttons never cover the sections; the sections appear in the order pitching, score, voice
    // metrics.
    Scaffold(
        topBar = {
            TopAppBarSection(onBackClick)
        },
        bottomBar = {
            BottomActionButtons(
                {onReRun()},
                { onPracticeMore()}
            )
        },
        backgroundColor = BackgroundColor
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
                // Pitching
                PitchingSection(state = state)

                // Score
                ScorecardSection(state = state)

                // Voice Metrics Section
                VoiceMetricsSection(state = state)
        }
    }
}

/**
 * Draws a transparent, flat TopAppBar with the summary title and a close icon, pushed below the
 * status bar and followed by a faint divider.
 */
@Composable
fun TopAppBarSection(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BackgroundColor)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopAppBar(
            title = {
                Text(
                    text = stringResource(R.string.practice_summary),
                    color = TextColor,
                    style = MaterialTheme.typography.titleLarge,
                )
            },
            navigationIcon = {
                Icon(
                    painterResource(R.drawable.ic_cc_close),
                    contentDescription = "Close",
                    tint = TextColor,
                    modifier = Modifier.size(24.dp).clickable {
                        // The whole 24dp icon area is the tap target, and a tap only forwards to
                        // the caller's onClick.
                        onClick.invoke()
                    }
                )
            },
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        )
        Divider(
            thickness = 1.dp,
            color = Color.Gray.copy(alpha = 0.2f)
        )
    }
}

/**
 * Shows one metric line: a 32dp icon in its own colours (tint Unspecified), a title that takes the
 * spare width, and a value column on the right.
 */
@Composable
fun MetricRow(
    icon: Int,
    title: String,
    value: String,
    subValue: String,
    unit: String?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified
        )
        Spacer(Modifier.width(16.dp))

        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = TextColor.copy(alpha = 0.87f),
            style = MaterialTheme.typography.bodyLarge
        )

        // A non-null unit is joined with one space, e.g. value "2.5" and unit "oct" show as "2.5
        // oct". The 110dp column keeps values aligned to the right, and longer text is cut to one
        // line with an ellipsis.
        Text(
            text = unit?.let { "$value $it" } ?: value,
            modifier = Modifier.width(110.dp),
            color = TextColor.copy(alpha = 0.87f),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Labels the columns of the MetricRow lines beneath it in dim grey text.
 */
@Composable
fun MetricsHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.metrics),
            modifier = Modifier.weight(1f),
            color = Color.Gray.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelMedium
        )
        // Both the header and each MetricRow use 16dp horizontal padding and end-aligned
        // fixed-width text, so this label's right edge lines up with the values below it.
        Text(
            text = stringResource(R.string.current),
            modifier = Modifier.width(60.dp),
            color = Color.Gray.copy(alpha = 0.6f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Shows a card with the voice-metric title, the column header and two MetricRow lines separated by
 * a divider; each value comes from a state string whose number comes before the first space.
 */
@Composable
fun VoiceMetricsSection(state: NewSessionSummaryState) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = voiceMetricsCardColor,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title
            Text(
                text = stringResource(R.string.voice_metrics),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = TextColor,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(Modifier.height(16.dp))

            MetricsHeader()

            Spacer(Modifier.height(8.dp))

            // The text before the first space is the value and the text after it is the unit. "2.5
            // octaves" shows as "2.5 octaves"; "2.5" has no space, so substringAfter returns "oct"
            // and it shows as "2.5 oct"; "2.5 " leaves a blank unit, which takeIf turns into null,
            // so it shows as "2.5". A null dalteZa shows "--" with no unit.
            MetricRow(
                icon = R.drawable.ic_vm_vocal_range,
                title = stringResource(R.string.vocal_range),
                value = state.dalteZa?.split(" ")?.get(0) ?: "--",
                subValue = state.bestDalteZa?.split(" ")?.get(0) ?: "--",
                unit = state.dalteZa?.substringAfter(" ", "oct")?.takeIf { it.isNotBlank() }
            )

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = dividerColor,
                thickness = 1.dp
            )

            // Parsed the same way as the vocal range, except that a value with no space gets the
            // unit "secs", e.g. "12" shows as "12 secs".
            MetricRow(
                icon = R.drawable.ic_vm_breath_control,
                title = stringResource(R.string.breath_capacity),
                value = state.breathCapacity?.split(" ")?.get(0) ?: "--",
                subValue = state.bestBreathCapacity?.split(" ")?.get(0) ?: "--",

                unit = state.breathCapacity?.substringAfter(" ", "secs")?.takeIf { it.isNotBlank() }
            )

        }
    }
}
