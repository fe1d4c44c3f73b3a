/*
 * Shows one onboarding background image, picked by a page position stored in the fragment's
 * arguments. newInstance puts the position in a Bundle under "slider_position". onCreateView
 * inflates and stores the binding. onViewCreated runs after it, reads the position back and
 * indexes a two-entry drawable list. The binding must therefore be assigned before onViewCreated
 * touches it.
 */
package com.sydalin.garrotec.ui.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.FragmentOnboardingImageSliderBinding
import timber.log.Timber

class OnBoardingSliderInfoFragment : Fragment() {

    lateinit var binding: FragmentOnboardingImageSliderBinding

    companion object {
        /**
         * The position goes through the arguments Bundle, not a field, so the fragment system can
         * recreate the fragment with it.
         */
        fun newInstance(sliderPosition: Int): OnBoardingSliderInfoFragment {
            return OnBoardingSliderInfoFragment().apply {
                val args = Bundle()
                args.putInt("slider_position", sliderPosition)
                arguments = args
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // With no arguments set, the view keeps whatever image the layout defines.
        arguments?.let {
            val backgrounds = listOf(
                R.drawable.voicetracker_imageslider1,
                R.drawable.voicetracker_imageslider2
            )

            // Bundle.getInt returns 0 when the key is absent, so a missing position shows the
            // first background.
            val position = it.getInt(
                "slider_position"
            )
            // Any position outside 0..1 throws IndexOutOfBoundsException inside this block; it is
            // caught and logged, leaving the image unchanged.
            try {
                binding.ivImageSliderBknd.setImageDrawable(
                    context?.let { context ->
                        ContextCompat.getDrawable(
                            context,
                            backgrounds[position]
                        )
                    }
                )
            } catch (e: Exception) {
                Timber.e(e.message)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentOnboardingImageSliderBinding.inflate(
                inflater,
                container,
                false
            )

        return binding.root

    }
}
