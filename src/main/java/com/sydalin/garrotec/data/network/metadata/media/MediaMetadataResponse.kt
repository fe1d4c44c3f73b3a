/*
 * Response holding the media details list, decoded by Gson into Media objects, which stays null
 * when the key is absent.
 */
package com.sydalin.garrotec.data.network.metadata.media

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.legacy.dynamodb.model.Media

class MediaMetadataResponse {
    @SerializedName("media_details")
    var mediaDetails: MutableList<Media>? = null

}
