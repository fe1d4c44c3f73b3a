/*
 * Routes a view click to one of several screen actions, chosen by an integer fixed at
 * construction. The actions include closing a sheet or snackbar, going back, finishing an
 * activity, opening the help sheet, notifying an adapter's listener and launching the premium
 * screen. The target is stored untyped and cast in onClick to the type its index expects, so a
 * mismatched target and index throw ClassCastException on the first click. No state is kept
 * between clicks.
 */
package app.garrotec.lambdas

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.databinding.PremiumRightRibbonLayoutBinding
import com.sydalin.garrotec.legacy.fragments.DownloadProgressUIFragment
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.VoiceMetricInfoBottomSheetDialogFragment
import com.sydalin.garrotec.ui.common.popup.CouldNotHearPopup
import com.sydalin.garrotec.ui.common.popup.NoHeadphonePopupWindow
import com.sydalin.garrotec.ui.features.banners.BannerVideoActivity
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity
import com.sydalin.garrotec.ui.features.courses.adapters.ModulesAdapter
import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import com.sydalin.garrotec.ui.features.record.SmartNornelinFragment
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.ui.features.warmup.WarmUpAdapter
import kotlin.jvm.internal.Ref

// Click listeners shared by several screens, selected by case index.

class ClickHandler(val target: Any, val caseIndex: Int) : View.OnClickListener {

    /**
     * Ignores its second argument and always selects index 15, which has no branch of its own and
     * so falls to the else case.
     */
    constructor(adapter: WarmUpAdapter, unused: Int) : this(adapter as Any, 15)

    /**
     * Indexes without a branch, such as 9, 15, negatives or anything above 14, reach else and do
     * nothing.
     */
    override fun onClick(view: View?) {
        when(caseIndex) {
            0 -> (target as VoiceMetricInfoBottomSheetDialogFragment).dismiss()
            // This popup's activity is used without a null check, while index 2 skips the call
            // when its popup has no activity; both pass the same fragment tag.
            1 -> HelpAndSupportBottomSheetDialogFragment.show((target as CouldNotHearPopup).activity.supportFragmentManager, "no headphones pop up")
            2 -> (target as NoHeadphonePopupWindow).activity?.let {
                HelpAndSupportBottomSheetDialogFragment.show(it.supportFragmentManager, "no headphones pop up")
            }
            3 -> (target as Snackbar).dismiss()
            // The warning callback is not invoked on click.
            4 -> {}
            5 -> (target as BannerVideoActivity).onBackPressed()
            6 -> (target as AlraVanActivity).onBackPressed()
            7 -> SeeAllCoursesInCategoryActivity.handleBackClick(target as SeeAllCoursesInCategoryActivity)
            8 -> {
                val adapter = target as ModulesAdapter
                // Reports the item count as the position, one past the last index: with 4 modules
                // it passes 4.
                adapter.listener.onModuleClick(adapter.itemCount, true)
            }
            10 -> {
                val fragment = target as DownloadProgressUIFragment
                if (fragment.activity != null) {
                    // The null check comes first because requireActivity throws when the fragment
                    // is not attached.
                    fragment.requireActivity().onBackPressed()
                }
            }
            11 -> {
                // The target is a Ref.ObjectRef whose element is read at click time, so the
                // binding used is whichever one the ref holds when the click happens.
                val context = ((target as Ref.ObjectRef<*>).element as PremiumRightRibbonLayoutBinding).ribbonContainer.context
                if (context != null) {
                    GarrotecPremiumActivity.start(context, "songs tab")
                    // The cast requires the ribbon's context to be an Activity instance.
                    Utils.applyEnterTransition(context as Activity)
                }
            }
            12 -> (target as SmartNornelinFragment).onNornelinButtonClicked()
            13 -> (target as SelfReflectionActivity).onBackPressed()
            14 -> (target as DalteZaActivity).finish()
            // The warm-up adapter's listener does nothing on click.
            else -> {}
        }
    }
}
