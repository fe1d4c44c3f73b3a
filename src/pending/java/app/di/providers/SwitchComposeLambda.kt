/*
 * Stores two untyped captured values and a case index, and on invoke picks one of 29 composables
 * by the index and casts both values to the argument types that composable expects. capturedValue
 * usually feeds the first parameter and capturedOther the second, but some cases swap that order,
 * so callers must fill each slot to suit the case and not by parameter position. The secondary
 * constructor lets a caller pass the callback first and still have it stored in capturedOther.
 */
package app.di.providers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.navigation.NavHostController
import app.analytics.actions.MainViewModelResetAction
import app.common.functions.OpenUrlAction
import app.common.functions.SupportAction
import app.common.pair.PairAction
import app.home.callbacks.HomeTabAction
import app.providers.DependencyProvider
import screenactions.ScreenAction
import app.screens.ActionLambda
import app.nornelin.SmartNornelinActions
import app.tasks.CallbackDispatcher
import app.ui.callbacks.ActionRunner
import com.sydalin.garrotec.shared.appSettings.ui.EditNameItem
import com.sydalin.garrotec.shared.appSettings.ui.RenewSubscription
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserState
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaBottomSheetView
import com.sydalin.garrotec.shared.obnoRa.ui.ShowStickyBanner
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.dialog.DimBackground
import com.sydalin.garrotec.shared.home.BottomNavigationBar
import com.sydalin.garrotec.shared.home.common.PremiumRibbon
import com.sydalin.garrotec.shared.home.meTab.AchievementSection
import com.sydalin.garrotec.shared.home.meTab.AchievementsType
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.meTab.profile.MetricBox
import com.sydalin.garrotec.shared.home.meTab.profile.MetricSection
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorBottomSheetView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorCalendar
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.onboarding.AuthButton
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageDataModel
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageSelectionScreen
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageSelectionViewModel
import com.sydalin.garrotec.shared.onboarding.applanguage.BackButton
import com.sydalin.garrotec.shared.onboarding.applanguage.LanguageItem
import com.sydalin.garrotec.shared.onboarding.applanguage.SaveLanguageClickHandler
import com.sydalin.garrotec.shared.payment.ui.HelpAndSupportCard
import com.sydalin.garrotec.shared.payment.ui.HelpAndSupportViewCallback
import com.sydalin.garrotec.shared.payment.ui.PaymentMethodsList
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.ui.DialogOverlay
import com.sydalin.garrotec.shared.ui.LoadingOverlay
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet
import com.sydalin.garrotec.ui.features.home.BottomSheetMetricAction
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.home.promocode.PromoCodeErrorDialog
import com.sydalin.garrotec.ui.features.practice.ChecklistItem
import com.sydalin.garrotec.ui.features.record.compose.BottomActionButtons
import com.sydalin.garrotec.ui.features.record.compose.SettingsHeader
import com.sydalin.garrotec.ui.features.search.SearchResultItem
import com.sydalin.garrotec.ui.features.settingsscreen.LegalContent
import com.sydalin.garrotec.ui.features.settingsscreen.SettingsItemAction
import com.sydalin.garrotec.ui.features.settingsscreen.SupportSection
import com.sydalin.garrotec.ui.features.songs.SongsFloatingButton

/**
 * Both slots are typed Any?, so nothing at construction ties a value to its index. A wrong pairing
 * shows up only when invoke runs its casts and one of them throws.
 */
