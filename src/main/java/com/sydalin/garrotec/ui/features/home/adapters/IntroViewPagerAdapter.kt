/*
 * Supplies ViewPager2 with the intro slide fragments, with the page count fixed by the caller.
 */
package com.sydalin.garrotec.ui.features.home.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sydalin.garrotec.ui.features.home.fragments.IntroSlideFragment1
import com.sydalin.garrotec.ui.features.home.fragments.IntroSlideFragment2
import com.sydalin.garrotec.ui.features.home.fragments.IntroSlideFragment3

class IntroViewPagerAdapter(private val pageCount: Int, fa:FragmentActivity) :FragmentStateAdapter(fa){
    override fun getItemCount(): Int {
        return pageCount
    }

    override fun createFragment(position: Int): Fragment {
        // Positions 0 and 1 map to the first two slides. Every other position creates slide 3, so
        // a pageCount of 5 would show slide 3 three times.
        return when(position){
            0->IntroSlideFragment1()
            1->IntroSlideFragment2()
            else->IntroSlideFragment3()
        }
    }
}
