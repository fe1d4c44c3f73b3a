package com.sydalin.garrotec.shared.payment.repo

interface BillingResponse<T> {
    /**
     * Receives the billing provider's answer, a DataState of the type the implementer names as T.
     */
    fun onResponse(response: T)
}