class SwitchComposeLambda(
    val capturedValue: Any?,
    val changedBits: Int,
    val caseIndex: Int,
    val capturedOther: Any?,
) {
    /**
     * Constructor that takes the function-typed second value first
     */
    constructor(
        function: () -> Unit,
        capturedValue: Any?,
        changedBits: Int,
        caseIndex: Int,
    ) : this(capturedValue, changedBits, caseIndex, function)

    @Composable
    fun invoke(): Unit {
        // Casts to function types check only the arity at run time because generic types are
        // erased. Any zero-argument function therefore passes a () -> Unit cast, whatever it
        // returns.
        when (caseIndex) {
            // Built with the secondary constructor, SwitchComposeLambda(onDismiss, content, bits,
            // 0) stores onDismiss in capturedOther, which is where this case reads the dismiss
            // callback.
            0 -> return DialogOverlay(capturedValue as ComposableLambdaImpl, capturedOther as () -> Unit)
            // The overlay object is the receiver and capturedOther supplies its String argument,
            // so a null in capturedOther makes this cast throw.
            1 -> return (capturedValue as LoadingOverlay).renderOverlay(capturedOther as String)
            // UploadingUI is a member of the captured sheet object, called with the provider taken
            // from the other slot.
            2 -> return (capturedValue as UploadFileBottomSheet).UploadingUI(
                capturedOther as DependencyProvider,
            )
            3 -> return RenewSubscription(capturedValue as ScreenAction, capturedOther as () -> Unit)
            // The current name string sits in capturedValue and the dispatcher in capturedOther;
            // index 16 expects the same dispatcher type in the same slot.
            4 -> return EditNameItem(capturedValue as String, capturedOther as CallbackDispatcher)
            5 -> return ObnoRaBottomSheetView(
                capturedValue as ObnoRaViewModel,
                capturedOther as () -> Unit
            )
            6 -> return ShowStickyBanner(
                capturedValue as PagerState,
                capturedOther as ClapsBoardCurrentUserState
            )
            7 -> return PromoCodeErrorDialog(
                capturedValue as MainViewModelResetAction, capturedOther as SupportAction
            )
            // Argument order is reversed here: the HomeTabAction must be stored in capturedOther
            // even though it is the first parameter.
            8 -> return DimBackground(
                capturedOther as HomeTabAction, capturedValue as ComposableLambdaImpl
            )
            // This cast only checks that the value is a one-argument function; the same holds for
            // index 24 and for the fallback's first slot.
            9 -> return ChecklistItem(capturedValue as String, capturedOther as (Any?) -> Unit)
            10 -> return BottomNavigationBar(
                capturedValue as Modifier, capturedOther as NavHostController
            )
            // Pair's type arguments are erased, so any Pair passes this cast whatever it holds.
            11 -> return PremiumRibbon(capturedValue as Pair<Any?, Any?>, capturedOther as () -> Unit)
            // Both slots are cast to SmartNornelinActions, so both must hold that type.
            12 -> return BottomActionButtons(
                capturedValue as SmartNornelinActions,
                capturedOther as SmartNornelinActions,
            )

            // Order is reversed again: the callback in capturedOther becomes the first argument
            // and the font family the second.
            13 -> return SettingsHeader(capturedOther as () -> Unit, capturedValue as FontListFontFamily)
            14 -> return AchievementSection(
                capturedValue as String,
                capturedOther as AchievementsType
            )

            15 -> return SearchResultItem(capturedValue as SearchResult, capturedOther as () -> Unit)
            16 -> return MetricBox(capturedValue as VoiceResume, capturedOther as CallbackDispatcher)
            17 -> return MetricSection(capturedValue as MeTabViewModel, capturedOther as BottomSheetMetricAction)
            18 -> return LegalContent(capturedValue as PairAction, capturedOther as OpenUrlAction)
            // SupportAction sits in capturedOther at index 7 but in capturedValue here, so the
            // same kind of object changes slot depending on the index.
            19 -> return SupportSection(capturedValue as SupportAction, capturedOther as SettingsItemAction)
            20 -> return GalveLorBottomSheetView(
                capturedValue as GalveLorViewModel,
                capturedOther as () -> Unit
            )
            21 -> return GalveLorCalendar(capturedValue as Modifier, capturedOther as GalveLorViewModel)
            22 -> return SongsFloatingButton(
                capturedValue as Modifier, capturedOther as UploadSongClickAction
            )
            // Indices 10, 21, 22 and 25 expect the Modifier in capturedValue, but here it belongs
            // in capturedOther.
            23 -> return AuthButton(
                capturedValue as ActionRunner, capturedOther as Modifier
            )
            // The view model goes in capturedValue and a one-argument callback in capturedOther.
            24 -> return AppLanguageSelectionScreen(
                capturedValue as AppLanguageSelectionViewModel,
                capturedOther as (Any?) -> Unit
            )
            25 -> return BackButton(
                capturedValue as Modifier, capturedOther as SaveLanguageClickHandler
            )
            26 -> return LanguageItem(
                capturedValue as AppLanguageDataModel, capturedOther as ActionLambda
            )
            // Any index outside 0 to 27, negatives included, lands on PaymentMethodsList. That
            // branch needs a one-argument function in capturedValue and a zero-argument function
            // in capturedOther. Because both casts check only arity, any pair of functions with
            // those arities renders the payment list.
            27 -> return HelpAndSupportCard(
                capturedValue as HelpAndSupportViewCallback, capturedOther as String
            )
            else -> return PaymentMethodsList(capturedValue as (Any?) -> Unit, capturedOther as () -> Unit)
        }
    }
}
