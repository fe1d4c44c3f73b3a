/*
 * Wraps an untyped callback object together with an integer id so it can be passed where a
 * no-argument function is expected. Invoking it casts the object to the type that the id selects
 * and calls it, so the id decides both the expected type and which call is made.
 */
package app.callbacks2

import app.common.functions.NavigationAction
import app.common.functions.PremiumViewModelAction
import app.common.functions.SupportAction
import app.common.functions.TraditionLoadedAction
import app.screens.ActionLambda
import app.ui.callbacks.ActionRunner
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.onboarding.applanguage.SaveLanguageClickHandler
import com.sydalin.garrotec.shared.payment.ui.CouponCodeClickHandler
import payment.BottomSheetAction

/**
 * The caller must pair each callback with an id whose branch matches its real type. A mismatch
 * throws ClassCastException only when invoke runs, not at construction.
 */
class CallbackRunner(
    val callback: Any,
    val id: Int,
) : () -> Unit {
    // Dispatches to the wrapped callback selected by id
    override fun invoke() {
        // Several ids share a type and call (1 and 2, 4 and 5, 8 and 9, 0 and 11, 10 and 14). Any
        // id outside 0 to 15, including negatives, falls to the last branch. That branch expects a
        // one-String function and passes it the remote config string stored under tnc_url.
        when(id) {
            0 -> (callback as SupportAction).invoke()
            1 -> (callback as NavigationAction).invoke()
            2 -> (callback as NavigationAction).invoke()
            3 -> (callback as SaveLanguageClickHandler).invoke()
            4 -> (callback as ActionLambda).invoke()
            5 -> (callback as ActionLambda).invoke()
            // Id 6 is the only branch that calls a named method instead of invoke.
            6 -> (callback as MusicInterestViewModel).getAllMusicGenres()
            7 -> (callback as ActionRunner).invoke()
            8 -> (callback as TraditionLoadedAction).invoke()
            9 -> (callback as TraditionLoadedAction).invoke()
            10 -> (callback as BottomSheetAction).invoke()
            11 -> (callback as SupportAction).invoke()
            12 -> (callback as PremiumViewModelAction).invoke()
            13 -> (callback as CouponCodeClickHandler).invoke()
            14 -> (callback as BottomSheetAction).invoke()
            // For function-type casts only the arity is checked, because parameter types are
            // erased. The same holds for the String branch below.
            15 -> (callback as () -> Unit).invoke()
            else -> (callback as (String) -> Unit).invoke(RemoteConfigRepoImpl.getInstance().getString("tnc_url"))
        }

    }

}
