/*
 * Holds one note's frequency, start and end times and label; @Keep stops code shrinking from
 * removing or renaming these members.
 */
package com.sydalin.ui.rollingcanvas.models

import androidx.annotation.Keep

@Keep
class NotesInfoJson {
    var freqHz = 0f
    var t_end = 0f
    var t_start = 0f
    var label = ""
    override fun toString(): String {
        return "NotesInfo{" +
                "freqHz=" + freqHz +
                ", t_end=" + t_end +
                ", t_start=" + t_start +
                ", label='" + label + '\'' +
                '}'
    }
}
