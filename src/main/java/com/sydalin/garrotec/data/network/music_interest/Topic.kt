/*
 * Top-level topic decoded by Gson, with the same fields as a sub-topic plus its own nested list of
 * sub-topics, which may be absent.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class Topic(
    @SerializedName("uid")
    var uid: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null,

    @SerializedName("sub_topics")
    var subTopics: MutableList<SubTopic>? = null,

    @SerializedName("tag_connections_count")
    var tagConnectionsCount: Int? = null
)
