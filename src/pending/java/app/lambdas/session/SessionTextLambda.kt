/*
 * Draws a legend entry from a packed colour value and its text, both captured at construction
 * along with the change flags.
 */
package app.lambdas.session

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sydalin.garrotec.ui.features.record.compose.LegendItem

class SessionTextLambda(
    val changedBits: Int,
    val text: String,
    val colorValue: Long,
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, bits: Int) {
        LegendItem(colorValue, text, c, updateChangedFlags(changedBits or 1))
    }
}
