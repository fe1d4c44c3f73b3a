/*
 * Copies a decoded CountryData field by field into the domain Country.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import com.sydalin.garrotec.shared.liveClasses.domain.Country

fun CountryData.toCountry() = Country(
    countryCode,
    currencySymbol,
    price
)
