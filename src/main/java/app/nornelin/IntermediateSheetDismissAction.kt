/*
 * Turns the intermediate practice sheet's optional callbacks into a plain no-argument function.
 * Kind 0 runs onFirstAction, kind 1 runs onSecondAction, and any other value runs onThirdAction.
 */
package app.nornelin

import com.sydalin.garrotec.ui.features.record.IntermediatePracticeBottomSheetDialogFragment

/**
 * Runs one of the intermediate practice sheet's three actions, then dismisses the sheet.
 */
class IntermediateSheetDismissAction(
    val fragment: IntermediatePracticeBottomSheetDialogFragment,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.onFirstAction?.invoke()
                fragment.dismiss()
            }

            1 -> {
                fragment.onSecondAction?.invoke()
                fragment.dismiss()
            }

            else -> {
                // A null callback is skipped by the safe call, yet dismiss still runs in every
                // branch.
                fragment.onThirdAction?.invoke()
                fragment.dismiss()
            }
        }
    }
}
