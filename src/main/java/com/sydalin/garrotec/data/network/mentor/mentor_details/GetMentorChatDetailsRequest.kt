/*
 * Holds the three values sent as the JSON body when asking for a user's mentor chat details, with
 * each property mapped by Gson to the snake_case key in its @SerializedName.
 */
package com.sydalin.garrotec.data.network.mentor.mentor_details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetMentorChatDetailsRequest {
    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("active_user_tradition")
    @Expose
    var activeUserTradition: String? = null

    @SerializedName("platform")
    @Expose
    var platform : String? = null

    override fun toString(): String {
        return "GetMentorChatDetailsRequest(userId=$userId, activeUserTradition=$activeUserTradition, platform=$platform)"
    }

}
