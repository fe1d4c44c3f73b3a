/*
 * Models the reply to validating a mentor deeplink: a message, a numeric code and, when present,
 * the mentor's id, user name and music style in the nested MentorDetails.
 */
package com.sydalin.garrotec.data.network.mentor.mentordeeplink

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckMentorDeeplinkResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("message_code")
    @Expose
    var messageCode: Int? = null

    @SerializedName("mentor_data")
    @Expose
    var mentorData: MentorDetails? = null

    /**
     * Compares the body's code, so a null messageCode leaves both isOk and isCreated false.
     */
    val isOk: Boolean
        get() = messageCode == 200

    val isCreated: Boolean
        get() = messageCode == 201

    class MentorDetails {
        @SerializedName("mentor_id")
        @Expose
        var mentorId: String? = null

        @SerializedName("user_name")
        @Expose
        var userName: String? = null

        @SerializedName("set_music_style")
        @Expose
        var musicStyle: String? = null

    }
}
