/*
 * Captures two untyped arguments, a Boolean and a kind, and when composed forwards them to one
 * composable chosen by kind, casting each argument to the type that composable expects. Every
 * public constructor delegates to the private primary one, which stores target and payload as
 * Any?, so argument types are fixed only by the overload's parameter order.
 */
package app.ui.lambdas

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.callbacks.ActionRunner
import com.sydalin.garrotec.shared.calendar.SimpleCalendarTitle
import com.sydalin.garrotec.shared.home.common.VocalToolItem
import com.sydalin.garrotec.shared.home.common.VocalToolType
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.ui.GenreItem
import com.sydalin.garrotec.shared.onboarding.musicStyle.MusicStyleBottomBar
import com.sydalin.garrotec.shared.payment.ui.CouponRedeemBottomSheet
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumActionScreen
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.ui.features.anonymous_login.SignupSheetContent
import com.sydalin.garrotec.ui.features.practice.CloseButton
import payment.BottomSheetAction

/** Re-invokes one of several composables, picked by [kind], with the captured arguments. */
class ScreenContentLambda private constructor(
    private val kind: Int, private val flag: Boolean,
    private val target: Any?, private val payload: Any?, private val changedFlags: Int,
) : @Composable () -> Unit {
    /**
     * Types target as a callback, matching kinds 1 and 3, whose branches use target as the click
     * lambda and payload as an ImageVector or VocalToolType.
     */
    constructor(payload: Any?, flag: Boolean, target: () -> Unit, changedFlags: Int, kind: Int) :
        this(kind, flag, target, payload, changedFlags)

    /**
     * Types payload as a callback; with kind 0, target must also be a callback because
     * SignupSheetContent casts both to () -> Unit.
     */
    constructor(flag: Boolean, target: Any?, payload: () -> Unit, changedFlags: Int, kind: Int) :
        this(kind, flag, target, payload, changedFlags)

    /**
     * Takes the previous constructor's types in another order; the trailing Boolean is dropped,
     * and the extra parameter gives this overload its own arity.
     */
    constructor(target: Any?, flag: Boolean, payload: () -> Unit, changedFlags: Int, kind: Int, ignored: Boolean) :
        this(kind, flag, target, payload, changedFlags)

    /**
     * Fixes kind to 2, so an Activity, a label and true become CloseButton(activity, label, true)
     * from the practice feature.
     */
    constructor(target: Activity, payload: String, flag: Boolean, changedFlags: Int) :
        this(2, flag, target, payload, changedFlags)

    @Composable
    override fun invoke() {
        // Kind must match the argument types: each branch casts without checking, so a mismatched
        // kind throws ClassCastException during composition. Any kind other than 0 to 6 renders
        // GarrotecPremiumActionScreen.
        when (kind) {
            0 -> SignupSheetContent(flag, target as () -> Unit, payload as () -> Unit)
            1 -> SimpleCalendarTitle(payload as ImageVector, flag, target as () -> Unit)
            2 -> CloseButton(target as Activity, payload as String, flag)
            3 -> VocalToolItem(payload as VocalToolType, flag, target as () -> Unit)
            // Kinds 4 and 5 share one argument layout: flag first, target as the MusicGenre and
            // payload as the ActionRunner.
            4 -> GenreItem(flag, target as MusicGenre, payload as ActionRunner)
            5 -> MusicStyleBottomBar(flag, target as MusicGenre, payload as ActionRunner)
            6 -> CouponRedeemBottomSheet(target as GetPremiumViewModel, flag, payload as ActionRunner)
            else -> GarrotecPremiumActionScreen(target as Modifier, flag, payload as BottomSheetAction)
        }
    }
}
