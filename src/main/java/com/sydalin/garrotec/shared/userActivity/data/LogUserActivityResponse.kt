/*
 * Serializable response to logging a user activity, carrying an optional message, a numeric
 * message code defaulting to zero, and optional achievement identifier and data.
 */
package com.sydalin.garrotec.shared.userActivity.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogUserActivityResponse(val message: String? = null,
                                   @SerialName("message_code") val messageCode: Int = 0,
                                   @SerialName ("achievement_uid") val achievementUid : String? = null,
                                   val achievement: List<AchievementData>? = null
)
