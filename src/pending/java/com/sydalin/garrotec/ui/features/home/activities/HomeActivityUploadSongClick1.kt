package com.sydalin.garrotec.ui.features.home.activities

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.PainterResources_androidKt
import app.home.callbacks.HomeTabAction
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import app.common.functions.BottomSheetDismissAction

/**
 * Upsell sheet for bringing one's own song. Dismiss goes through BottomSheetDismissAction with 7,
 * and upgrade goes through HomeTabAction with 4.
 */
internal class HomeActivityUploadSongClick1(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val activity: HomeActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, `$changed`: Int) {
        if (`$changed` and 0xb == 0x2 && composer.h()) {
            composer.C()
        } else {
            // The newline splits the description onto two lines.
            PremiumBottomSheet(featureDescription = "Bring your own song is a\npremium feature",
                icon = PainterResources_androidKt.a(R.drawable.ic_music_premium, composer, 0),
                onDismiss = BottomSheetDismissAction(bottomSheetHandler, 7),
                onUpgrade = HomeTabAction(activity, 4),
                composer = composer,
                `$changed` = 70)
        }
    }
}
