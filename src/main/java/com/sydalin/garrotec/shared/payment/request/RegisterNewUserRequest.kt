/*
 * Registers a purchase: the token and SKU are required, while the uid defaults to the current auth
 * uid at construction.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.serialization.Serializable

@Serializable
data class RegisterNewUserRequest(
        var uid: String = FirebaseUserAuth.getInstance().getUid(),
        var token :String,
        var purchase_sku:String
)
