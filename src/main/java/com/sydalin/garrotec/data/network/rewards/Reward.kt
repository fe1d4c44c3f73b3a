/*
 * One entry of the rewards history: who earned points, for which activity and resulting entity,
 * when, and the text to show. pointEarned and createdTimestamp stay strings, so any arithmetic or
 * date handling must parse them first.
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class Reward (

    @SerializedName("user_id")
    val userId: String? = null,

    @SerializedName("user_activity")
    val userActivity: String? = null,

    @SerializedName("created_timestamp")
    val createdTimestamp: String? = null,

    @SerializedName("resultant_entity_id")
    val resultantEntityId: String? = null,

    @SerializedName("point_earned")
    val pointEarned: String? = null,

    @SerializedName("resultant_entity_name")
    val resultantEntityName: String? = null,

    @SerializedName("display_text")
    val displayText: String? = null

)
