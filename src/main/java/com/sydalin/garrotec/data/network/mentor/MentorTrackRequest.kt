/*
 * Gson request body carrying a user id, a platform and a track name; the track name has a default
 * value.
 */
package com.sydalin.garrotec.data.network.mentor

import com.google.gson.annotations.SerializedName

class MentorTrackRequest(
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("platform")
    private val platform: String,
    @SerializedName("ab_track_name")
    private val abTrackName: String = "mentor_experiment_track"
) {
}
