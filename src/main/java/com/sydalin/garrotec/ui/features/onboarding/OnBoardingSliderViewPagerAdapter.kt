/*
 * Feeds ViewPager2 exactly two pages. Each page is an OnBoardingSliderInfoFragment built with its
 * page index, so indexes 0 and 1 match that fragment's two backgrounds.
 */
package com.sydalin.garrotec.ui.features.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnBoardingSliderViewPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    companion object {
        private const val NUM_PAGES = 2
    }

    override fun getItemCount(): Int = NUM_PAGES

    override fun createFragment(position: Int): Fragment {
        return OnBoardingSliderInfoFragment.newInstance(position)
    }
}
