/*
 * Serializable achievement record; every field is nullable with a null default, so absent JSON
 * keys decode without error.
 */
package com.sydalin.garrotec.shared.userActivity.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * imageUrl and arrangementOrder map to snake_case keys.
 */
@Serializable
data class AchievementData(
    var uid: String? = null,
    var title: String? = null,
    var description: String? = null,
    var category: String? = null,
    var tier: Int? = null,
    @SerialName("image_url")
    var imageUrl: String? = null,
    @SerialName("arrangement_order")
    var arrangementOrder: Int? = null
)
