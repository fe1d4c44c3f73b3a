package com.sydalin.garrotec.shared.firebase.auth

/**
 * User id and email are nullable, so callers must handle them being absent.
 */
interface UserAuthAPI {

    fun isLoggedIn(): Boolean

    fun getUserId(): String?

    fun getUserEmail(): String?

    fun isEmailVerified(): Boolean

    /** The device's messaging token, or null while it is not fetched yet. */
    fun getFcmToken(): String?
}
