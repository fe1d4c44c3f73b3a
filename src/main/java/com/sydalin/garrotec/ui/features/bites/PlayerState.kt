/*
 * A parcelable snapshot of playback: the current item and its index, the seek position and whether
 * it plays.
 */
package com.sydalin.garrotec.ui.features.bites

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerState(
    val currentMediaItemId: String?,
    val currentMediaIndex: Int?,
    val seekPositionMillis: Long,
    val isPlaying: Boolean,
) : Parcelable {
    companion object {
        /**
         * No item is chosen, playback starts at zero and plays.
         */
        val DEFAULT =
            PlayerState(
                currentMediaItemId = null,
                currentMediaIndex = null,
                seekPositionMillis = 0L,
                isPlaying = true,
            )
    }
}
