/*
 * Lets the lifecycle framework build GetPremiumViewModel by passing this factory's BillingProvider
 * to the constructor.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.sydalin.garrotec.shared.payment.repo.BillingProvider

import kotlin.reflect.KClass

class GetPremiumViewModelFactory(val billingProvider: BillingProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(kc: KClass<T>, extras: CreationExtras): T {
        // This is an exact class match, so a subclass or any other ViewModel type throws.
        if (kc == GetPremiumViewModel::class) {
            // The cast holds because kc equals GetPremiumViewModel::class.
            @Suppress("UNCHECKED_CAST")
            return GetPremiumViewModel(billingProvider) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${kc.qualifiedName}")
    }
}
