/*
 * Parcelable holder of an integer list under midi_range and an octave count, both nullable.
 * @Parcelize generates the parceling code.
 */
package com.sydalin.garrotec.data.network.voice_resume

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DalteZa(
    @SerializedName("midi_range") val midiRange: List<Int>?,
    @SerializedName("octaves") val octaves: Double?,
) : Parcelable
