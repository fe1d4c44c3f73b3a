/*
 * Mutable model of one song segment: its lyrics, type, timestamps and linked notes.
 */
package com.sydalin.ui.rollingcanvas.models

import androidx.annotation.Keep

/**
 * Keep stops shrinking tools from removing or renaming these fields.
 */
@Keep
class SongsSegmentInfoJson {
    /**
     * Arrays print through contentToString, so their elements show instead of array identities.
     */
    override fun toString(): String {
        return "SongsSegmentInfo{" +
                "id=" + id +
                ", related_seg=" + related_seg +
                ", lyrics=" + lyrics +
                ", time_stamp=" + time_stamp.contentToString() +
                ", type=" + type +
                ", trans=" + trans.contentToString() +
                '}'
    }

    var id: Int = 0
    var related_seg: Int = 0
    var lyrics: String? = null
    /**
     * Both arrays default to empty, never null.
     */
    var time_stamp: FloatArray = floatArrayOf()
    var type: String? = null
    var trans: Array<NotesInfoJson> = arrayOf()
}
