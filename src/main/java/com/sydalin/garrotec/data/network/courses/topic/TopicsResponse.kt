package com.sydalin.garrotec.data.network.courses.topic

import com.google.gson.annotations.SerializedName

/**
 * The data of a related-tags answer: the topics (tags) to show.
 */
data class TopicsResponse(
    @SerializedName("tags") val tags: List<TopicNetworkEntity>?
)
