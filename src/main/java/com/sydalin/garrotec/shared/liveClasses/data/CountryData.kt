/*
 * Holds one country's price and currency symbol, decoded by kotlinx.serialization from snake_case
 * JSON keys.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryData(
    @SerialName("country_code")
    val countryCode: String,
    @SerialName("currency_symbol")
    val currencySymbol: String,
    val price: Int
)
