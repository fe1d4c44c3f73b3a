/*
 * Routes a click on a recycler row to one of two behaviours, chosen by an integer type fixed at
 * construction. Type 0 forwards the row position to the modules adapter's listener. Any other type
 * treats the adapter as a voice resume list, logs the tapped metric and opens the metric info
 * bottom sheet. The adapter is cast according to the type, so a caller must pair each type with
 * the matching adapter class or the cast throws ClassCastException.
 */
package app.courses.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.ui.common.bottomsheets.VoiceMetricInfoBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.courses.adapters.ModulesAdapter
import com.sydalin.garrotec.ui.features.onboarding.VoiceResumeItemClickListener
import com.sydalin.garrotec.ui.features.profile.VoiceResumeItemAdapter

class AdapterItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // The false argument is passed unchanged to onModuleClick, and a null listener turns
            // the click into a no-op.
            0 -> (adapter as ModulesAdapter).listener?.onModuleClick(position, false)
            else -> {
                (adapter as VoiceResumeItemAdapter).let { adapter ->
                    adapter.items[position]?.let { item ->
                        val listener = adapter.clickListener
                        // A null title falls back to a fixed default name, so both the analytics
                        // event and the sheet receive a metric name on this path.
                        val voiceMetricName = item.title ?: "Breath Control"
                        onClickVoiceResumeItem(listener as VoiceResumeItemClickListener, voiceMetricName, item.value.toString())
                    }
                }
            }
        }
    }

    /**
     * The click is logged under a fixed screen label before the sheet is built, and the chosen
     * metric reaches the sheet under the selected_voice_metric argument key.
     */
    private fun onClickVoiceResumeItem(listener: VoiceResumeItemClickListener, voiceMetricName: String, voiceMetricValue: String) {
        MeTabAnalytics.logVoiceMetricClicked(
            voiceMetricName,
            voiceMetricValue,
            "Onboarding Screen"
        )
        var voiceMetricInfoBottomSheetDialogFragment: VoiceMetricInfoBottomSheetDialogFragment =
            VoiceMetricInfoBottomSheetDialogFragment()

        val bundle = Bundle().apply {
            putString("selected_voice_metric", voiceMetricName)
        }
        voiceMetricInfoBottomSheetDialogFragment.arguments = bundle

        // A freshly constructed fragment has not been added yet, so its own tag is null when it is
        // passed here.
        voiceMetricInfoBottomSheetDialogFragment.show(
            listener.activity.supportFragmentManager,
            voiceMetricInfoBottomSheetDialogFragment.tag
        )
    }
}
