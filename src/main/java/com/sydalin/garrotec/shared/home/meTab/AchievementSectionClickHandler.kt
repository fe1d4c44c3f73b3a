package com.sydalin.garrotec.shared.home.meTab

import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Opens the claps sheet (kind 0) or the joy-day sheet (any other kind) and logs the click.
 */
class AchievementSectionClickHandler(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val viewModel: ViewModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the view model does not match the kind.
                val vm = viewModel as ObnoRaViewModel
                // The sheet content is composed when the sheet shows it.
                bottomSheetHandler.showContent { AchievementSectionObnoRaSheet(vm, bottomSheetHandler) }
                MeTabAnalytics.logAchievementsClicked("CLAPS")
            }
            else -> {
                val vm = viewModel as GalveLorViewModel
                bottomSheetHandler.showContent { AchievementSectionGalveLorSheet(vm, bottomSheetHandler) }
                MeTabAnalytics.logAchievementsClicked("JOY_DAYS")
            }
        }
    }
}
