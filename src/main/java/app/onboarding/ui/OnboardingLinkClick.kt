package app.onboarding.ui

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.payment.ui.ClickType

// Passes either a configured link (terms, privacy policy) or the chosen payment type to the callback.
class OnboardingLinkClick(val action: Int, val onResult:(Any)->Unit) : () -> Unit {
    /**
     * The result type differs by action: a String for 0 and 1, a ClickType otherwise, so the
     * callback must check what it receives.
     */
    override operator fun invoke(): Unit = when(action){
        // The config is read on every click, not at construction, so a refreshed remote value
        // takes effect on the next tap.
        0 -> onResult(RemoteConfigRepoImpl.getInstance().getConfigString("tnc_url"))
        1 -> onResult(RemoteConfigRepoImpl.getInstance().getConfigString("privacy_policy_url"))
        2 -> onResult(ClickType.UPI)
        // Any action other than 0 to 3, including negatives, falls through to NET_BANKING.
        3 ->  onResult(ClickType.CREDIT_CARD)
        else -> onResult(ClickType.NET_BANKING)
    }
}
