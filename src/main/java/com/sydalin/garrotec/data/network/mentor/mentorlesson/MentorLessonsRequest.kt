/*
 * Body of the shared-lessons call, identifying the user, the platform, the page to fetch and an
 * optional last-request time. The track name defaults to empty.
 */
package com.sydalin.garrotec.data.network.mentor.mentorlesson

import com.google.gson.annotations.SerializedName

class MentorLessonsRequest(
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("platform")
    private val platform: String,
    @SerializedName("last_request_timestamp")
    private val lastRequestTimestamp: String? = null,
    @SerializedName("page_number")
    private val pageNumber: Int,
    @SerializedName("ab_track_name")
    private val abTrackName: String = ""
)
