/*
 * Carries a user's uid, optional email, and new-user and collision flags.
 */
package com.sydalin.garrotec.shared.firebase.auth.data

data class LoginRequestData(
    val uid: String,
    val email: String?,
    val isNewUser: Boolean,
    val isCollision: Boolean
)
