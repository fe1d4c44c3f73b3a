/*
 * Request body that records a lead for one live class: the age group, the time slot and the user's
 * id, name, email and phone, sent under snake_case keys.
 */
package com.sydalin.garrotec.shared.liveClasses.request

import com.sydalin.garrotec.shared.currentPlatform
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * platform and appVersion have defaults but sit before required fields, so callers who keep those
 * defaults must pass the other seven arguments by name.
 */
@Serializable
data class RecordLiveClassesLeadRequest(
    @SerialName("age_group") val ageGroup: String,
    @SerialName("live_class_id") val liveClassId: String,
    val platform: String = currentPlatform().name,
    @SerialName("app_version") var appVersion: Int = EnvironmentConfig.currentAppVersion(),
    @SerialName("time_slot") val timeSlot: String,
    @SerialName("user_email") val userEmail: String,
    @SerialName("user_id") val userId: String,
    @SerialName("user_name") val userName: String,
    @SerialName("user_phone") val userPhone: String,
)
