/*
 * Stores one untyped captured value and a case index, and on invoke picks a composable by the
 * index and casts the value to the type that composable expects before calling it. The caller must
 * pair each index with a value of the matching type, because nothing checks the pairing until
 * invoke runs the cast. Cases 0 and 1 call a render method on the captured object itself instead
 * of passing it as an argument.
 */
package app.di.providers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.font.FontListFontFamily
import app.actions2.ActionHandler
import app.common.functions.NavigationAction
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import com.sydalin.garrotec.shared.obnoRa.ui.SegmentedButtons
import com.sydalin.garrotec.shared.obnoRa.ui.ShowStickyBannerContent
import com.sydalin.garrotec.shared.obnoRa.ui.StickyBannerItem
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.meTab.activity.SessionScreen
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorStatusText
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.galveLor.ui.StreakRow
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedContent
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.onboarding.ui.AskNameScreen
import com.sydalin.garrotec.shared.onboarding.ui.ForwardButtonAction
import com.sydalin.garrotec.shared.onboarding.ui.ForwardImageButton
import com.sydalin.garrotec.shared.onboarding.ui.OnBoardingInfoPage
import com.sydalin.garrotec.shared.onboarding.ui.OnBoardingInfoScreen
import com.sydalin.garrotec.shared.onboarding.ui.PageContent
import com.sydalin.garrotec.shared.payment.ui.RedeemCouponCodeTextFieldView
import com.sydalin.garrotec.shared.ui.LoadingOverlay
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.record.compose.HeadphonesWarning
import com.sydalin.garrotec.ui.features.record.compose.TopAppBarSection
import com.sydalin.garrotec.ui.features.record.compose.UpgradePrompt

/**
 * Single value pattern (1 captured value)
 */
class SingleValueComposeLambda(
    val changedBits: Int,
    val caseIndex: Int,
    val capturedValue: Any?,
) {
    @Composable
    fun invoke(): Unit {
        // A value of the wrong type makes the cast throw when this runs. For example, index 9
        // holding a MeTabViewModel throws instead of showing StreakRow. A null value also fails
        // every cast here except the nullable one at index 10.
        when (caseIndex) {
            // The captured object is the receiver of the call rather than an argument, and the
            // same holds for index 1.
            0 -> return (capturedValue as LoadingOverlay).renderLoading()
            1 -> return (capturedValue as BottomSheetHandlerImpl).renderContent()
            2 -> return StickyBannerItem(capturedValue as ObnoRaItem)
            // The value must be an instance of the concrete ComposableLambdaImpl class, so a plain
            // Kotlin function value does not pass this cast.
            3 -> return ShowStickyBannerContent(capturedValue as ComposableLambdaImpl)
            4 -> return SegmentedButtons(capturedValue as PagerState)
            // Cases 5 and 6 both take SmartNornelinActions, so swapping these two indices would not
            // fail the cast and would only change what is shown.
            5 -> return UpgradePrompt(capturedValue as SmartNornelinActions)
            6 -> return TopAppBarSection(capturedValue as SmartNornelinActions)
            7 -> return HeadphonesWarning(capturedValue as FontListFontFamily)
            8 -> return SessionScreen(capturedValue as MeTabViewModel)
            9 -> return StreakRow(capturedValue as GalveLorViewModel)
            // This is the only nullable cast: null reaches GalveLorStatusText unchanged, a boxed
            // Int such as 5 arrives as 5, and any other type still throws.
            10 -> return GalveLorStatusText(capturedValue as Int?)
            11 -> return GettingStartedContent(capturedValue as GettingStartedViewModel)
            // Index 12 and the fallback both take an ActionHandler, so the same value fits index
            // 12, any index above 15 or any negative index. Only the index then decides between
            // AskNameScreen and RedeemCouponCodeTextFieldView.
            12 -> return AskNameScreen(capturedValue as ActionHandler)
            13 -> return ForwardImageButton(capturedValue as ForwardButtonAction)
            14 -> return OnBoardingInfoScreen(capturedValue as NavigationAction)
            15 -> return PageContent(capturedValue as OnBoardingInfoPage)
            else -> return RedeemCouponCodeTextFieldView(capturedValue as ActionHandler)
        }
    }
}
