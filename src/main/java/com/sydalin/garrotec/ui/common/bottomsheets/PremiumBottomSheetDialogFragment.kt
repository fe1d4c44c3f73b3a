/*
 * Shows a Compose upsell sheet through one shared fragment instance held in the companion object,
 * and picks the sheet's layout by screen orientation. Callers go through show or showSafely, which
 * skip showing once the fragment manager has saved its state. The chosen source waits in
 * pendingSource until a tap in the sheet calls openPremiumScreen, which passes it to the premium
 * activity and then dismisses the sheet.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import timber.log.Timber

class PremiumBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog reads theme to build the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Opens the sheet fully expanded instead of at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Only portrait and landscape are matched, so any other orientation value leaves the
            // sheet without content.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    PremiumBottomSheet(
                        title = "Your free practice time is up for today!",
                        icon = painterResource(R.drawable.ic_time_expired_icon),
                        close = { this@PremiumBottomSheetDialogFragment.dismiss() },
                        onClick = { openPremiumScreen(this@PremiumBottomSheetDialogFragment) },
                    )
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // The landscape sheet (LandscapePremiumBottomSheet.kt) is the one-argument
                    // PremiumBottomSheet.
                    PremiumBottomSheet(
                        onClick = { openPremiumScreen(this@PremiumBottomSheetDialogFragment) },
                    )
                }
            }
        }
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance = PremiumBottomSheetDialogFragment()
        /**
         * Every show call shares this one value, so the last write wins, and openPremiumScreen
         * reads it when the sheet is tapped.
         */
        var pendingSource = ""

        @JvmStatic
        fun getInstance(): PremiumBottomSheetDialogFragment = instance

        /** Whether the sheet shows now, so callers do not stack a second one. */
        val isVisible: Boolean get() = instance.isVisible

        /** Shows the sheet; source says where the premium screen was opened from. */
        fun show(manager: FragmentManager, source: String = "") {
            // showSafely clears pendingSource, so the source must be assigned after that call;
            // calling showSafely on its own leaves the source empty.
            showSafely(manager)
            pendingSource = source
        }

        fun showSafely(manager: FragmentManager) {
            pendingSource = ""
            // Showing after the manager has saved its state would throw, so in that case the sheet
            // is simply not shown.
            if (!manager.isStateSaved) {
                try {
                    instance.show(manager, instance.tag)
                } catch (e: Exception) {
                    // Failures, such as showing the shared instance while it is already added, are
                    // logged here and not rethrown.
                    Timber.e(e.message.toString())
                }
            }
        }

        fun openPremiumScreen(dialogFragment: PremiumBottomSheetDialogFragment) {
            // requireContext needs the sheet to still be attached, so the activity starts before
            // the dismiss below.
            GarrotecPremiumActivity.start(dialogFragment.requireContext(), pendingSource)
            Utils.closeHost(dialogFragment.activity)
            dialogFragment.dismiss()
        }
    }
}
