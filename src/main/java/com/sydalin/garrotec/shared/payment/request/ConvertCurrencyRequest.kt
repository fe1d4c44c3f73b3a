/*
 * Serializable request body asking for an amount to be converted into the named currency.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Platform and appVersion fall back to "android" and EnvironmentConfig.getVersionCode(), so
 * callers usually pass only amount and currency.
 */
@Serializable
data class ConvertCurrencyRequest(
    val amount: Float,
    val currency: String,
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode(),
)
