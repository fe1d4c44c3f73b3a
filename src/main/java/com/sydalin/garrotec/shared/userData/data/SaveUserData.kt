/*
 * Holds one user's profile, attribution, device and push-token details as a kotlinx serializable
 * record. SerialName maps the camel-case properties to snake_case keys such as user_id and
 * utm_source.
 */
package com.sydalin.garrotec.shared.userData.data

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The userId default reads getUid() from FirebaseUserAuth each time an instance is built without a
 * userId, including when decoded input lacks user_id. Every other field defaults to null, so
 * callers set only the properties they have.
 */
@Serializable
data class SaveUserData(
    @SerialName("user_id")
    var userId: String = FirebaseUserAuth.getInstance().getUid(),
    var email: String? = null,
    @SerialName("first_name")
    var firstName: String? = null,
    @SerialName("last_name")
    var lastName: String? = null,
    @SerialName("music_genre")
    var musicGenreId: String? = null,
    @SerialName("created_at")
    var createdAt: String? = null,
    var gender: String? = null,
    var locale: String? = null,
    var language: String? = null,
    var platform: String? = null,
    @SerialName("app_version")
    var appVersion: Int? = null,
    @SerialName("utm_medium")
    var utmMedium: String? = null,
    @SerialName("utm_source")
    var utmSource: String? = null,
    @SerialName("utm_campaign")
    var utmCampaign: String? = null,
    @SerialName("firebase_token")
    var firebaseToken: String? = null,
    var environment: String? = null,
    @SerialName("country_code")
    var countryCode: String? = null,
    @SerialName("creation_time")
    var creationTime: String? = null,
    @SerialName("time_zone")
    var timeZone: String? = null

)
