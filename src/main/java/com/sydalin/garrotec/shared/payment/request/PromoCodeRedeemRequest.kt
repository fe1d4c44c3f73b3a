/*
 * Request body for redeeming a promo code or program, filling the user id, platform and version
 * code from defaults at construction.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization omits properties that still equal their defaults unless the Json instance
 * enables encodeDefaults.
 */
@Serializable
data class PromoCodeRedeemRequest (
        @SerialName("user_id")
        private val userId: String = FirebaseUserAuth.getInstance().getUid(),
        private val platform: String = "android",
        @SerialName("app_version")
        private val appVersion: Int = EnvironmentConfig.getVersionCode(),
        @SerialName("promo_code")
        private val promoCode: String? = null,
        @SerialName("promo_program")
        private val promoProgram: String? = null

)
