/*
 * Pairs a country code with a currency symbol and an integer price.
 */
package com.sydalin.garrotec.shared.liveClasses.domain

data class Country(
    val countryCode : String,
    val currencySymbol : String,
    val price : Int
)
