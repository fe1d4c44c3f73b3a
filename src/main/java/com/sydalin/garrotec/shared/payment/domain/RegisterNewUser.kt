/*
 * Mutable holder whose messageCode starts at 0 and purchaseToken at null until set; toString
 * prints both, quoting the token.
 */
package com.sydalin.garrotec.shared.payment.domain

class RegisterNewUser {
    var messageCode: Int = 0
    var purchaseToken: String? = null

    override fun toString(): String {
        return "GenericPaymentResponse{" +
                "messageCode=" + messageCode +
                ", purchaseToken='" + purchaseToken + '\'' +
                '}'
    }
}
