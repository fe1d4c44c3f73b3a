// updateChangedFlags is Compose-internal; restart lambdas call it like the compiler-generated ones do
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.sydalin.garrotec.shared.home.meTab.activity.showSessionCard
import com.sydalin.garrotec.shared.home.meTab.activity.showSessionDate
import com.sydalin.garrotec.shared.home.meTab.activity.showSessionDetails
import com.sydalin.garrotec.shared.home.meTab.activity.showSessionHeader
import com.sydalin.garrotec.shared.home.meTab.activity.showVoiceMetrics
import com.sydalin.garrotec.shared.voiceResume.domain.Session

/**
 * A restartable composable body that holds one session and the flags it was called with; mode
 * picks which session view is drawn each time the composer invokes it.
 */
class SessionItemContentLambda(val sessionData: Session, val changedFlags: Int, val mode: Int) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed argument is never read. The stored flags, with bit 1 forced on, go
     * through updateChangedFlags before reaching the chosen view.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Modes 0 to 3 choose card, date, details and header. Mode 4 and any other value, such as
        // 7 or -1, fall through to voice metrics.
        when (mode) {
            1 -> showSessionDate(sessionData, composer, updateChangedFlags(changedFlags or 1))
            0 -> showSessionCard(sessionData, composer, updateChangedFlags(changedFlags or 1))
            2 -> showSessionDetails(sessionData, composer, updateChangedFlags(changedFlags or 1))
            3 -> showSessionHeader(sessionData, composer, updateChangedFlags(changedFlags or 1))
            4 -> showVoiceMetrics(sessionData, composer, updateChangedFlags(changedFlags or 1))
            else -> showVoiceMetrics(sessionData, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
