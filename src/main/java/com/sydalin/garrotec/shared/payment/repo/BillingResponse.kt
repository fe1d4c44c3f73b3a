package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.utils.DataState

interface BillingResponse<T> {
    /**
     * The payload is star-projected, so T does not restrict which DataState arrives here.
     */
    fun onResponse(response: DataState<*>)
}
