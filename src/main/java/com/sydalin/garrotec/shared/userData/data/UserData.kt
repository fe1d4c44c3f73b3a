package com.sydalin.garrotec.shared.userData.data

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * userId falls back to the current Firebase uid. It is read each time an instance is built without
 * one, including when decoded JSON has no "user_id".
 */
@Serializable
data class UserData(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),

    @SerialName("natural_speaking_pitch")
    var naturalSpeakingPitch: String? = null,

    @SerialName("gender")
    var gender: String? = null,

    @SerialName("email")
    var email: String? = null,

    @SerialName("first_name")
    var firstName: String? = null,

    @SerialName("last_name")
    var lastName: String? = null,

    @SerialName("language")
    var language: String? = null,

    @SerialName("music_genre")
    var musicGenreId: String? = null,

    @SerialName("firebase_token")
    val firebaseToken: String? = null,

    /** The device's time zone id, which the onboarding sends with the new user's data. */
    @SerialName("time_zone")
    var timeZone: String? = java.util.TimeZone.getDefault().id,

    @SerialName("flavour_code")
    private val flavourCode: String? = null
) {
    /** The app flavour the server assigned to this user, or null when it gave none. */
    fun getFlavourCode(): String? = flavourCode
}
