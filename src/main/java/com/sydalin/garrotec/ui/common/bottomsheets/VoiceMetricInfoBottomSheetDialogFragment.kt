/*
 * Shows an info sheet that pages through three voice metrics, each with a title, an info text and
 * a JSON file name, and opens on the metric whose title was passed in. The companion's show puts
 * that title in the arguments of a new fragment, and onViewCreated reads it back. onViewCreated
 * then builds the list, wires the ViewPager2 adapter and tabs, jumps to the matching page and
 * sends one analytics event naming the metric shown.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.FragmentVoiceMetricInfoBottomsheetDialogBinding
import com.sydalin.garrotec.domain.model.practice.VoiceMetricInfo
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.voice_metrics.VoiceMetricsInfoViewPagerAdapter

class VoiceMetricInfoBottomSheetDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentVoiceMetricInfoBottomsheetDialogBinding

    /**
     * Fallback title used when no argument reaches the sheet; the list is searched for an exact
     * title match.
     */
    private var selectedMetric: String = "Breath Control"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(
                R.layout.fragment_voice_metric_info_bottomsheet_dialog,
                container,
                false
            )
        binding = FragmentVoiceMetricInfoBottomsheetDialogBinding.bind(root)
        return binding.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments exist, the two-argument getString already returns the fallback for a
        // missing or null key, so the elvis only covers the case of no arguments at all.
        selectedMetric = arguments?.getString("selected_voice_metric", "Breath Control")?: "Breath Control"
        val voiceMetricsInfo: ArrayList<VoiceMetricInfo> = arrayListOf()


            // List order is page order: 0 is natural speaking pitch, 1 is breath capacity and 2 is
            // vocal range, all with localized titles.
            voiceMetricsInfo.add(VoiceMetricInfo("nsp.json",getString(com.sydalin.garrotec.R.string.natural_speaking_pitch),getString(com.sydalin.garrotec.R.string.natural_speaking_pitch_info)))

            voiceMetricsInfo.add(VoiceMetricInfo("breath_control.json",getString(com.sydalin.garrotec.R.string.breath_capacity),getString(com.sydalin.garrotec.R.string.breath_capacity_info)))

            voiceMetricsInfo.add( VoiceMetricInfo("vocal_range.json",getString(com.sydalin.garrotec.R.string.vocal_range),getString(com.sydalin.garrotec.R.string.vocal_range_info)))


        // With no activity attached, the adapter is left null.
        binding.vpVoiceMetrics.adapter = activity?.let {
            VoiceMetricsInfoViewPagerAdapter(
                voiceMetricsInfo,
                voiceMetricsInfo.size,
                it
            )
        }

        // Find the position of the selected metric
        val selectedIndex = voiceMetricsInfo.indexOfLast { it.title == selectedMetric }.takeIf { it != -1 } ?: 0

        // Attach TabLayout with ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.vpVoiceMetrics) { _, _ -> }.attach()

        // Set the current item based on the selected metric
        binding.vpVoiceMetrics.setCurrentItem(selectedIndex, false)

        // Send analytics
        val bundle = Bundle().apply {
            // selectedIndex is always in range. A passed title equal to the vocal range string
            // gives 2, while an unmatched title gives -1, which is replaced by 0, so the event
            // then names the pitch metric.
            putString("metric_name", voiceMetricsInfo[selectedIndex].title)
        }
        AnalyticsUtils.sendAnalytics(
            bundle,
            "voice_metrics_info_clicked"
        )

        binding.ivClose.setOnClickListener{
            dismiss()
        }
    }

    companion object {
        /**
         * Opens the sheet on the given metric (its localized title). origin is the number the
         * profile screen passes (1); the sheet does not read it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun show(fragmentManager: FragmentManager, selectedMetric: String, origin: Int) {
            // Each call builds a new fragment, and the arguments are set before show so that
            // onViewCreated can read them.
            VoiceMetricInfoBottomSheetDialogFragment().apply {
                arguments = Bundle().apply { putString("selected_voice_metric", selectedMetric) }
                show(fragmentManager, tag)
            }
        }
    }
}
