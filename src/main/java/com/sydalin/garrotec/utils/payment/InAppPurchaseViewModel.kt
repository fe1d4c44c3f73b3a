/*
 * Wraps the Play Billing client for one-time in-app products. connectToGooglePlay opens the
 * billing connection, looks up one product and posts its price to priceInfo, reconnecting after
 * disconnects until the retry limit is reached. handlePurchase acknowledges eligible purchases,
 * then records each one with the backend through the payment repository and posts the outcome to
 * registrationStatus. The caller must assign billingClient before using either entry point, and
 * retryCount is shared across all connection attempts.
 */
package com.sydalin.garrotec.utils.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.google.common.collect.ImmutableList
import com.sydalin.garrotec.domain.model.course.PartnerCoursesPriceInfo
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.payment.request.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class InAppPurchaseViewModel(context: Context) : ViewModel() {
    val connectionStatus= MutableLiveData<Boolean>()
    /**
     * Only incremented, never reset in this class, so disconnects add up over the ViewModel's
     * whole lifetime.
     */
    private  var retryCount = 0
    private val maxRetries = 5
    private val retryDelayMillis = 5000L
    /**
     * Must be assigned before connectToGooglePlay or handlePurchase, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    val priceInfo = MutableLiveData<PartnerCoursesPriceInfo>()
    val registrationStatus = MutableLiveData<Boolean>()
    private val pendingPurchases = ArrayList<Any>()

    private suspend fun acknowledgePurchase(purchases: List<Purchase>?,request: PartnerCoursesPaymentInfoRequest) {
        // A null list returns at once, touching neither billing nor the backend.
        purchases ?: return

        for (purchase in purchases) {
            val purchaseState = purchase.purchaseState
            // Pending purchases and those already acknowledged are skipped.
            if (purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)

                // The suspending acknowledge call runs on the IO dispatcher, so backend
                // registration below starts only after it returns.
                val ackPurchaseResult = withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }

                // After acknowledging, register the purchase on the backend.
                request.transactionId = purchase.orderId

                // Register on Backend (for ONE TIME products only)
                registerProductPurchase(
                    request
                )
            }
        }
    }

    fun connectToGooglePlay(productId: String) {
        Timber.d("InAppPurchaseViewModel connectToGooglePlay")
        // Once the limit is reached, no connection is started and connectionStatus is set to true
        // instead.
        if (retryCount >= maxRetries) {
            connectionStatus.postValue(true)
            return
        }

        billingClient.startConnection(object : BillingClientStateListener {
              override fun onBillingSetupFinished(billingResult: BillingResult) {
                  if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                      val queryProductDetailsParams =
                          QueryProductDetailsParams.newBuilder()
                              .setProductList(
                                  ImmutableList.of(
                                      QueryProductDetailsParams.Product.newBuilder()
                                          .setProductId(productId)
                                          .setProductType(BillingClient.ProductType.INAPP)
                                          .build()))
                              .build()

                      // Reads the first returned product. The price string falls back to empty and
                      // the micros amount to 0 when there are no one-time offer details. For
                      // example, a price of 1.99 is posted as "1990000" micros.
                      billingClient.queryProductDetailsAsync(
                          queryProductDetailsParams
                      ) { _, productDetailsList -> // Process the result
                          priceInfo.postValue(PartnerCoursesPriceInfo(productDetailsList[0].getOneTimePurchaseOfferDetails()?.formattedPrice.orEmpty(), (productDetailsList[0].getOneTimePurchaseOfferDetails()?.priceAmountMicros ?: 0).toString()))
                      }

                  }
              }

              override fun onBillingServiceDisconnected() {
                  // Each disconnect raises the shared counter and schedules a new connect on the
                  // main thread 5 seconds later. The limit check at the top of connectToGooglePlay
                  // ends the chain.
                  retryCount++
                  Handler(Looper.getMainLooper()).postDelayed({
                      connectToGooglePlay(productId)
                  }, retryDelayMillis)
              }
          })

    }


    fun handlePurchase(
        purchaseList: List<Purchase>,
        request: PartnerCoursesPaymentInfoRequest) {
        // This standalone scope is not viewModelScope, so the acknowledgement is not cancelled
        // when the ViewModel is cleared.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Main) {
            acknowledgePurchase(purchaseList,request)
        }
    }

    private fun registerProductPurchase(request: PartnerCoursesPaymentInfoRequest) {
        // Loading emissions are ignored. Each Error emission posts false to registrationStatus and
        // each Success emission posts true.
        viewModelScope.launch {
            PaymentRepositoryImpl.getInstance().recordPartnerCoursePurchase(request).collect {
                when (it) {
                    is DataState.Error -> {
                        registrationStatus.postValue(false)
                    }
                    DataState.Loading -> {}
                    is DataState.Success<*> -> {
                        registrationStatus.postValue(true)
                    }
                }
            }
        }
    }
}
