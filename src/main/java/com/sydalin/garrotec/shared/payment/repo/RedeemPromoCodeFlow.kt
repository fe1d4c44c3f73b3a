/*
 * Redeems a promo code for a redeemer and reports it to the collector as Loading, then one Success
 * holding the raw response or one Error.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.request.PromoCodeRedeemRequest
import com.sydalin.garrotec.shared.payment.response.GenericResponse
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<GenericResponse>>.redeemPromoCodeFlow(promoCode: String, redeemerId: String) {
    emit(DataState.Loading)
    try {
        val request = PromoCodeRedeemRequest(promoCode, redeemerId, 7)
        val result = PaymentService.getInstance().redeemPromoCode(request)
        // A call that succeeds still counts as an Error unless messageCode is 200, and that Error
        // carries the response's own message text.
        result.onSuccess { response ->
            if (response.messageCode == 200) {
                emit(DataState.Success(response))
            } else {
                emit(DataState.Error(Exception(response.message)))
            }
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }
}
