/*
 * Request body carrying a user id, an action and a course id under snake_case JSON keys.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When userId is omitted, it is read from the auth instance at construction.
 */
@Serializable
data class ModifySavedRequest(
    @SerialName("user_id") val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val action: String,
    @SerialName("course_id") val courseId: String
)
