/*
 * Carries the user id and last queried timestamp that Gson serializes under snake_case keys as a
 * user sessions request body.
 */
package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

data class GetUserSessionsRequest(
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("last_queried_timestamp") private val lastQueriedTimeStamp: Long?
) {
    override fun toString(): String {
        return "GetUserSessionsRequest(userId=$userId, lastQueriedTimeStamp=$lastQueriedTimeStamp)"
    }
}
