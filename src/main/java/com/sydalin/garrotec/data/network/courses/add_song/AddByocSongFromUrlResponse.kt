/*
 * Wraps the add-song reply; the three helper checks compare messageCode with one fixed code each,
 * so a null code makes all of them return false.
 */
package com.sydalin.garrotec.data.network.courses.add_song

import com.google.gson.annotations.SerializedName

data class AddByocSongFromUrlResponse(
    @SerializedName("message_code") val messageCode: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: AddByocSongFromUrlData?
) {
    fun isSuccess(): Boolean = messageCode == 200
    fun isForbidden(): Boolean = messageCode == 403
    fun isPaymentRequired(): Boolean = messageCode == 402
}
