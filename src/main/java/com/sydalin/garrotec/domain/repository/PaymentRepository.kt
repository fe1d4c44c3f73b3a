package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.data.network.payment.CouponCodeRedeemRequest
import com.sydalin.garrotec.data.network.payment.CouponCodeRedeemResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import kotlinx.coroutines.flow.Flow

/**
 * Each result arrives as DataState values on the returned Flow, so callers must collect it rather
 * than rely on the suspend return.
 */
interface PaymentRepository {
    suspend fun redeemCouponCode(request: CouponCodeRedeemRequest): Flow<DataState<CouponCodeRedeemResponse>>
    /**
     * Acknowledges a coupon after the payment went through: only pass or fail is reported.
     */
    suspend fun updateCouponCodeAfterPaymentSuccess(request: CouponCodeRedeemRequest): Flow<DataState<GenericResponse>>
    suspend fun redeemPromoCode(promoCode: String, promoProgram: String): Flow<DataState<GenericResponse>>

    suspend fun redeemCouponCodeAck(request: CouponCodeRedeemRequest): Flow<DataState<GenericResponse>> =
        updateCouponCodeAfterPaymentSuccess(request)

    /**
     * Redeems a promo code from a link: the code and the promo program it belongs to.
     */
    suspend fun checkCouponStatus(promoCode: String, promoProgram: String): Flow<DataState<GenericResponse>> =
        redeemPromoCode(promoCode, promoProgram)
}
