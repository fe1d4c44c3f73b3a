/*
 * Pairs a tag id with its title; Gson leaves either null.
 */
package com.sydalin.garrotec.data.network.courses.byoc_songs

import com.google.gson.annotations.SerializedName

data class SongTag(
    @SerializedName("id") val tagId: String?,
    @SerializedName("title") val tagTitle: String?
)
