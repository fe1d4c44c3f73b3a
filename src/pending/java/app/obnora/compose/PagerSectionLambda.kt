/*
 * Re-runs a pager-bound composable during recomposition with the same PagerState and
 * ObnoRaViewModel, so both calls read the page from that shared state; variant picks TabsContent
 * or ShowStickyBannerCaptionForPage.
 */
package app.obnora.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sydalin.garrotec.shared.obnoRa.ui.ShowStickyBannerCaptionForPage
import com.sydalin.garrotec.shared.obnoRa.ui.TabsContent
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel

// Recomposition callback; variant 0 re-invokes TabsContent, any other ShowStickyBannerCaptionForPage.
class PagerSectionLambda(
    val pagerState: PagerState,
    val obnoRaViewModel: ObnoRaViewModel,
    val changed: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            // The incoming flags are ignored. The stored changed value has bit 0 set (for example,
            // 2 becomes 3) and then goes through updateChangedFlags.
            0 -> TabsContent(pagerState, obnoRaViewModel, composer, updateChangedFlags(changed or 1))
            else -> ShowStickyBannerCaptionForPage(pagerState, obnoRaViewModel, composer, updateChangedFlags(changed or 1))
        }
    }
}
