/*
 * Wraps a no-argument callback so it can be passed as a Function0, with type choosing only what
 * happens after it runs. Every type calls the callback first. Type 6 then logs a help-and-support
 * message event and type 28 writes a debug line, while all other values, unlisted ones included,
 * add nothing.
 */
package app.ui.callbacks

import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import timber.log.Timber

class CallbackInvoker(
    private val type: Int,
    private val callback: () -> Unit
) : Function0<Unit> {
    /**
     * The callback runs exactly once per invoke whatever the type, so a callback that throws also
     * skips the follow-up log.
     */
    override fun invoke() {
        when(type){
            0 -> callback.invoke()
            1 -> callback.invoke()
            2 -> callback.invoke()
            3 -> callback.invoke()
            4 -> callback.invoke()
            5 -> callback.invoke()
            6 -> {
                callback.invoke()
                AnalyticsUtils.logHelpSupportMessaged()
            }
            7 -> callback.invoke()
            8 -> callback.invoke()
            9 -> callback.invoke()
            10 -> callback.invoke()
            11 -> callback.invoke()
            12 -> callback.invoke()
            13 -> callback.invoke()
            14 -> callback.invoke()
            15 -> callback.invoke()
            16 -> callback.invoke()
            17 -> callback.invoke()
            18 -> callback.invoke()
            19 -> callback.invoke()
            20 -> callback.invoke()
            21 -> callback.invoke()
            22 -> callback.invoke()
            23 -> callback.invoke()
            24 -> callback.invoke()
            25 -> callback.invoke()
            26 -> callback.invoke()
            27 -> callback.invoke()
            28 -> {
                callback.invoke()
                Timber.d("PromoCodeLinkRedemptionSuccessScreen onClick 1")
            }
            else -> callback.invoke()
        }
    }
}
