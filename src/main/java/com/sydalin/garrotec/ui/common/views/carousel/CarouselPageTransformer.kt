/*
 * Scales each ViewPager page by its offset and, in vertical mode, turns the horizontal slide into
 * a vertical one.
 */
package com.sydalin.garrotec.ui.common.views.carousel

import android.view.View

import androidx.viewpager.widget.ViewPager
import com.sydalin.riyazui.models.CarouselPicker

import kotlin.math.abs

class CarouselPageTransformer: ViewPager.PageTransformer {
    private var viewPager: ViewPager? = null
    var mode: CarouselPicker.Mode? = null
    var reverse: Boolean = false
    override fun transformPage(view: View, position: Float) {
        if (viewPager == null) {
            val parent = view.parent
            viewPager = if (parent is ViewPager) parent else null
        }
        if (position >= 0 || reverse) {
            // Position 0 gives scale 1 and ±0.75 gives 0.5. Pages to the left vanish unless
            // reverse is set.
            val scale = 1 - abs(2*position/3)
            view.scaleY = scale
            view.scaleX = scale
        } else {
            view.scaleY = 0f
            view.scaleX = 0f
        }
        if (mode == CarouselPicker.Mode.VERTICAL) {
            val pos = if (!reverse) position - 0.2f else position
            // Offsetting by -position widths cancels the horizontal slide. Without reverse, pages
            // sit 0.2 heights higher.
            view.translationX = view.width * -position
            view.translationY = pos * view.height
        }

    }
}
