package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.repo.BillingResponse
import com.sydalin.garrotec.shared.utils.DataState

/** Receives the premium plans priced by the store, or the error that stopped it. */
interface PremiumPlansCallback : BillingResponse<DataState<List<PremiumPlan>>>
