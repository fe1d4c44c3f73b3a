/*
 * Wraps the Play Billing client to fetch prices and subscription plans, open a subscription
 * purchase, consume a purchase token and report whether the user holds a purchased subscription.
 * Product queries go through queryProductDetails, and the premium check goes through
 * checkPremiumStatus. Both use the client directly when it is connected; otherwise they start a
 * connection and run the query from the setup callback. Purchase outcomes reach the activity
 * passed in, which also serves as the client's PurchasesUpdatedListener.
 */
package com.sydalin.garrotec.shared.payment

import android.app.Activity

import app.callbacks.CompositeCallback

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.sydalin.garrotec.shared.payment.data.PremiumPlanData
import com.sydalin.garrotec.shared.payment.repo.BillingProvider
import com.sydalin.garrotec.shared.payment.repo.BillingResponse
import com.sydalin.garrotec.shared.payment.repo.ProductDetailsResponse
import com.sydalin.garrotec.shared.payment.viewmodel.PremiumPlansCallback
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import com.sydalin.garrotec.shared.utils.DataState

import io.github.aakira.napier.Napier


/**
 * The activity is both the target for the purchase sheet and the listener for purchase updates, so
 * it must implement PurchasesUpdatedListener or construction throws ClassCastException.
 */
class BillingProviderImpl(private val activity: Activity) : BillingProvider {

    /**
     * Reassigned only inside this class, when checkPremiumStatus rebuilds the client after a
     * failed setup; a reference kept elsewhere can then point at the old client.
     */
    var billingClient: BillingClient
        private set

    init {
        val context = AppContextWrapper.getContext()
        val billingClientBuilder = BillingClient.newBuilder(context)
            .setListener(activity as PurchasesUpdatedListener)
            .enablePendingPurchases()
        billingClient = billingClientBuilder.build()
    }

    override fun queryProductDetails(
        playStorePlans: List<String>,
        pricesCallback: ProductDetailsResponse
    ) {

        // Every id here is sent with the one-time product type, unlike the other queries in this
        // class, which use the subscription type.
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        playStorePlans.forEach {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        // Each product goes back as its id and its one-time price as the store formats it.
        val listener = ProductDetailsResponseListener { _, productDetails ->
            pricesCallback.onProductDetails(productDetails.map {
                // A product without one-time offer details maps to an empty price, for example
                // ("gold", "").
                it.productId to (it.oneTimePurchaseOfferDetails?.formattedPrice ?: "")
            })
        }
        queryProductDetails(
            productList,
            listener
        )
    }

    override fun consumePurchase(purchaseToken: String){
        try {
            val playStorePlans = listOf(purchaseToken)
            // why are we fetching the products?
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            playStorePlans.forEach {
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            }

            // Consuming starts only when the details query answers; its billing result and details
            // are both ignored, and the consume response code is only logged.
            val listener = ProductDetailsResponseListener { _, _ ->
                billingClient.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
                ) { result, _ -> Napier.d("consume: ${result.responseCode}", tag = "BillingService.Android") }
            }
            queryProductDetails(
                productList,
                listener
            )
        } catch (e: Exception){
            Napier.e("Error: $e", tag = "BillingService.Android")
        }
    }

    /**
     * Reports whether the user holds a purchased subscription, or the error the store gave.
     */
    private fun premiumStatusListener(response: BillingResponse<in DataState<Boolean>>) =
        com.android.billingclient.api.PurchasesResponseListener { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // An OK response with no purchases gives Success(false); a single PURCHASED entry
                // among pending ones gives Success(true).
                response.onResponse(DataState.Success(purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }))
            } else {
                // Any other response code becomes an Error carrying the store's debug message.
                response.onResponse(DataState.Error(Exception(result.debugMessage)))
            }
        }

    /**
     * Opens the store's purchase sheet for the subscription with this product id, on its first
     * offer.
     */
    override fun launchPurchase(productId: String) {
        val productList = arrayListOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        queryProductDetails(productList) { _, productDetails ->
            val details = productDetails.firstOrNull() ?: return@queryProductDetails
            val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken
                ?: return@queryProductDetails
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(offerToken)
                            .build()
                    )
                ).build()
            // The returned result is not checked; the outcome of the purchase reaches the activity
            // through its PurchasesUpdatedListener.
            billingClient.launchBillingFlow(activity, params)
        }
    }

    override fun startConnection() {
        billingClient.endConnection()
    }

    override fun checkPremiumStatus(response: BillingResponse<in DataState<Boolean>>) {
        // A caller first sees Loading, then Success or Error once the store answers; a failed
        // setup sends Loading again through the retry below.
        response.onResponse(DataState.Loading)
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                        .build(), premiumStatusListener(response)
            )
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // A connection dropped during setup is reported to the caller as an Error,
                    // with no retry.
                    val isPremium =
                        DataState.Error(Exception("service got disconnected"))
                    response.onResponse(isPremium)
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build(),
                            premiumStatusListener(response)
                        )
                    } else {
                        // On a failed setup a new client replaces the old one and the whole check
                        // runs again on it, and this repeats for as long as setup keeps failing.
                        val context = AppContextWrapper.getContext()
                        val billingClientBuilder = BillingClient.newBuilder(context)
                            .setListener(activity as PurchasesUpdatedListener)
                            .enablePendingPurchases()
                        billingClient = billingClientBuilder.build()
                        checkPremiumStatus(response)
                    }
                }
            })
        }
    }

    override fun fetchSubscriptionPlans(
        premiumPlans: List<PremiumPlanData>,
        callback: PremiumPlansCallback
    ) {
        // Ids follow the order of premiumPlans, one per plan, with duplicates kept.
        val playStorePlans = mutableListOf<String>()
        premiumPlans.forEach {
            playStorePlans.add(it.playstorePlan)
        }

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        playStorePlans.forEach {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        // The plan list and the caller's callback go to CompositeCallback, which receives the
        // details result; this provider is passed to it as well.
        val listener = CompositeCallback(this, premiumPlans, callback, 9)
        queryProductDetails(
            productList,
            listener
        )
    }

    /**
     * Sends one details query for the whole product list, so callers need not connect first: it
     * runs straight away when the client is connected, otherwise after startConnection reports
     * setup.
     */
    fun queryProductDetails(
        productList: ArrayList<QueryProductDetailsParams.Product>,
        listener: ProductDetailsResponseListener
    ) {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // Each call made while disconnected starts its own connection attempt with its own setup
        // listener.
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener)
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // connect again here?
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The query runs only after a setup that reports OK.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            listener
                        )
                    } else {

                    }
                }
            })
        }
    }
}
