/*
 * Holds the arguments of one SignupLoginScreen call and replays them through the (Composer, Int)
 * function shape that Compose recompose scopes accept. The runtime's Composer is passed straight
 * through.
 */
package app.onboarding.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.callbacks.ActionRunner
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel

// Re-runs SignupLoginScreen with the captured arguments when its scope recomposes.
class SignupLoginScreenLambda(
    val viewModel: SignupLoginViewModel,
    val isEnabled: Boolean,
    val tncClick: () -> Unit,
    val privacyPolicyClick: () -> Unit,
    val headerContent: ActionRunner,
    val footerContent: ActionRunner,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // The incoming p2 is ignored. changedFlags with bit 0 set goes to updateChangedFlags; for
        // example, 6 or 1 gives 7.
        SignupLoginScreen(
            viewModel, isEnabled, tncClick, privacyPolicyClick, headerContent, footerContent, p1,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
