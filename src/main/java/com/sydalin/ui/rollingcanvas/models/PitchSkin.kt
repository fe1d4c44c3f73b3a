/*
 * Holds a pitch line's hex color, stroke thickness and cap.
 */
package com.sydalin.ui.rollingcanvas.models

import android.graphics.Paint

data class PitchSkin(
    var color :String = "#FFFFFF",
    var pitchThickness :Float = 10f,
    var pitchStyle : Paint.Cap = Paint.Cap.ROUND
)
