package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.PaymentStatus

/**
 * Both the message and the code may be null; a null message is reported as empty.
 */
internal suspend fun GetPremiumViewModel.setPaymentStatusFailure(errorMessage: String?, errorCode: Int?) {
    paymentStatusEvents.emit(PaymentStatus.Failed(errorMessage ?: "", errorCode))
}
