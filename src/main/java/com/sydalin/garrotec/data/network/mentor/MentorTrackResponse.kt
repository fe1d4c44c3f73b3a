/*
 * Gson-mapped reply holding a numeric message code, the requested track and a track info string.
 */
package com.sydalin.garrotec.data.network.mentor

import com.google.gson.annotations.SerializedName

data class MentorTrackResponse(
    @SerializedName("message_code")
    var messageCode: Int,
    @SerializedName("requested_track")
    var requestedTrack: String,
    @SerializedName("track_info")
    var trackInfo: String
) {
}
