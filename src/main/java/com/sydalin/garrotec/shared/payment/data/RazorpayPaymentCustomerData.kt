/*
 * Carries customer details for a Razorpay payment as a serializable object, each property written
 * under the snake_case JSON key given by its SerialName.
 */
package com.sydalin.garrotec.shared.payment.data

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Leaving out userId or appVersion makes construction, and decoding input that lacks those keys,
 * call the auth instance and the version lookup; name, email and phoneNumber stay mutable and
 * nullable.
 */
@Serializable
data class RazorpayPaymentCustomerData(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().uid,
    @SerialName("platform")
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion : Int = EnvironmentConfig.getVersionCode(),
    @SerialName("name")
    var name : String? = null,
    @SerialName("email")
    var email : String? = null,
    @SerialName("phone_number")
    var phoneNumber : String? = null
)
