/*
 * Re-runs a primary button or a payment option card with the arguments captured at construction,
 * with kind choosing which. Fields typed Any let both shapes share storage, and invoke casts them
 * back to the types their constructor took.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.sydalin.garrotec.shared.payment.ui.PaymentOptionCard
import com.sydalin.garrotec.shared.ui.common.PrimaryButton

/**
 * Recomposition lambdas.
 * Kind 0: `PrimaryButton(modifier, enabled, text, painter, onClick)`.
 * Kind 1: `PaymentOptionCard(text, modifier, enabled, painter, onClick)`, where [modifier]
 *         holds a String and [painter] a List.
 */
class ScreenContentLambda2 private constructor(
    val kind: Int,
    val modifier: Any,
    val enabled: Boolean,
    val text: String,
    val painter: Any,
    val onClick: () -> Unit,
    val changed: Int,
    val defaultsFlags: Int,
) : Function2<Composer?, Int, Unit> {

    constructor(
        modifier: Modifier,
        enabled: Boolean,
        text: String,
        painter: Painter,
        onClick: () -> Unit,
        changed: Int,
        defaultsFlags: Int,
    ) : this(0, modifier, enabled, text, painter, onClick, changed, defaultsFlags)

    /**
     * For the payment card, modifier is a String and painter is a List. Kind 1 has to be built
     * through this constructor for the casts in invoke to hold.
     */
    constructor(
        text: String,
        modifier: String,
        enabled: Boolean,
        painter: List<*>,
        onClick: () -> Unit,
        changed: Int,
        defaultsFlags: Int,
    ) : this(1, modifier, enabled, text, painter, onClick, changed, defaultsFlags)

    override fun invoke(composer: Composer?, flags: Int) {
        when (kind) {
            // Both calls set the lowest bit of changed and pass the default flags as they were
            // stored.
            0 -> PrimaryButton(
                modifier as Modifier, enabled, text, painter as Painter, onClick,
                composer, updateChangedFlags(changed or 1), defaultsFlags,
            )
            else -> PaymentOptionCard(
                text, modifier as String, enabled, painter as List<*>, onClick,
                composer, updateChangedFlags(changed or 1), defaultsFlags,
            )
        }
    }
}
