/*
 * Request for topics related to a chosen topic, carrying a connection count, the user, and a
 * platform that defaults to android.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class GetRelatedTopicsFromTopicRequest(

    @SerializedName("selected_topic_id")
    val givenTopicId: String,

    @SerializedName("tag_connections_count")
    val tagConnectionsCount: Int,

    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("platform")
    private val platform: String = "android"

)
