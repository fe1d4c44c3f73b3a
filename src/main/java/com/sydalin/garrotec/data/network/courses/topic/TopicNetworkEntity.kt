/*
 * Topic as the server sends it: the id and title keys map to uid and label, while tradition and
 * type may be null.
 */
package com.sydalin.garrotec.data.network.courses.topic

import com.google.gson.annotations.SerializedName

data class TopicNetworkEntity(
    @SerializedName("id")
    var uid: String,

    @SerializedName("tradition")
    var tradition: String?,

    @SerializedName("type")
    var type: String?,

    @SerializedName("title")
    var label: String,
)
