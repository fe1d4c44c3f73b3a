/*
 * Groups the Paint settings for a pitch view, such as color, stroke width, text size,
 * anti-aliasing, dither, fill style, cap and join.
 */
package com.sydalin.riyazui.models

import android.graphics.Paint
import com.sydalin.riyazui.R

data class PitchViewStyle(
    var color: Int = R.color.ref_bar_end_color,
    var strokeWidth: Float = 10f,
    var textSize: Float = 16f,
    var isAntiAlias: Boolean = true,
    var isDither: Boolean = true,
    var style: Paint.Style = Paint.Style.FILL,
    var strokeCap: Paint.Cap = Paint.Cap.ROUND,
    var strokeJoin: Paint.Join = Paint.Join.ROUND
)
