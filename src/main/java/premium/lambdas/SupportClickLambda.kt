/*
 * Adapts a click callback into a plain function and adds a Napier error-level log for kinds 1 and
 * 2.
 */
package premium.lambdas

import io.github.aakira.napier.Napier

/** Runs the click callback; kinds 1 and 2 also log the click. */
class SupportClickLambda(
    val kind: Int,
    val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                // The log follows the callback, so if onClick throws, nothing is logged.
                onClick()
                Napier.e("PromoCodeLinkRedemptionSuccessScreen onClick 2")
            }
            2 -> {
                onClick()
                Napier.e("PromoCodeLinkRedemptionSuccessScreen onClick 1")
            }
            else -> onClick()
        }
    }
}
