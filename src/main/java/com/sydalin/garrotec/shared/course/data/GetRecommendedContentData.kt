/*
 * Serializable shapes for course and section records decoded from JSON, with each property mapped
 * to its JSON key through SerialName. The outer class holds no state and only groups the two
 * nested types.
 */
package com.sydalin.garrotec.shared.course.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class GetRecommendedContentData
{
    // The nullable fields default to null, so records that omit those keys still decode. Every
    // other key must be present.
    @Serializable
    data class Courses(
        @SerialName("id") val id: String,
        @SerialName("title") val title: String,
        @SerialName("order_no") val order: Int,
        @SerialName("section_id") val sectionId: String,
        @SerialName("thumbnail_url") val thumbnailUrl: String,
        @SerialName("google_play_product") val googlePlayProduct: String? = null,
        @SerialName("apple_product") val appleProduct: String? = null,
        @SerialName("garrotec_premium_days") val garrotecPremiumDays: Int? = null,
        @SerialName("discount_percentage") val discountPercentage: Int? = null,
        @SerialName("user_owned") val userOwned: Boolean? = null

    )

    // Unlike the nullable fields in Courses, genreId has no default, so under default Json
    // settings the genre_id key must be present, though it may hold null.
    @Serializable
    data class Sections(
        @SerialName("id") val id: String,
        @SerialName("name") val name: String,
        @SerialName("order_no") val orderNo: Int,
        @SerialName("genre_id") val genreId: String?
    )
}
