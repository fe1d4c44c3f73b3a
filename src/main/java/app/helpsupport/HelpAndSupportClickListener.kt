/*
 * Reacts to a click on a help-and-support sheet. Action 0 dismisses it, contacts support from its
 * activity and logs an event; any other action only dismisses.
 */
package app.helpsupport

import android.view.View
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportBottomSheetDialogFragment

class HelpAndSupportClickListener(val fragment: HelpAndSupportBottomSheetDialogFragment,
                                  val action: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                fragment.dismiss()
                // requireActivity() throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Utils.contactSupport(fragment.requireActivity(), null)
                AnalyticsUtils.logHelpSupportMessaged()
            }
            else -> fragment.dismiss()
        }
    }

}
