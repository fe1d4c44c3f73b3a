/*
 * Drawing settings for a pitch bar: color, stroke thickness and line cap.
 */
package com.sydalin.ui.rollingcanvas.models

import android.graphics.Paint

data class PitchBarSkin(
    var color : String = "#7150489E",
    var pitchThickness : Float = 10f,
    var pitchStyle : Paint.Cap = Paint.Cap.SQUARE
)
