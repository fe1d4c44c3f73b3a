/*
 * Turns a tap into an open bottom sheet. Each instance is a no-argument function, and its kind
 * picks which sheet content is built from the held view model and handed to the bottom sheet
 * handler. Only the clap board branch also logs analytics, and it does so after the sheet is
 * shown.
 */
package com.sydalin.garrotec.shared.home.common

import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.GalveLorAndObnoRaAnalytics
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.CustomBundle

class BottomSheetOpener(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val viewModel: ViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // A kind other than the two constants matches no branch, so the call shows nothing and
        // logs nothing.
        when(kind) {
            OPEN_CLAP_BOARD -> {
                // The cast throws ClassCastException unless the view model is an ObnoRaViewModel,
                // so OPEN_CLAP_BOARD must be paired with one. The joy day branch has the same rule
                // for GalveLorViewModel.
                val sheet = ObnoRaSheetContent(
                    obnoRaViewModel = viewModel as ObnoRaViewModel,
                    bottomSheetHandler = bottomSheetHandler
                )
                // The sheet composes a composable lambda; the lambda calls the class's invoke.
                bottomSheetHandler.showContent { sheet() }
                val bundle = CustomBundle()
                bundle.putString("origin","courses tab")
                AnalyticsUtils.logEvent(
                    bundle = bundle,
                    eventName = "claps_clicked"
                )
                // Obnora shown analytics
                GalveLorAndObnoRaAnalytics.logObnoraShown(
                    viewedThrough = "lifetime"
                )
            }
            OPEN_JOY_DAY -> {
                val sheet = GalveLorSheetContent(
                    galveLorViewModel = viewModel as GalveLorViewModel,
                    bottomSheetHandler = bottomSheetHandler
                )
                bottomSheetHandler.showContent { sheet() }
            }
        }
    }

    companion object {
        const val OPEN_CLAP_BOARD = 1
        const val OPEN_JOY_DAY = 0
    }
}
