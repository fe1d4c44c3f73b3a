/*
 * Paints a chart of how far each swara deviates toward flat or sharp. It draws faint vertical grid
 * lines across the full width, Flat and Sharp captions at the left and right, and then one row per
 * swara in list order. Each row puts a gradient dot with the swara name at the horizontal centre.
 * For a nonzero deviation it adds a coloured bar running left or right to an end marker, and every
 * row ends with the whole-number deviation. Colour fields are packed Compose colour values.
 * barWidth, spacing and indicatorWidth are taken in dp, while maxLabelWidth and dotRadius are used
 * as pixels.
 */
package app.lambdas.session

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.practice.analysis.model.SwaraData
import com.sydalin.garrotec.shared.ui.theme.GoodRemarkGradientEnd
import com.sydalin.garrotec.shared.ui.theme.GoodRemarkGradientStart
import com.sydalin.garrotec.shared.ui.theme.OtherRemarkGradientEnd
import com.sydalin.garrotec.shared.ui.theme.OtherRemarkGradientStart
import java.util.Locale

// Draws the per-swara deviation-from-center chart inside the canvas.
class SwaraChartDrawer(
    val swaraCount: Int,
    val barWidth: Float,
    val spacing: Float,
    val lineColor: Long,
    val textMeasurer: TextMeasurer,
    val textStyle: TextStyle,
    val sortedSwaras: List<SwaraData>,
    val labelColor: Long,
    val maxLabelWidth: Float,
    val dotRadius: Float,
    val excellentColor: Long,
    val defaultColor: Long,
    val indicatorWidth: Float,
    val valueColor: Long,
) : (DrawScope) -> Unit {

    /**
     * All geometry is recomputed from the scope's current size on each draw, so the chart follows
     * any change in canvas size.
     */
    override fun invoke(scope: DrawScope) {
        val width: Float = scope.size.width
        val height: Float = scope.size.height
        // One dp in pixels serves as the side margin, the inset of the outer grid lines, and the
        // stroke width of the grid and the dot outline.
        val grain: Float = with(scope) { 1.dp.toPx() }
        val span: Float = width - 2f * grain
        // Spreads the grid lines evenly between the two margins. Example: width 300 px, grain 2
        // and five swaras give span 296 and step 74. With a single swara the step is the whole
        // span.
        val step: Float = if (swaraCount > 1) span / (swaraCount - 1) else span
        val centreX: Float = width / 2f
        val labelGap: Float = with(scope) { 4.dp.toPx() }
        val resolvedBarWidth: Float = with(scope) { barWidth.dp.toPx() }
        val resolvedSpacing: Float = with(scope) { spacing.dp.toPx() }
        // Row centres start half a bar plus 10 dp below the top; row i sits that far down plus i
        // bar-plus-spacing intervals.
        val firstBarY: Float = resolvedBarWidth / 2f + with(scope) { 10.dp.toPx() }

        for (i: Int in 0 until swaraCount) {
            // The clamp keeps rounding from pushing the last line past the right margin. With the
            // numbers above, the lines fall at 2, 76, 150, 224 and 298, so an odd count puts the
            // middle line on centreX.
            val gridX: Float = (i * step + grain).coerceIn(grain, width - grain)
            scope.drawLine(
                color = Color(lineColor.toULong()).copy(alpha = 0.2f),
                start = Offset(gridX, 0f),
                end = Offset(gridX, height),
                strokeWidth = grain,
            )
        }

        val flatLabel: TextLayoutResult = textMeasurer.measure(AnnotatedString("Flat ♭"), textStyle)
        val labelMidY: Float = height / 2f
        // Both captions are centred vertically on the canvas midpoint, not on any swara row; Flat
        // sits labelGap inside the left grid line.
        scope.drawText(
            textLayoutResult = flatLabel,
            topLeft = Offset(x = grain + labelGap, y = labelMidY - flatLabel.size.height / 2f),
        )

        val sharpLabel: TextLayoutResult = textMeasurer.measure(AnnotatedString("Sharp #"), textStyle)
        // Sharp ends labelGap to the left of the last grid line, mirroring Flat's inset on the
        // left.
        scope.drawText(
            textLayoutResult = sharpLabel,
            topLeft = Offset(
                x = (swaraCount - 1) * step + grain - sharpLabel.size.width - labelGap,
                y = labelMidY - sharpLabel.size.height / 2f,
            ),
        )

        // Rows follow sortedSwaras in the order given, and a missing label is drawn as a question
        // mark.
        sortedSwaras.forEachIndexed { index: Int, swara: SwaraData ->
            val cy: Float = index * (resolvedBarWidth + resolvedSpacing) + firstBarY
            val swaraName: String = swara.label ?: "?"
            val nameStyle = TextStyle(
                color = Color(labelColor.toULong()),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            val nameMeasure: TextLayoutResult = textMeasurer.measure(AnnotatedString(swaraName), nameStyle)
            // The name shrinks once, from 16 sp to 14 sp, when it is wider than maxLabelWidth; a
            // name still too wide at 14 sp is drawn at that size anyway.
            val shownStyle: TextStyle =
                if (nameMeasure.size.width > maxLabelWidth) nameStyle.copy(fontSize = 14.sp)
                else nameStyle
            // The identity check reuses the first measurement when no shrink happened, so each
            // name is measured at most twice.
            val shownMeasure: TextLayoutResult =
                if (shownStyle === nameStyle) nameMeasure
                else textMeasurer.measure(AnnotatedString(swaraName), shownStyle)
            val nameOrigin: Offset = Offset(
                x = centreX - shownMeasure.size.width / 2f,
                y = cy - shownMeasure.size.height / 2f,
            )

            // The dot test compares lowercased text, so any casing of very good, good or excellent
            // selects the good gradient. Anything else, including a null remark, gets the other
            // gradient.
            val remark: String? = swara.deviationRemark?.lowercase(Locale.getDefault())
            val dotBrush: Brush =
                if (remark == "very good" || remark == "good" || remark == "excellent") {
                    Brush.horizontalGradient(colors = listOf(GoodRemarkGradientStart, GoodRemarkGradientEnd))
                } else {
                    Brush.horizontalGradient(colors = listOf(OtherRemarkGradientStart, OtherRemarkGradientEnd))
                }
            // The filled dot is drawn first, then its thin translucent outline, then the name on
            // top, so the name stays visible over the dot.
            scope.drawCircle(brush = dotBrush, radius = dotRadius, center = Offset(centreX, cy))
            scope.drawCircle(
                color = Color(lineColor.toULong()).copy(alpha = 0.3f),
                radius = dotRadius,
                center = Offset(centreX, cy),
                style = Stroke(grain),
            )
            scope.drawText(textLayoutResult = shownMeasure, topLeft = nameOrigin)

            // A null deviation counts as zero, so that row shows only the dot, the name and a
            // centred 0.
            val deviation: Float = (swara.deviationPercent ?: 0.0).toFloat()
            // Fifty percent either way is full deflection: 25 gives 0.5 and -80 gives -1. The
            // printed number uses the unclamped value, so -80 is still shown as -80.
            val unit: Float = (deviation / 50f).coerceIn(-1f, 1f)
            // The bar starts at the edge of the dot on the side of the deviation, not at the dot's
            // centre.
            val lineStart: Float = centreX + when {
                unit == 0f -> 0f
                unit > 0f -> dotRadius
                else -> -dotRadius
            }
            // Full deflection stops 1.5 steps short of the edge, or at the outer grid line when that
            // leaves no room. Example: centreX 150, step 74 and unit 0.5 give 150 + 0.5 × 39 = 169.5.
            val reach: Float = centreX - 1.5f * step
            val farEdge: Float = centreX + unit * (if (reach > 0f) reach else centreX - grain)
            val halfIndicator: Float = with(scope) { indicatorWidth.dp.toPx() } / 2f
            // Small deviations are pushed out past the dot so the marker never hides under it.
            // Example: unit 0.05 with reach 39 gives farEdge 151.95, but dotRadius 8 and a
            // half-indicator of 2 move it to 160.
            val indicatorX: Float = when {
                unit == 0f -> centreX
                unit > 0f -> maxOf(farEdge, centreX + dotRadius + halfIndicator)
                else -> minOf(farEdge, centreX - dotRadius - halfIndicator)
            }
            // Unlike the dot test, this match is exact and case-sensitive and covers only Good and
            // Excellent. A remark of Very Good or a lowercase good therefore gets the good dot but
            // defaultColor for its bar.
            val barColor: Color = when (swara.deviationRemark) {
                "Good", "Excellent" -> Color(excellentColor.toULong())
                else -> Color(defaultColor.toULong())
            }

            if (unit != 0f) {
                // The bar uses labelGap, 4 dp, as its stroke width and ends in a 2 dp dot at
                // indicatorX.
                scope.drawLine(
                    color = barColor,
                    start = Offset(lineStart, cy),
                    end = Offset(indicatorX, cy),
                    strokeWidth = labelGap,
                )
                scope.drawCircle(
                    color = barColor,
                    radius = with(scope) { 2.dp.toPx() },
                    center = Offset(indicatorX, cy),
                )
            }

            val metricStyle = TextStyle(
                color = Color(valueColor.toULong()),
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
            // The value is cut toward zero before printing: 12.7 shows 12 and -3.9 shows -3.
            val metricMeasure: TextLayoutResult =
                textMeasurer.measure(AnnotatedString(deviation.toInt().toString()), metricStyle)
            val margin: Float = with(scope) { 2.dp.toPx() }
            // The number sits 2 dp beyond the end of the bar, on the bar's side. With no deviation
            // it is centred on centreX.
            val metricX: Float = when {
                unit > 0f -> indicatorX + margin
                unit < 0f -> indicatorX - margin - metricMeasure.size.width
                else -> indicatorX - metricMeasure.size.width / 2f
            }
            scope.drawText(
                textLayoutResult = metricMeasure,
                topLeft = Offset(x = metricX, y = cy - metricMeasure.size.height / 2f),
            )
        }
    }
}
