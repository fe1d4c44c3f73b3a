package com.sydalin.garrotec.domain.common.extensions

import kotlin.math.roundToInt

object MediaPlayerUtils {

    // Formats as [h:]m:ss; the flag zero-pads single-digit hours and minutes.
    fun formatTime(milliseconds: Long, displayMillis: Boolean): String {
        var time = ""
        // Rounds to the nearest second, so 61,400 ms with the flag false gives "1:01".
        val seconds = (milliseconds.toDouble() / 1000.0).roundToInt()
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 3600 % 60

        val prefix = if (displayMillis) "0" else ""
        if (hours != 0) {
            if (hours > 9) {
                time += "$hours" + ":"
            } else {
                time += "$prefix$hours:"
            }
        }
        time += if (minutes > 9) "$minutes:" else "$prefix$minutes:"
        // Seconds always get two digits, whatever the flag.
        time += if (secs > 9) "$secs" else "0$secs"

        return time
    }
}
