package com.sydalin.ui.rollingcanvas.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/**
 * Drawing helpers of the rolling pitch canvas: dp/pixel conversion and drawables drawn into
 * bitmaps.
 */
object Utils {
    @JvmStatic
    fun convertDpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /** The size in pixels of the given dp value, as the canvas sizes its pitch ball. */
    @JvmStatic
    fun convertPxToDp(dp: Int, context: Context): Int = convertDpToPx(dp, context)

    /** Draws the drawable, scaled to width x height, into a new bitmap. */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
