/*
 * A NestedScrollView whose touch scrolling can be switched off. While enableScrolling is false,
 * both touch hooks return false before reaching the superclass, so drags are neither taken from
 * children nor consumed.
 */
package com.sydalin.garrotec.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * Use this when user input should not be supported.
 */
class LockableNestedScrollView : NestedScrollView{

    /**
     * Read on every touch event, so it can be flipped at any time.
     */
    var enableScrolling = true

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return enableScrolling && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return enableScrolling && super.onTouchEvent(ev)
    }
}
