/*
 * Holds one note's label, frequency in hertz, start and end times; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.sydalin.riyazui.models

import androidx.annotation.Keep

@Keep
class NotesInfoJson
{
    var freqHz: Float = 0.0f


    var label: String = ""

    var t_end: Float = 0.0f

    var t_start: Float = 0.0f

    override fun toString(): String
    {
        return "NotesInfo{" +
                "freqHz=" + freqHz +
                ", t_end=" + t_end +
                ", t_start=" + t_start +
                ", label='" + label + '\'' +
                '}'
    }
}
