/*
 * Serialized form of a user's live classes, mapping the snake_case JSON keys onto an active-class
 * list and an interested list.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserLiveClassesData(
    @SerialName("active_live_classes")
    val activeLiveClasses: List<UserActiveLiveClassesData>,
    @SerialName("interested_in_live_classes")
    val interestedInLiveClasses: List<String>
)
