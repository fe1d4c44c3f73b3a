/*
 * A ViewPager whose swiping can be switched off. While touchScrollEnabled is false, both touch
 * handlers return false without reaching ViewPager, so drags are neither intercepted nor consumed.
 * Page changes made in code are not affected.
 */
package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean touchScrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit: when paging is disabled, super is never called, so ViewPager never starts
        // a drag.
        return touchScrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchScrollEnabled && super.onTouchEvent(event);
    }

    // Enables or disables paging by touch.
    public void setTouchScrollEnabled(boolean enabled) {
        this.touchScrollEnabled = enabled;
    }
}
