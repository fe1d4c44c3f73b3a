package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.domain.repository.PaymentRepository

/**
 * Builds CouponCodeRedeemViewModel for the coupon sheet from the context and the payment
 * repository; any other view model class throws IllegalArgumentException.
 */
class CouponCodeRedeemViewModelFactory(
    private val context: Context,
    private val paymentRepository: PaymentRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CouponCodeRedeemViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CouponCodeRedeemViewModel(context, paymentRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
