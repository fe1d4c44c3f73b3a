/*
 * Reports the start of an in-app purchase and the showing of the premium screen through
 * AnalyticsUtils.logEvent.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal class PurchaseAnalytics : AnalyticsUtils() {
    companion object {
        /**
         * Title and product id are required while the payment method may be null, and a title over
         * 40 characters is cut by logEvent.
         */
        fun logInappPurchaseStarted(payment_method: String?, title: String, productId: String) {
            val bundle = CustomBundle().apply {
                putString("payment_method", payment_method)
                putString("title", title)
                putString("product_id", productId)
            }
            AnalyticsUtils.logEvent(bundle, "inapp_purchase_started")
        }

        fun logPremiumScreenShown(origin: String?) {
            AnalyticsUtils.logEvent(CustomBundle().apply { putString("origin", origin) }, "premium_screen_shown")
        }
    }
}
