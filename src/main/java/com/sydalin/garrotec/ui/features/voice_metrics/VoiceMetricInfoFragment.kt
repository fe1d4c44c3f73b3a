/*
 * Shows one voice-metric card: onCreateView inflates the binding, then onViewCreated reads the
 * VoiceMetricInfo parcel stored under the "voice_metric_info" argument and fills the animation,
 * title and text from it. With no such argument the views stay as inflated.
 */
package com.sydalin.garrotec.ui.features.voice_metrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sydalin.garrotec.databinding.FragmentVoiceMetricInfoBinding
import com.sydalin.garrotec.domain.model.practice.VoiceMetricInfo

class VoiceMetricInfoFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentVoiceMetricInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentVoiceMetricInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<VoiceMetricInfo>("voice_metric_info")?.let {
            // The animations ship once, with the shared Compose resources; Lottie reads them from
            // that folder of the assets.
            binding.ivVmInfoIcon.setAnimation("composeResources/garrotec.shared.generated.resources/files/${it.icon}")
            binding.tvVmInfoTitle.text = it.title
            binding.tvVmInfo.text = it.info
        }
    }

}
