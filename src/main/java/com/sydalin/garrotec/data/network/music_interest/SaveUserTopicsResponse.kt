/*
 * Response to saving topics, carrying a status and an experiment track name.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class SaveUserTopicsResponse(

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("message_code")
    val messageCode: Int? = null,

    @SerializedName("mentor_experiment_track")
    var mentorExperimentTrack: String? = null

) {
    fun isSuccessful(): Boolean {
        // Success means the code is exactly 200, and a null code fails.
        return messageCode != null && messageCode == 200
    }
}
