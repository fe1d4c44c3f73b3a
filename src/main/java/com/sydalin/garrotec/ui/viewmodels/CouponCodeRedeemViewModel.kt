/*
 * Holds coupon-redemption state for a Compose payment screen in snapshot state holders and talks
 * to PaymentRepository to redeem or acknowledge a coupon. redeemCouponCode builds a request from
 * the signed-in user's uid, collects the repository's flow of DataState values and, on the main
 * dispatcher, stores either the discount or an error before emitting the outcome on actionFlow.
 * onAction relays screen actions onto screenActionFlow, and reset returns every state field to its
 * initial value.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.data.network.payment.CouponCodeRedeemRequest
import com.sydalin.garrotec.data.network.payment.CouponCodeRedeemResponse
import com.sydalin.garrotec.data.network.payment.CouponDiscountData
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.PaymentRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.features.payment.CouponCodeRedeemAction
import com.sydalin.garrotec.ui.features.payment.CouponCodeRedeemScreenAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CouponCodeRedeemViewModel(
    private val context: Context,
    val paymentRepository: PaymentRepository
) : ViewModel() {


    companion object {

        /**
         * Used as the error text when the repository gives no message or returns a state other
         * than Success or Error.
         */
        val INVALID_COUPON_MESSAGE: String = "Invalid Coupon Code"

        fun readInvalidCouponMessage(): String = INVALID_COUPON_MESSAGE
    }

    /**
     * With the default MutableSharedFlow settings there is no replay and no buffer, so an emission
     * made while nothing is collecting is lost, and emit suspends until each active collector has
     * taken the value.
     */
    val actionFlow = MutableSharedFlow<CouponCodeRedeemAction>()

    val screenActionFlow = MutableSharedFlow<CouponCodeRedeemScreenAction>()

    private val isRedeeming = mutableStateOf(false)

    private val isCouponApplied = mutableStateOf(false)

    private val couponCode = mutableStateOf("")

    private val discount = mutableStateOf(0)

    private val errorMessage = mutableStateOf("")

    fun setCouponCode(value: String) {
        this.couponCode.value = value
    }

    fun setCouponApplied(value: Boolean) {
        this.isCouponApplied.value = value
    }

    fun setRedeeming(value: Boolean) {
        this.isRedeeming.value = value
    }

    /**
     * Starts as CouponDiscountData(0, ""), the same value reset restores.
     */
    private val discountData = mutableStateOf(CouponDiscountData(0, ""))

    fun setDiscountData(value: CouponDiscountData) {
        this.discountData.value = value
    }

    fun setErrorMessage(value: String) {
        this.errorMessage.value = value
    }

    fun setDiscount(value: Int) {
        this.discount.value = value
    }

    fun getCouponCode(): String {
        return this.couponCode.value
    }

    fun isCouponApplied(): Boolean {
        return this.isCouponApplied.value
    }

    fun isRedeeming(): Boolean {
        return this.isRedeeming.value
    }

    fun getDiscountData(): CouponDiscountData {
        return this.discountData.value
    }

    fun getErrorMessage(): String {
        return this.errorMessage.value
    }

    fun getDiscount(): Int {
        return this.discount.value
    }

    /**
     * Clears the stored code and applied flag, so a failed attempt leaves no coupon in effect. The
     * message is stored for the screen and also sent as a CouponCodeRedeemError action.
     */
    private suspend fun emitCouponError(errorMessage: String) {
        setRedeeming(true)
        setCouponApplied(false)
        setCouponCode("")
        setErrorMessage(errorMessage)
        actionFlow.emit(
            CouponCodeRedeemAction.CouponCodeRedeemError(errorMessage)
        )
    }

    private suspend fun applyCouponSuccess(couponCode: String, data: CouponDiscountData) {
        Timber.d("handleCouponAppliedSuccess discount Percent:${data.discountPercentage}")
        setRedeeming(false)
        setCouponApplied(true)
        setCouponCode(couponCode)
        // copy is called with positional arguments, so the first two constructor fields take the
        // response's percentage and plan. A null plan is stored as "", so the held data never
        // carries a null plan.
        setDiscountData(getDiscountData().copy(
            data.discountPercentage,
            data.discountedPlan
                        ?: ""
        )
        )
        actionFlow.emit(
            CouponCodeRedeemAction.CouponCodeRedeemSuccess(
                couponCode,
                data.discountPercentage,
                data.discountedPlan
                        ?: ""
            )
        )
    }

    /**
     * Sends a request built the same way as in redeemCouponCode to redeemCouponCodeAck and
     * collects the returned flow within the launched coroutine.
     */
    fun updateCouponCodeAfterPaymentSuccess(couponCode: String, function: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val ack = paymentRepository.redeemCouponCodeAck(
                CouponCodeRedeemRequest(
                    FirebaseUserAuth
                        .getInstance()
                        .getUid(),
                    couponCode,
                    function
                )
            )

            ack.map { dataState ->
                withContext(Dispatchers.Main) {
                    when (dataState) {
                        is DataState.Success -> {

                        }

                        is DataState.Error -> {

                        }

                        else -> {

                        }
                    }
                }
            }.launchIn(this)
        }
    }

    /**
     * Same behaviour as redeemCouponCode under a shorter name.
     */
    fun redeemCoupon(couponCode: String, function: String) = redeemCouponCode(couponCode, function)

    fun redeemCouponCode(couponCode: String, function: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val ack = paymentRepository.redeemCouponCode(
                CouponCodeRedeemRequest(
                    FirebaseUserAuth
                        .getInstance()
                        .getUid(),
                    couponCode,
                    function
                )
            )
            // map only transforms the flow, and launchIn(this) is what starts collecting it as a
            // child of the IO coroutine. Each DataState is handled in arrival order, and
            // collection ends when the flow completes or viewModelScope is cancelled.
            ack.map { dataState: DataState<CouponCodeRedeemResponse> ->
                withContext(Dispatchers.Main) {
                    when (dataState) {

                        is DataState.Success -> {
                            // If Success carries no couponDiscountData, nothing is updated or
                            // emitted, and the screen keeps whatever state it had before the call.
                            dataState.data.couponDiscountData?.let {
                                applyCouponSuccess(couponCode, it)
                            }
                        }

                        is DataState.Error -> {
                            // A null exception message falls back to INVALID_COUPON_MESSAGE, so
                            // the error text is never null.
                            emitCouponError(dataState.exception.message ?: INVALID_COUPON_MESSAGE)

                        }

                        else -> {
                            // Any other DataState, such as a loading state if the repository emits
                            // one, is treated as a failure with the default message.
                            emitCouponError(INVALID_COUPON_MESSAGE)
                        }
                    }
                }

            }.launchIn(this)
        }

    }

    /**
     * Each matched case re-emits an equivalent action carrying the same payload, so collectors of
     * screenActionFlow receive what the screen sent.
     */
    fun onAction(couponCodeScreenAction: CouponCodeRedeemScreenAction) {
        viewModelScope.launch {
            when (couponCodeScreenAction) {
                is CouponCodeRedeemScreenAction.ShowCouponRedeemErrorMessage -> {
                    screenActionFlow.emit(CouponCodeRedeemScreenAction.ShowCouponRedeemErrorMessage(couponCodeScreenAction.errorMsg))
                }

                is CouponCodeRedeemScreenAction.HideCouponRedeemErrorMessage -> {
                    screenActionFlow.emit(CouponCodeRedeemScreenAction.HideCouponRedeemErrorMessage)
                }

                is CouponCodeRedeemScreenAction.EnableRedeemButton -> {
                    screenActionFlow.emit(CouponCodeRedeemScreenAction.EnableRedeemButton(couponCodeScreenAction.bIsEnableRedeemButton))
                }

                is CouponCodeRedeemScreenAction.RedeemCoupon -> {
                    screenActionFlow.emit(CouponCodeRedeemScreenAction.RedeemCoupon(couponCodeScreenAction.couponCode))
                }

            }

        }

    }

    /**
     * Restores every field to its declared initial value. The coupon code, error and plan become
     * empty, and the flags and numbers become false or 0.
     */
    fun reset() {
        setDiscountData(getDiscountData().copy(0, ""))
        setRedeeming(false)
        setCouponApplied(false)
        setCouponCode("")
        setDiscount(0)
        setErrorMessage("")
    }

}
