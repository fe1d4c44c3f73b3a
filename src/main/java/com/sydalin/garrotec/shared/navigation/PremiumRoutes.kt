/*
 * Declares the premium flow's routes as @Serializable types; objects take no arguments, data
 * classes carry a uid.
 */
package com.sydalin.garrotec.shared.navigation

import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import kotlinx.serialization.Serializable

object PremiumRoutes {
    @Serializable
    object GarrotecPremiumScreen

    @Serializable
    data class PaymentSelectScreen(val uid: String)

    /**
     * PaymentMethod must itself be serializable for this class to compile.
     */
    @Serializable
    data class PremiumStateScreen(val uid: String, val paymentMethod: PaymentMethod)

    @Serializable
    object SignupScreen

}
