/*
 * Builds a Play Billing client on first use, wired to the purchases listener passed to create, and
 * looks up in-app product details through it. queryProductDetails turns each id into an INAPP
 * product. It queries at once when the client is already connected; otherwise it starts a
 * connection and queries only after setup reports OK. Results and purchase updates reach the
 * caller only through the listeners it supplies.
 */
package com.sydalin.garrotec.shared.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import io.github.aakira.napier.Napier

/**
 * The constructor is private, so instances come only from create.
 */
class BillingService private constructor(listener: PurchasesUpdatedListener) {

    companion object {

        fun create(purchasesUpdatedListener: PurchasesUpdatedListener): BillingService {
            return BillingService(purchasesUpdatedListener)
        }
    }

    /**
     * lazy defers building until the first getBillingClient call, so AppContextWrapper.CONTEXT
     * must be ready by then; each BillingService keeps a single client.
     */
    private val billingClient = lazy {
        BillingClient.newBuilder(AppContextWrapper.CONTEXT)
            .setListener(listener).enablePendingPurchases().build()
    }

    private fun getBillingClient(): BillingClient {
        return billingClient.value
    }

    fun queryProductDetails(
        productIds: List<String>,
        productDetailsResponseListener: ProductDetailsResponseListener
    ) {
        // Every id becomes one INAPP product in a single query, so ["a", "b"] yields two products.
        val productList: MutableList<Product> = ArrayList<Product>()
        for (productId in productIds) {
            val product: Product =
                Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()
            productList.add(product)
        }

        Napier.d("list - $productIds", tag = "Alex")
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // The state is read again on each call, so a dropped connection makes the next call
        // reconnect.
        if (getBillingClient().connectionState == BillingClient.ConnectionState.CONNECTED) {
            getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener)
        } else {
            getBillingClient().startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Any other setup result ends here, and productDetailsResponseListener is not
                    // called at all.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        getBillingClient().queryProductDetailsAsync(
                            queryProductDetailsParams,
                            productDetailsResponseListener
                        )
                    }
                }

                // Nothing is retried here; recovery relies on the connection-state check in the
                // next queryProductDetails call.
                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }
}
