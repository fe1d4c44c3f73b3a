/*
 * Holds one shruti entry as immutable values: a Double freqhz, String labels and uid, and one
 * Boolean; @Keep stops shrinking from removing its members.
 */
package com.sydalin.garrotec.data.network.courses.detail

import androidx.annotation.Keep

@Keep
data class ShrutiInfo(
    val carnatic_label: String,
    val freqhz: Double,
    val has_nornelin_file: Boolean,
    val hindustani_label: String,
    val label: String,
    val uid: String,
    val western_label: String
)
