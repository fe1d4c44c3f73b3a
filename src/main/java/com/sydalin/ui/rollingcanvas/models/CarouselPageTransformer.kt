/*
 * Shrinks ViewPager pages by their distance from the centre and, in vertical mode, restacks them
 * up and down. Position 0 is the centred page and negative positions lie to its left; each page is
 * scaled, the listener is told, then the page is translated.
 */
package com.sydalin.ui.rollingcanvas.models

import android.view.View
import com.sydalin.riyazui.models.CarouselPicker
import androidx.viewpager.widget.ViewPager

class CarouselPageTransformer(private val mode: CarouselPicker.Mode, private val isExapnded: Boolean = false) :
    ViewPager.PageTransformer {
    private var viewPager: ViewPager? = null
    var pageTransformListener: OnPageTransformListener? = null
    override fun transformPage(view: View, position: Float) {
        if (viewPager == null) {
            val parent = view.parent as? ViewPager?
            viewPager = parent
        }
        // Example: position 0.75 gives scale 1 - 0.5 = 0.5, while pages to the left collapse to 0
        // unless expanded.
        view.scaleX = if (position >= 0 || isExapnded) {
            1 - Math.abs(2 * position / 3)
        } else {
            0f
        }
        view.scaleY = if (position >= 0 || isExapnded) {
            1 - Math.abs(2 * position / 3)
        } else {
            0f
        }
        pageTransformListener?.onPageTransformed(view)
        if(mode == CarouselPicker.Mode.VERTICAL){
            // Cancels the pager's sideways offset so the page stays in place horizontally.
            view.translationX = view.width * -position
            view.translationY = (if(isExapnded) position else position-0.2f) * view.height
        }
    }
}
