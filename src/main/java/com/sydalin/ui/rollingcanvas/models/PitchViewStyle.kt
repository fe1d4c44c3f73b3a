/*
 * Mutable set of Paint settings for drawing pitch graphics, with round caps and joins by default.
 */
package com.sydalin.ui.rollingcanvas.models

import android.graphics.Paint
import com.sydalin.ui.rollingcanvas.R

 data class PitchViewStyle(
  var color : Int = R.color.ref_bar_end_color,
  var strokeWidth : Float = 10f,
  var textSize : Float = 16f,
  var isAntiAlias : Boolean = true,
  var isDither : Boolean = true,
  var style : Paint.Style = Paint.Style.FILL,
  var strokeCap : Paint.Cap = Paint.Cap.ROUND,
  var strokeJoin : Paint.Join = Paint.Join.ROUND
)
