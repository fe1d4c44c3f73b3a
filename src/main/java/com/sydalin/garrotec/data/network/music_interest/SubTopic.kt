/*
 * Child topic decoded by Gson, with all fields nullable. The mapper substitutes defaults before
 * building a model.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class SubTopic(
    @SerializedName("uid")
    var uid: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null,

    @SerializedName("tag_connections_count")
    var tagConnectionsCount: Int? = null
)
