/*
 * Records a coupon-plans-loaded analytics event, switching to the main dispatcher before the
 * logging call runs.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CouponAnalyticsAction() {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            AnalyticsUtils.logCouponPlansLoaded()
        }
    }
}
