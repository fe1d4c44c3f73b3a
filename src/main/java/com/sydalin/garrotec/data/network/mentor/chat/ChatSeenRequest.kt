/*
 * Gson body for the chat-seen call, carrying the submission, user and user-type values given to
 * the public constructor.
 */
package com.sydalin.garrotec.data.network.mentor.chat

import com.google.gson.annotations.SerializedName

class ChatSeenRequest {
    @SerializedName("submission_id")
    private var submissionId: String? = null

    @SerializedName("user_id")
    private var userId: String? = null

    @SerializedName("user_type")
    private var userType: String? = null

    /**
     * Neither constructor sets platform, so it stays null on every instance built here.
     */
    @SerializedName("platform")
    private var platform: String? = null
    /**
     * The private no-argument constructor lets reflection-based creation avoid the public one.
     */
    private constructor()
    constructor(submissionId: String?, userId: String?, userType: String?) {
        this.submissionId = submissionId
        this.userId = userId
        this.userType = userType
    }
}
