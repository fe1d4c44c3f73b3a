/*
 * Shows a score indicator whose percent, target and comparison text are fixed at construction, and
 * passes the captured flags with the lowest bit set.
 */
package app.lambdas.session

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.ui.features.record.compose.ScoreIndicator

class SessionRatingLambda(
    val score: Int, val value: Int,
    val rating: String, val modifier: Modifier, val changedBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, bits: Int) {
        // score feeds the percent parameter and value feeds the target.
        ScoreIndicator(
            percent = score,
            targetValue = value,
            comparisonText = rating,
            modifier = modifier,
            c = c,
            changed = updateChangedFlags(changedBits or 1),
        )
    }
}
