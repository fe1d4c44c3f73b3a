/*
 * Holds how a pitch line is drawn: a color string, a stroke thickness and a stroke cap.
 */
package com.sydalin.riyazui.models

import android.graphics.Paint

data class PitchSkin(val color: String = "#FFFFFF", val pitchThickness: Float= 10.0f, val pitchStyle: Paint.Cap = Paint.Cap.ROUND) {

}
