/*
 * Serializable request body holding only a user id, sent under the key user_id, defaulting to the
 * current Firebase user's uid.
 */
package com.sydalin.garrotec.shared.userData.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The uid default is read anew on each construction that omits userId.
 */
@Serializable
data class GetProfileUserDataRequest(@SerialName("user_id") val userId: String = FirebaseUserAuth.getInstance().getUid())
