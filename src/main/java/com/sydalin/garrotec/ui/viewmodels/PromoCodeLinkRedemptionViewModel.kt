/*
 * Redeems a promo code from a link and reports the result through redemptionLiveData.
 * redeemPromoCode collects the payment repository's coupon-status flow in a child coroutine of
 * viewModelScope. It turns each domain-layer DataState into the shared DataState that the LiveData
 * holds. A successful coupon check does not post Success at once: it first calls
 * Utils.getSubscription, and only that call's success callback posts Success(true). The companion
 * object supplies a fixed message for expired or invalid links.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.sydalin.garrotec.ui.features.payment.PaymentStateActivity

class PromoCodeLinkRedemptionViewModel : ViewModel() {
    private val redemptionData = MutableLiveData<DataState<Boolean>>()
    val redemptionLiveData: LiveData<DataState<Boolean>> = redemptionData

    fun redeemPromoCode(promoCode: String, promoProgram : String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppContainer.paymentRepository.checkCouponStatus(promoCode, promoProgram).onEach {
                // Each state is handled on the Main dispatcher, but postValue still hands it to
                // observers asynchronously.
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                    if (it is com.sydalin.garrotec.domain.common.utils.DataState.Error) {
                        redemptionData.postValue(
                            DataState.Error(it.exception)
                        )
                    } else if (it == com.sydalin.garrotec.domain.common.utils.DataState.Loading) {
                        redemptionData.postValue(DataState.Loading)
                    } else if (it is com.sydalin.garrotec.domain.common.utils.DataState.Success) {
                        // If this callback never fires, the LiveData keeps whatever state was
                        // posted last.
                        Utils.getSubscription(object :
                            PaymentStateActivity.GetSubscriptionSuccessCallback {
                            override fun onSubscriptionSuccess() {
                                redemptionData.postValue(
                                    DataState.Success(
                                        true
                                    )
                                )
                            }
                        })
                    }
                }
            }.launchIn(this)
        }


    }

    companion object {
        private const val expiredLinkMessage: String =
            "Sorry, this activation link is either expired or invalid"

        fun getExpiredLinkMessage(): String {
            return PromoCodeLinkRedemptionViewModel.expiredLinkMessage
        }

        /**
         * Both accessors return the same constant.
         */
        fun readExpiredLinkMessage(): String = getExpiredLinkMessage()
    }
}
