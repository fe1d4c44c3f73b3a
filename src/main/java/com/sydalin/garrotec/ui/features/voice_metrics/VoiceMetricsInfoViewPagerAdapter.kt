/*
 * Builds a ViewPager2 of voice-metric cards, giving each position a new VoiceMetricInfoFragment
 * whose arguments carry items[position] under the key that fragment reads.
 */
package com.sydalin.garrotec.ui.features.voice_metrics

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sydalin.garrotec.domain.model.practice.VoiceMetricInfo

class VoiceMetricsInfoViewPagerAdapter(
    val items:ArrayList<VoiceMetricInfo>,
    private val itemCount: Int,
    activity: FragmentActivity
) :
    FragmentStateAdapter(activity) {


    /**
     * The count comes from the constructor, not items.size, so it must not exceed the list size or
     * createFragment indexes past it.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun createFragment(position: Int): Fragment {
        return VoiceMetricInfoFragment().apply {
            arguments = Bundle().apply {
                putParcelable("voice_metric_info", items[position])
            }
        }
    }
}
