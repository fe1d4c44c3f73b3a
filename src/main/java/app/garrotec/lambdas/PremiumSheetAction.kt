/*
 * Runs a premium sheet action chosen by kind: 1 dismisses the fragment, while 0 and any other
 * value open the premium screen through the fragment's companion helper.
 */
package app.garrotec.lambdas

import com.sydalin.garrotec.ui.common.bottomsheets.PremiumBottomSheetDialogFragment

import kotlin.Unit

/** Buy button + dismiss button listeners. */
class PremiumSheetAction(
    val fragment: PremiumBottomSheetDialogFragment,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> PremiumBottomSheetDialogFragment.openPremiumScreen(fragment)
            1 -> fragment.dismiss()
            else -> PremiumBottomSheetDialogFragment.openPremiumScreen(fragment)
        }
    }
}
