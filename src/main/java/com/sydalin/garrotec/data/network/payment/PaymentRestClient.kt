/*
 * Declares the suspend Retrofit endpoints for payment plans, promo and coupon redemption, currency
 * conversion, new-user registration and premium plans. Each endpoint is a POST whose request
 * object Gson-style converters turn into the JSON body. Retrofit builds the implementation, and
 * each call suspends until the response body has been converted to its declared type.
 */
package com.sydalin.garrotec.data.network.payment

import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CreateSubscriptionBody
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.GenericPaymentResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PaymentRestClient {

    @POST("get-payment-plans")
    suspend fun getPaymentPlans(
        @Body request: PaymentPlansRequest
    ): PaymentPlansResponse

    @POST("redeem-promo-code")
    suspend fun redeemPromoCode(
        @Body request: PromoCodeRedeemRequest
    ): GenericResponse

    /**
     * Posts to the same get-payment-plans path as getPaymentPlans and yields the same response
     * type; only the request body type differs.
     */
    @POST("get-payment-plans")
    suspend fun getPaymentPlansWithCouponCode(
        @Body request: PaymentPlansWithCouponCodeRequest
    ): PaymentPlansResponse

    @POST("redeem-coupon-code")
    suspend fun redeemCouponCode(
        @Body request: CouponCodeRedeemRequest
    ): CouponCodeRedeemResponse

    @POST("convert-amount-and-currency")
    suspend fun convertAmountAndCurrency(
        @Body request: ConvertCurrencyRequest
    ): ConvertCurrencyResponse

    @POST("register-new-user")
    suspend fun registerNewUser(
        @Body body: CreateSubscriptionBody
    ): GenericPaymentResponse

    @POST("get-premium-plans")
    suspend fun getPremiumPlans(
        @Body request: PremiumPlansRequest
    ): PremiumPlansResponse

}
