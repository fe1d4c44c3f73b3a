/*
 * Implements Compose's restart callback for several composables, each chosen by an integer index,
 * with up to three captured arguments kept as untyped fields. When the runtime invokes it with a
 * Composer, it casts the fields back to the types the selected composable takes and calls it again
 * with that Composer. The incoming Int is ignored, and the changed flags come from the captured
 * changedBits instead. Fields do not map to parameters by position in every case, so the
 * constructors and the branches must agree on which field holds which argument.
 */
package app.garrotec.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.shared.appSettings.ui.ValueItem
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.course.ui.courseTile.RecentCourseTile
import com.sydalin.garrotec.shared.dialog.phoneNumberPromp.PhoneNumberPrompt
import com.sydalin.garrotec.shared.home.GreyRoundedButton
import com.sydalin.garrotec.shared.home.meTab.AchievementsOverview
import com.sydalin.garrotec.shared.home.meTab.profile.MetricCard
import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
import com.sydalin.garrotec.shared.home.practiceTab.PracticeCourseFragmentView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorLast7DaysBottomSheetView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorTodayCard
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorTodayState
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedHeader
import com.sydalin.garrotec.shared.onboarding.musicStyle.MusicGenreGroupRow
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.ui.PaymentErrorScreen
import com.sydalin.garrotec.shared.payment.ui.PlanCard
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.userProgress.domain.ActiveCourse
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet
import com.sydalin.garrotec.ui.features.payment.PartnerCoursePurchaseSuccessScreen
import com.sydalin.garrotec.ui.features.profile.MetricInfoCard
import com.sydalin.garrotec.ui.features.settingsscreen.GeneralSection
import com.sydalin.garrotec.ui.features.songs.SeeAllUserUploadedSongsView
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import gettingstarted.GettingStartedAction
import galvelor.GalveLorAction
import navigation.NavigationHandler
import phoneprompt.PhoneNumberPromptActions
import phoneprompt.PhoneNumberPromptState
import practicecourse.PracticeCourseAction
import purchasesuccess.PurchaseSuccessAction
import settings.SettingsAction

// Restart lambdas that re-invoke a composable with its captured arguments.

class ComposeLambda(
    val changedBits: Int,
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Function2<Composer, Int, Unit> {

    /**
     * The modifier goes to firstArg, the amount text to secondArg and the plan to thirdArg, with
     * index 16 fixed. Branch 16 then calls PlanCard with modifier, plan and amount, so the two
     * swaps cancel out.
     */
    constructor(modifier: Modifier, planViewData: PremiumPlan, totalAmountAfterDiscount: String?, changedBits: Int) : this(changedBits, 16, modifier, totalAmountAfterDiscount, planViewData)
    /**
     * Lists secondArg before firstArg and hands each to the field of the same name, so callers
     * pass values in the order secondArg, firstArg, thirdArg.
     */
    constructor(secondArg: String?, firstArg: Any?, thirdArg: Any?, changedBits: Int, caseIndex: Int) : this(changedBits, caseIndex, firstArg, secondArg, thirdArg)

    /**
     * Each branch ORs 1 into changedBits before updateChangedFlags, setting bit 0, which Compose
     * treats as a forced call so the body runs instead of skipping. For example, changedBits 6
     * becomes 7.
     */
    override fun invoke(p1: Composer, p2: Int): Unit {
        // Any index outside 0 to 16 falls to the else branch, which casts all three fields to
        // no-argument callbacks for the payment error screen.
        when(caseIndex) {
            0 -> (firstArg as UploadFileBottomSheet).ErrorContent(secondArg as String, thirdArg as UploadErrorAction, p1, updateChangedFlags(changedBits or 1))
            // The first string this composable receives comes from secondArg; indexes 4, 6, 8 and
            // 14 swap the first two fields the same way.
            1 -> ValueItem(secondArg as String, firstArg as String, thirdArg as () -> Unit, p1, updateChangedFlags(changedBits or 1))
            2 -> RecentCourseTile(firstArg as ActiveCourse, secondArg as Modifier, thirdArg as () -> Unit, p1, updateChangedFlags(changedBits or 1))
            3 -> PhoneNumberPrompt(firstArg as Modifier, secondArg as PhoneNumberPromptState, thirdArg as PhoneNumberPromptActions, p1, updateChangedFlags(changedBits or 1))
            4 -> PartnerCoursePurchaseSuccessScreen(secondArg as String, firstArg as PurchaseSuccessAction, thirdArg as PurchaseSuccessAction, p1, updateChangedFlags(changedBits or 1))
            5 -> GreyRoundedButton(firstArg as Modifier, secondArg as String, thirdArg as () -> Unit, p1, updateChangedFlags(changedBits or 1))
            6 -> MetricInfoCard(secondArg as String, firstArg as String, thirdArg as String, p1, updateChangedFlags(changedBits or 1))
            7 -> AchievementsOverview(firstArg as ObnoRaViewModel, secondArg as GalveLorViewModel, thirdArg as BottomSheetHandlerImpl, p1, updateChangedFlags(changedBits or 1))
            8 -> MetricCard(secondArg as String, firstArg as MetricType, thirdArg as () -> Unit, p1, updateChangedFlags(changedBits or 1))
            9 -> PracticeCourseFragmentView(firstArg as Modifier, secondArg as String?, thirdArg as PracticeCourseAction, p1, updateChangedFlags(changedBits or 1))
            10 -> GeneralSection(firstArg as AppDataRepository, secondArg as SettingsAction, thirdArg as NavigationHandler, p1, updateChangedFlags(changedBits or 1))
            // Only the list type is checked at run time, so a snapshot list of any element type
            // passes this cast.
            11 -> GalveLorLast7DaysBottomSheetView(firstArg as GalveLorTodayState, secondArg as SnapshotStateList<*>, thirdArg as GalveLorAction, p1, updateChangedFlags(changedBits or 1))
            12 -> GalveLorTodayCard(firstArg as GalveLorViewModel, secondArg as String, thirdArg as () -> Unit, p1, updateChangedFlags(changedBits or 1))
            13 -> SeeAllUserUploadedSongsView(firstArg as Modifier, secondArg as SongsTabViewModel, thirdArg as NavigationHandler, p1, updateChangedFlags(changedBits or 1))
            14 -> GettingStartedHeader(secondArg as String, firstArg as String, thirdArg as GettingStartedAction, p1, updateChangedFlags(changedBits or 1))
            // The function-type cast is unchecked: any function object passes, and a wrong
            // parameter type surfaces only when the lambda is called.
            15 -> MusicGenreGroupRow(firstArg as MusicGenreGroup, secondArg as String?, thirdArg as (Any?) -> Unit, p1, updateChangedFlags(changedBits or 1))
            16 -> PlanCard(firstArg as Modifier, thirdArg as PremiumPlan, secondArg as String, p1, updateChangedFlags(changedBits or 1))
            else -> PaymentErrorScreen(firstArg as () -> Unit, secondArg as () -> Unit, thirdArg as () -> Unit, p1, updateChangedFlags(changedBits or 1))
        }
    }
}
