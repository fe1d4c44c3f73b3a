/*
 * A ViewPager2 page callback whose page selection only calls the base class.
 */
package com.sydalin.garrotec.ui.features.browse

import androidx.viewpager2.widget.ViewPager2

class BannerPageChangeCallback: ViewPager2.OnPageChangeCallback(){

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
    }

}
