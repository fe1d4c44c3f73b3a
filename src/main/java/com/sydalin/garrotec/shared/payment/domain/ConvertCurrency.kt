/*
 * Mutable holder pairing a currency string with a Double amount.
 */
package com.sydalin.garrotec.shared.payment.domain

data class ConvertCurrency(
    var currency: String,
    var amount: Double
)
