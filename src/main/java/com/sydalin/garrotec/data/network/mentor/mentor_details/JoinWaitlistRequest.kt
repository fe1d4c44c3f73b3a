/*
 * Carries the user id, the join source and the platform as the JSON body of a waitlist join; every
 * field is nullable and starts as null until it is set.
 */
package com.sydalin.garrotec.data.network.mentor.mentor_details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JoinWaitlistRequest {
    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("source_of_join")
    @Expose
    var sourceOfJoin: String? = null

    @SerializedName("platform")
    @Expose
    var platform: String? = null


    override fun toString(): String {
        return "JoinWaitlistRequest(userId=$userId, sourceOfJoin=$sourceOfJoin, platform=$platform)"
    }
}
