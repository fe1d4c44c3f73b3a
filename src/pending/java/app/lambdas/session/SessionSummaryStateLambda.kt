/*
 * Draws one section of a session summary from a shared state object: variant 0 gives voice
 * metrics, 1 gives the scorecard, and any other value gives pitching.
 */
package app.lambdas.session

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sydalin.garrotec.ui.features.record.compose.PitchingSection
import com.sydalin.garrotec.ui.features.record.compose.ScorecardSection
import com.sydalin.garrotec.ui.features.record.compose.VoiceMetricsSection
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState

class SessionSummaryStateLambda(
    val state: NewSessionSummaryState,
    val changedBits: Int,
    val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, bits: Int) {
        // Every branch builds its flags from changedBits alone, with the lowest bit set, and
        // passes the same state unchanged.
        when (variant) {
            0 -> VoiceMetricsSection(state, c, updateChangedFlags(changedBits or 1))
            1 -> ScorecardSection(state, c, updateChangedFlags(changedBits or 1))
            else -> PitchingSection(state, c, updateChangedFlags(changedBits or 1))
        }
    }
}
