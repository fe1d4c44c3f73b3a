/*
 * Builds the request body that changes the favourite state of one item; action and contentType are
 * sent as plain strings, and songId goes out under the content_id key.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.SerializedName

class ModifyFavouriteRequest(
    @SerializedName("user_id") private val userId: String,
    @SerializedName("action") private val action: String,
    @SerializedName("content_id") private val songId: String,
    @SerializedName("content_type") private val contentType:String,
    @SerializedName("platform") private val platform: String = "android"
)
