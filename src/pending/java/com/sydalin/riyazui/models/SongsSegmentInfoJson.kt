/*
 * Holds one segment record: an id, an array of time stamps, a type string, lyrics, a related
 * segment id and an array of NotesInfoJson. Keep stops the field names from being renamed.
 */
package com.sydalin.riyazui.models

import androidx.annotation.Keep

@Keep
class SongsSegmentInfoJson {

    var id = 0

    var time_stamp = FloatArray(0)

    var type: String? = null

    var lyrics: String? = null

    var related_seg = 0

    var trans: Array<NotesInfoJson> = arrayOf()


    /**
     * contentToString prints the array elements, not the array's identity.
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
}
