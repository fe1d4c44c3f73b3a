/*
 * Response to the related-topics call, echoing the chosen topic id and listing sub-topics whose
 * entries may themselves be null.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class GetRelatedTopicsFromTopicResponse(
    @SerializedName("message")
    private val message: String? = null,

    @SerializedName("message_code")
    private val messageCode: Int? = null,

    @SerializedName("selected_topic_id")
    var selectedTopicId: String? = null,

    @SerializedName("topics")
    var topics: MutableList<SubTopic?>? = null
)
