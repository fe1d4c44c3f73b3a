/*
 * Adds View helpers: one detaches a view from its parent, and the other turns confirmed single
 * taps into a Flow.
 */
package com.sydalin.garrotec.ui.features.bites

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewManager

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun View.removeFromParent() {
    // Does nothing when the view has no parent or its parent is not a ViewManager.
    val parent = (parent as? ViewManager) ?: return
    parent.removeView(this)
}

fun View.taps(): Flow<Unit> = callbackFlow {
    val listener = GestureDetector(this@taps.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
            trySend(Unit)
            return true
        }
    })
    val touchListener = View.OnTouchListener { _, event ->
        listener.onTouchEvent(event)
        // Returning true consumes every touch, so the view's own click handling never sees them.
        true
    }
    setOnTouchListener(touchListener)
    // When the collector stops, the touch listener is removed.
    awaitClose { setOnTouchListener(null) }
}
