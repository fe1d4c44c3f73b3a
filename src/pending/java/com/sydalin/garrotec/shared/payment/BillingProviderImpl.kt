package com.sydalin.garrotec.shared.payment

import android.app.Activity

import androidx.privacysandbox.ads.adservices.java.internal.a_2

import app.callbacks.CompositeCallback

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.sydalin.garrotec.shared.home.learnTab.FeaturedCoursePricesCallback
import com.sydalin.garrotec.shared.payment.data.PremiumPlanData
import com.sydalin.garrotec.shared.payment.repo.BillingProvider
import com.sydalin.garrotec.shared.payment.repo.BillingResponse
import com.sydalin.garrotec.shared.payment.viewmodel.PremiumPlansCallback
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import com.sydalin.garrotec.shared.utils.DataState

import io.github.aakira.napier.Napier

import org.apache.commons.lang3.o_2

/**
 * The activity must implement PurchasesUpdatedListener. Otherwise the casts in init and in the
 * rebuild inside checkPremiumStatus throw ClassCastException.
 */
class BillingProviderImpl(private val activity: Activity) : BillingProvider {

    private var billingClient: BillingClient

    init {
        // The client is built from the application context, while purchase updates go to the
        // activity passed in.
        val context = AppContextWrapper.getContext()
        val billingClientBuilder = BillingClient.newBuilder(context)
            .setListener(activity as PurchasesUpdatedListener)
            .enablePendingPurchases()
        billingClient = billingClientBuilder.build()
    }

    override fun queryProductDetails(
        playStorePlans: ArrayList<String>,
        pricesCallback: FeaturedCoursePricesCallback
    ) {

        // Each id becomes one product of type INAPP, in the order given. Ids for subscriptions
        // belong in fetchSubscriptionPlans.
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        playStorePlans.forEach {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        val listener = a_2(24, pricesCallback, playStorePlans)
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

            val listener = o_2(this)
            queryProductDetails(
                productList,
                listener
            )
        } catch (e: Exception){
            // Exceptions thrown while building or sending the query are only logged. Nothing is
            // rethrown to the caller.
            Napier.e("Error: $e", tag = "BillingService.Android")
        }
    }

    override fun startConnection() {
        billingClient.endConnection()
    }

    override fun checkPremiumStatus(response: BillingResponse<in DataState<Boolean>>) {
        // Loading is always reported first, before any connection check or query.
        response.onResponse(DataState.Loading)
        // An existing connection is reused. Otherwise the same SUBS purchase query runs once setup
        // finishes with OK.
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                        .build(), o_2(response)
            )
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                // A disconnect after startConnection reaches the caller as an Error state.
                override fun onBillingServiceDisconnected() {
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
                            o_2(response)
                        )
                    } else {
                        // If setup returns a non-OK code, a new client replaces the old one and
                        // the whole check starts again. This repeats for as long as setup keeps
                        // failing.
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
        val playStorePlans = mutableListOf<String>()
        // One store id per plan, in the same order as premiumPlans. Duplicates are passed on
        // unchanged.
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

        val listener = CompositeCallback(this, premiumPlans, callback, 9)
        queryProductDetails(
            productList,
            listener
        )
    }

    fun queryProductDetails(
        productList: ArrayList<QueryProductDetailsParams.Product>,
        listener: ProductDetailsResponseListener
    ) {
        // The params are built once, so the same request is sent whether the client is already
        // connected or connects first.
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener)
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // connect again here?
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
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
