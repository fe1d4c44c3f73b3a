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
    suspend fun redeemCouponCodeAck(request: CouponCodeRedeemRequest): Flow<DataState<GenericResponse>>
    suspend fun checkCouponStatus(userId: String, couponCode: String): Flow<DataState<GenericResponse>>
}
