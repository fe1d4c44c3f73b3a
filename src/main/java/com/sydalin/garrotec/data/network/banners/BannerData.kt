/*
 * Gson shape of one banner entry; each field is nullable and defaults to null, so absent JSON keys
 * arrive as nulls that the mapper copies across unchanged.
 */
package com.sydalin.garrotec.data.network.banners

import com.google.gson.annotations.SerializedName

class BannerData {
    @SerializedName("updated_timestamp")
    val updatedTimestamp: Int? = null

    @SerializedName("android_min_version")
    val androidMinVersion: Int? = null

    @SerializedName("order")
    val order: Int? = null

    @SerializedName("uid")
    val uid: String? = null

    @SerializedName("created_timestamp")
    val createdTimestamp: Int? = null

    /**
     * The Kotlin name drops the "is" of the JSON key; the mapper passes this value on as isActive.
     */
    @SerializedName("is_active")
    val active: Boolean? = null

    @SerializedName("android_max_version")
    val androidMaxVersion: Int? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("banner_image")
    val bannerImage: String? = null

    @SerializedName("target_locale")
    val targetLocale: List<String>? = null

    @SerializedName("media")
    val media: List<BannerMedia>? = null

    @SerializedName("cta")
    val cta: BannerCta? = null

    @SerializedName("mentor_track")
    val mentorTrack: List<String>? = null

    @SerializedName("target_user_bucket")
    val targetUserBucket: List<String>? = null

    /**
     * The mapper turns these ids into the domain model's tags.
     */
    @SerializedName("tag_ids")
    val tagIds: List<String>? = null
}
