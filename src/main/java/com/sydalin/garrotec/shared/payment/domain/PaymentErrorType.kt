package com.sydalin.garrotec.shared.payment.domain

/** Error codes a failed payment reports when the server gives none of its own. */
enum class PaymentErrorType(val value: Int) {
    GENERIC(-1),
    INVALID_RESPONSE(-2)
}
