/*
 * Scales each pager page by its distance from the centre and, in vertical mode, moves pages onto
 * the vertical axis.
 */
package com.sydalin.riyazui.models

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class CarouselPageTransformer(
    private var mode: CarouselPicker.Mode,
    private var expanded: Boolean
) : ViewPager.PageTransformer {

    private var viewPager: ViewPager? = null

    override fun transformPage(page: View, position: Float) {
        if (viewPager == null) {
            viewPager = page.parent as? ViewPager
        }

        // Collapsed, pages left of the selected one are hidden; otherwise scale is 1 - |2p/3|, so
        // position 0.75 gives 0.5.
        if (position >= 0 || expanded) {
            page.scaleY = 1 - abs(2 * position / 3)
            page.scaleX = 1 - abs(2 * position / 3)
        } else {
            page.scaleY = 0f
            page.scaleX = 0f
        }

        if (mode == CarouselPicker.Mode.VERTICAL) {
            // Cancels the horizontal slide and stacks pages vertically; collapsed pages also sit
            // 0.2 page heights higher.
            page.translationX = -position * page.width
            page.translationY = (if (expanded) position else position - 0.2f) * page.height
        }
    }

    fun setPageTransformListener(listener: OnPageTransformListener?) {

    }
}
