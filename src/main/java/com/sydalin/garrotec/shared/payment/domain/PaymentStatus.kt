/*
 * Three payment outcomes; Failed carries a message and an optional numeric code.
 */
package com.sydalin.garrotec.shared.payment.domain

sealed class PaymentStatus {
    data object Loading : PaymentStatus()
    data object Success : PaymentStatus()
    data class Failed(val errorMessage: String, val errorCode: Int?) : PaymentStatus()
}
