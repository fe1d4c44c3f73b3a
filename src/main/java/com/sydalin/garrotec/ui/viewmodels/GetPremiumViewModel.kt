/*
 * Drives the premium-subscription screens: it loads backend plan lists, matches them with Google
 * Play subscription product details, launches the Play billing flow, then acknowledges purchases
 * and registers them with the backend before logging the sale. Plans travel from loadPremiumPlans
 * through handlePremiumPlansResponse, checkProductsForGoogleSubscription, querySkuDetails and
 * convertPlansForAdapter into premiumPlansLiveData. initBillingClient must run before anything
 * that touches the lateinit billingClient. The companion object holds process-wide free-tier
 * minutes and seconds, and a local database keeps personalized offers. Results reach screens
 * through LiveData, mostly posted from background coroutines.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.network.payment.ConvertCurrencyResponse
import com.sydalin.garrotec.data.network.payment.PaymentPlansRequest
import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.data.network.payment.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.data.network.payment.PremiumPlan
import com.sydalin.garrotec.data.network.payment.PremiumPlansRequest
import com.sydalin.garrotec.data.network.payment.PremiumPlansResponse
import com.sydalin.garrotec.data.network.payment.toPremiumPlanDomain
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.payment.PremiumPlanDomain
import com.sydalin.garrotec.legacy.data.api.BranchApi
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CreateSubscriptionBody
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.GenericPaymentResponse
import com.sydalin.garrotec.legacy.internal.MyBranchLinkProps
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.CurrencyType
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import timber.log.Timber
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersCacheEntity
import com.sydalin.garrotec.di.modules.DatabaseModule
import com.sydalin.garrotec.domain.model.subscription.PersonalizedOfferModel
import com.sydalin.garrotec.domain.repository.PaymentRepository
import com.sydalin.garrotec.legacy.utils.Utils as LegacyUtils
import com.sydalin.garrotec.ui.features.payment.PaymentStateActivity.GetSubscriptionSuccessCallback

class GetPremiumViewModel @JvmOverloads constructor(
    context: Context? = null,
    paymentRepository: PaymentRepository? = null
) : ViewModel() {

    /** The payment repository Hilt hands in; screens that build this view model themselves use the shared one. */
    private val payments: PaymentRepositoryImpl =
        paymentRepository as? PaymentRepositoryImpl ?: PaymentRepositoryImpl.getInstance()

    /**
     * Falls back to the application instance when no context is given, and the !! throws if that
     * instance is still null. Only the personalized-offers database is built from this context.
     */
    private val appContext: Context = context ?: GarrotecApplication.instance!!

    /**
     * This is the retry budget for the billing connection. The counter starts at 0 and grows by
     * one on each service disconnect. When the fifth disconnect brings it to 5, the call made 5
     * seconds later posts errorState true instead of connecting. That allows five startConnection
     * calls in all.
     */
    private val maxConnectAttempts = 5
    private val retryDelayMillis = 5000L
    /**
     * This counter is public and mutable, and nothing here resets it. Once the budget is spent,
     * every later connect attempt posts the error at once, unless a caller sets this back to 0.
     */
    var connectAttempts = 0

    fun getRetryDelayMillis(): Long = retryDelayMillis

    /**
     * Assigned only in initBillingClient. Reading it earlier throws
     * UninitializedPropertyAccessException, and that covers acknowledgement, product queries, the
     * purchase flow and endBillingConnection.
     */
    lateinit var billingClient: BillingClient

    /**
     * This is a reused buffer. convertPlansForAdapter clears and refills it, and showPlans posts
     * this same list object, so an observer's reference is emptied and refilled by the next load.
     */
    private val premiumPlans = mutableListOf<PremiumPlanDomain>()
    /**
     * Holds the purchase token from the last successful backend registration. It is carried into
     * the purchase analytics event, including when that event is logged later, after a currency
     * conversion.
     */
    private var transactionId: String = ""

    private val loadingState = MutableLiveData<Boolean>()
    internal val currencyConversionState = MutableLiveData<DataState<ConvertCurrencyResponse>>()
    private val genericState = MutableLiveData<Any>()
    internal val verifyState = MutableLiveData<DataState<Boolean>>()
    private val errorState = MutableLiveData<Boolean>()

    /**
     * Three methods post here: getPremiumPlanWithPlanId, fetchPaymentPlans and
     * fetchPaymentPlansWithCoupon, so an observer cannot tell which request a value answers.
     * paymentPlansLiveData, paymentPlans and getPaymentPlansState all expose this one holder.
     */
    internal val paymentPlansState = MutableLiveData<DataState<PaymentPlansResponse>>()
    private val premiumPlansState = MutableLiveData<List<PremiumPlanDomain>>()
    private val purchaseResult = MutableLiveData<Boolean>()
    private val subscriptionActive = MutableLiveData<Boolean>()

    val currencyConversionLiveData: LiveData<DataState<ConvertCurrencyResponse>>
        get() = currencyConversionState

    val purchaseResultLiveData: LiveData<Boolean>
        get() = purchaseResult

    val errorLiveData: LiveData<Boolean>
        get() = errorState

    val verifyLiveData: LiveData<DataState<Boolean>>
        get() = verifyState

    val subscriptionActiveLiveData: LiveData<Boolean>
        get() = subscriptionActive

    val paymentPlansLiveData: LiveData<DataState<PaymentPlansResponse>>
        get() = paymentPlansState

    val premiumPlansLiveData: LiveData<List<PremiumPlanDomain>>
        get() = premiumPlansState

    val loadingLiveData: MutableLiveData<Boolean>
        get() = loadingState

    /**
     * Everything here is static. Every instance and every screen share the same free-tier
     * counters, and freeTierMinutes is first read from remote config when the class loads.
     */
    companion object {
        /**
         * The value can be fractional, in minutes. normalizeFreeTierTimers splits it into whole
         * minutes and seconds, and getAvailablePracticeTime replaces it with the server's number.
         */
        var freeTierMinutes: Double =
            RemoteConfigRepoImpl.getInstance().getLong("free_tier_minutes").toDouble()
        private var freeTierActive = true

        /**
         * Seeded from the same remote config key as freeTierMinutes, while the seconds counter
         * starts at 0.
         */
        private val freeMinutesData =
            MutableLiveData<Long>(RemoteConfigRepoImpl.getInstance().getLong("free_tier_minutes"))
        private val freeSecondsData = MutableLiveData<Long>(0)

        /**
         * Offline, the free tier is always reported as available. Online, it counts as unavailable
         * only when both counters hold exactly 0, so 0 minutes and 30 seconds still counts as
         * available.
         */
        fun isFreeTierAvailable(): Boolean {
            if (LegacyUtils.isNetworkAvailable()){
                return !(freeMinutesData.value == 0L && freeSecondsData.value == 0L)
            }
            return true
        }

        /**
         * postValue hands both values to the main thread later, so reading the LiveData right
         * after this call can still return the old values.
         */
        fun setFreeTime(minutes: Long, seconds: Long) {
            freeMinutesData.postValue(minutes)
            freeSecondsData.postValue(seconds)
        }

        // Splits freeTierMinutes into whole minutes and seconds, clamped to 0..60.
        fun normalizeFreeTierTimers() {
            // Example: 2.5 becomes the text "2.5", so minutes are 2 and the fraction ".5" gives
            // 0.5 × 60 = 30 seconds. Likewise 7.25 gives 7 minutes and 15 seconds.
            val free = freeTierMinutes.toString()
            freeMinutesData.postValue(free.substring(0, free.indexOf(".")).toLong())
            freeSecondsData.postValue((free.substring(free.indexOf(".")).toDouble() * 60).toLong())

            val maxInt = 60.toLong()

            if (freeMinutesData.value!! > maxInt)
                freeMinutesData.postValue(maxInt)
            if (freeMinutesData.value!! < 0)
                freeMinutesData.postValue(0)

            if (freeSecondsData.value!! > maxInt)
                freeSecondsData.postValue(maxInt)
            if (freeSecondsData.value!! < 0)
                freeSecondsData.postValue(0)
            if (freeMinutesData.value!! == 0L && freeSecondsData.value!! == 0L)
                freeTierActive = false
        }

        val freeMinutesLiveData: LiveData<Long>
            get() = freeMinutesData

        /** The premium ribbon's countdown keeps the free time shown everywhere in step. */
        fun countdownTimeUpdateScope(minutes: Int, seconds: Int) = setFreeTime(minutes.toLong(), seconds.toLong())

        /**
         * Premium here means only "not a free user" as the legacy utilities judge it; no billing
         * state from this class is consulted.
         */
        fun isPremiumActive(): Boolean = !LegacyUtils.isFreeUser()

        val freeSecondsLiveData: LiveData<Long>
            get() = freeSecondsData
    }

    /**
     * The request carries the signed-in user, the locale and platform "android". launchIn collects
     * the flow as a child of the IO coroutine, so collection is cancelled with viewModelScope.
     */
    fun getPremiumPlanWithPlanId(planId: String) {
        val requestBody = PaymentPlansRequest().apply {
            userId = FirebaseUserAuth.getInstance().getUid()
            locale = CountryCodeManager.getInstance().locale
            planUid = planId
            platform = "android"
        }

        viewModelScope.launch(Dispatchers.IO) {
            payments.fetchPremiumPlansWithId(requestBody)
                .onEach { response ->
                    paymentPlansState.postValue(response)
                }.launchIn(this)
        }
    }

    /**
     * Uses setValue, so this must be called on the main thread; LiveData throws otherwise.
     */
    fun setSubscriptionActive(value: Boolean) {
        subscriptionActive.value = value
    }

    /**
     * Acknowledgement runs on a standalone scope that is not tied to viewModelScope, so it
     * continues after the screen goes away. Registration starts right away without waiting for it.
     * Registration sends every purchase, while acknowledgement skips purchases that are not
     * PURCHASED or are already acknowledged.
     */
    fun handlePurchases(purchaseList: List<Purchase>) {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            acknowledgePurchase(purchaseList)
        }
        registerPurchasedSubscriptions(purchaseList)
    }

    private fun registerPurchasedSubscriptions(purchaseList: List<Purchase>) {
        for (purchase in purchaseList) {
            // The product id is read from the purchase's raw JSON. JSONObject.getString throws
            // JSONException when the key is absent, which ends the loop before any later purchases
            // are registered.
            val productId = JSONObject(purchase.originalJson).getString("productId")
            Timber.e(" registrationPostSubscription 1 productId: %s", productId)
            registerSubscription(
                CreateSubscriptionBody(
                    FirebaseUserAuth.getInstance().getUid(),
                    purchase.purchaseToken,
                    productId!!
                )
            )
        }
    }

    /**
     * Starts the plan pipeline. This request sends no locale, and its result goes into
     * handlePremiumPlansResponse rather than paymentPlansState.
     */
    fun loadPremiumPlans() {
        val premiumPlansRequest = PremiumPlansRequest().apply {
            userId = FirebaseUserAuth.getInstance().getUid()
            platform = "android"
        }

        viewModelScope.launch(Dispatchers.IO) {
            payments.fetchPremiumPlan(premiumPlansRequest)
                .onEach { response ->
                    handlePremiumPlansResponse(response)
                }.launchIn(this)
        }
    }

    /**
     * Only a success with messageCode 200 moves on to the Play product lookup. Any other server
     * code is logged with the server's own code and message. A DataState.Error is logged under
     * code 404 with the exception's message. No failure posts anything to screens.
     */
    private fun handlePremiumPlansResponse(result: DataState<PremiumPlansResponse>) {
        if (result is DataState.Success) {
            val plans = result.data.plans
            if (result.data.messageCode == 200) {
                val planList = result.data.plans
                plans as MutableList<PremiumPlansResponse>
                // Clears the from-premium-screen flag before the lookup. Purchase results are
                // posted to purchaseResult only while that flag is true.
                GarrotecPremiumActivity.setFromPremiumScreen(false)
                checkProductsForGoogleSubscription(planList as MutableList<PremiumPlan>)
            } else {
                AnalyticsUtils.instance.logPlansLoadError(result.data.messageCode, result.data.message)
            }
        } else if (result is DataState.Error) {
            AnalyticsUtils.instance.logPlansLoadError(404, result.exception.message)
        }
    }

    fun loadPremiumPlansWithCouponCode(couponCode: String) {
        val paymentPlansWithCouponCodeRequest = PaymentPlansWithCouponCodeRequest().apply {
            userId = FirebaseUserAuth.getInstance().getUid()
            locale = CountryCodeManager.getInstance().locale
            platform = "android"
            couponId = couponCode
        }
        viewModelScope.launch(Dispatchers.IO) {
          payments
              .fetchPremiumPlansWithCouponCode(paymentPlansWithCouponCodeRequest)
              .launchIn(this)
        }
    }

    /**
     * Logs a purchase from a conversion result such as convertCurrency posts, using the converted
     * amount and currency with the stored transactionId. It needs a current plan with a uid and a
     * non-null converted amount, or the !! throws. purchaseResult is posted, true on success and
     * false otherwise, only when the premium-screen flag is set.
     */
    fun handleConvertCurrencyResponse(convertCurrencyResponse: DataState<ConvertCurrencyResponse>){
        Timber.e("GARROTEC_LOG_PURCHASE :=> conversion API result")
        when(convertCurrencyResponse) {
            is DataState.Success -> {
                Timber.e("GARROTEC_LOG_PURCHASE :=> conversion API Success")
                AnalyticsUtils.instance.apply {
                    AnalyticsUtils.logPurchase(
                        planName = getCurrentPlan()?.planTitle,
                        premiumFeature = "subscription",
                        planId = getCurrentPlan()?.uid!!,
                        amount = convertCurrencyResponse.data.amount!!,
                        currency = convertCurrencyResponse.data.currency,
                        locale = CountryCodeManager.getInstance().locale,
                        platform = "googleplay",
                        transactionId = transactionId
                    )
                }
                if (GarrotecPremiumActivity.isFromPremiumScreen()) {
                    purchaseResult.postValue(true)
                }

            }
            else -> {
                Timber.e("GARROTEC_LOG_PURCHASE :=> conversion API Failed")
                if (GarrotecPremiumActivity.isFromPremiumScreen()) {
                    purchaseResult.postValue(false)
                }
            }
        }
    }
    /**
     * The URL is read from remote config on each call, under its own key; openTermsAndConditions
     * works the same way with another key.
     */
    fun openPrivacyPolicy(context: Context) {
        Utils.openUrl(
            context,
            RemoteConfigRepoImpl.getInstance().getString("privacy_policy_url")
        )
    }

    fun openTermsAndConditions(context: Context) {
        Utils.openUrl(
            context,
            RemoteConfigRepoImpl.getInstance().getString(
                "tnc_url"
            )
        )
    }

    /**
     * Posts every state the repository flow emits to currencyConversionState. It does not call
     * handleConvertCurrencyResponse itself.
     */
    fun convertCurrency(amount: Double?, currencyCode: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            payments.convertCurrency(amount, currencyCode)
                .onEach { response ->
                    currencyConversionState.postValue(response)
                }.launchIn(this)
        }
    }


    /**
     * Handles the backend answer to a subscription registration. The purchase is logged only while
     * the purchase-flow flag is set, and the flag is cleared first. So when two purchases are
     * registered in one flow, only the first reply logs. Non-INR currencies go through
     * convertCurrency before logging.
     */
    private fun handleGenericPaymentResponse(result: DataState<GenericPaymentResponse>) {
        Timber.e("GARROTEC_LOG_PURCHASE :=> just_response: %s", result)
        when (result) {
            is DataState.Success -> {
                if (result.data.messageCode == 200) {
                    Timber.e("GARROTEC_LOG_PURCHASE :=> %s", result.toString())
                    // Subscription status is refreshed without callbacks on every 200 reply, even
                    // outside the purchase flow.
                    LegacyUtils.refreshSubscriptionStatus(null, null as GetSubscriptionSuccessCallback?)
                    if (GarrotecPremiumActivity.isPurchaseFlowActive()) {
                        GarrotecPremiumActivity.setPurchaseFlowActive(false)
                        transactionId = result.data.purchaseToken
                        // INR plans skip conversion and log the plan's final discounted amount
                        // directly, or 0.0 if it is missing. The purchase result is then posted
                        // right here, not after a conversion.
                        if (AnalyticsUtils.instance.getCurrentPlan()?.currencyCode == "INR") {
                            AnalyticsUtils.instance.apply {
                                AnalyticsUtils.logPurchase(
                                    planName = getCurrentPlan()?.planTitle,
                                    premiumFeature = "subscription",
                                    planId = getCurrentPlan()?.uid!!,
                                    amount = getCurrentPlan()?.finalAmountAfterAllDiscounts
                                        ?: 0.0,
                                    currency = getCurrentPlan()?.currencyCode,
                                    locale = CountryCodeManager.getInstance().locale,
                                    platform = "googleplay",
                                    transactionId = transactionId
                                )
                            }
                            if (GarrotecPremiumActivity.isFromPremiumScreen()) {
                                purchaseResult.postValue(true)
                            }
                        } else {
                            Timber.e("GARROTEC_LOG_PURCHASE :=> conversion API called")
                            convertCurrency(
                                AnalyticsUtils.instance.getCurrentPlan()?.finalAmountAfterAllDiscounts,
                                AnalyticsUtils.instance.getCurrentPlan()?.currencyCode
                            )
                        }
                    }

                } else {
                    // Example: a reply with messageCode 500 is tracked with event action "500",
                    // and the reply's string form becomes the label.
                    trackPurchaseError(result.data.toString(), result.data.messageCode)
                }
            }
            else -> {
                trackPurchaseError("null_response", null)
            }
        }
    }


    /**
     * Each emitted state is stored for subscriptionRegistration observers before
     * handleGenericPaymentResponse acts on it. subscriptionRegistrationState is declared further
     * down, but it is initialized during construction, before any call can reach here.
     */
    fun registerSubscription(createSubscriptionBody: CreateSubscriptionBody) {
        viewModelScope.launch(Dispatchers.IO) {
            payments.createPurchaseForNewUsers(createSubscriptionBody)
                .onEach { response ->
                    subscriptionRegistrationState.postValue(response)
                    handleGenericPaymentResponse(response)
                }.launchIn(this)
        }
    }


    /**
     * Only purchases in PURCHASED state that are not yet acknowledged are sent to Play. Pending
     * ones are skipped. Each result code is only logged.
     */
    private suspend fun acknowledgePurchase(purchases: List<Purchase>?) {
        if (purchases == null) {
            return
        }
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                    // The billing ktx acknowledgePurchase extension suspends until Play answers,
                    // so each acknowledgement finishes before the next purchase is tried.
                    val ackPurchaseResult = withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(params.build())
                    }
                    Timber.d("Acknowledgement result: " + ackPurchaseResult.debugMessage + "++++++" + ackPurchaseResult.responseCode)
                }
            }
        }
    }

    /**
     * Calling toString on a null Int gives the text "null". A failed request with no reply
     * therefore records "null" as the event action, with "null_response" as the label.
     */
    private fun trackPurchaseError(message: String?, errorCode: Int?) {
        val errMsg = errorCode.toString()
        val planId = AnalyticsUtils.instance.getCurrentPlan()

        AnalyticsUtils.logSubscriptionEvent(
            eventValue = "subscription",
            eventAction = errMsg,
            eventLabel = message,
            payementperson = "googleplay",
            itemid = planId?.uid
        )

        if (GarrotecPremiumActivity.isFromPremiumScreen()) {
            purchaseResult.postValue(false)
        }
    }

    /**
     * Picks the first subscription offer with a non-empty token and launches the Play billing flow
     * for that single product. Play reports the outcome to the PurchasesUpdatedListener given to
     * initBillingClient, not here. When the plan has no product details, no flow starts, but both
     * checkout analytics events are still logged.
     */
    fun startPurchaseActivity(
        selectedPremiumPlan: PremiumPlanDomain,
        activity: Activity
    ) {

        Timber.d("startPurchaseActivity :=> selectedPremiumPlan: %s",selectedPremiumPlan.googlePlayProductDetails)
        var offerToken = ""
        selectedPremiumPlan.googlePlayProductDetails?.let { productDetails ->
            Timber.d("startPurchaseActivity 1 :=> selectedPremiumPlan: %s",productDetails)
            val products = mutableListOf<BillingFlowParams.ProductDetailsParams>()
            offerToken = ""
            productDetails.subscriptionOfferDetails?.let { refList ->
                for (i in 0 until (productDetails.subscriptionOfferDetails?.size ?: 0)) {
                    offerToken = productDetails.subscriptionOfferDetails?.get(i)?.offerToken.toString()
                    if (offerToken.isNotEmpty()) {
                        break
                    }
                }
            }
            Timber.d("startPurchaseActivity 1 :=> selectedPremiumPlan offerToken: %s",offerToken)
            val product =  BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setOfferToken(offerToken)
                    .setProductDetails(productDetails)
                    .build()
                products.add(product)
                    val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(products).build()
                    val responseCode = billingClient.launchBillingFlow(activity, params)
            Timber.d("startPurchaseActivity :=> debugMessage: %s",responseCode.debugMessage)
            Timber.d("startPurchaseActivity :=> responseCode: %s",responseCode.responseCode)
        }

        // The begin-checkout event carries the plan's currency, its final discounted amount as the
        // value, and its product type as the item id.
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.CURRENCY, selectedPremiumPlan.currencyCode)
        params.putDouble(FirebaseAnalytics.Param.VALUE, selectedPremiumPlan.finalAmountAfterAllDiscounts)
        params.putString("itemId", selectedPremiumPlan.productType)
        FirebaseAnalytics.getInstance(GarrotecApplication.instance!!)
            .logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)

        val props = MyBranchLinkProps().apply {
            title = "Start checkout"
            contentDesc = "Starting checkout"
            channel = "android"
            canonicalIdentifier = "start-checkout/" + selectedPremiumPlan.googlePlayProductDetails
            // CurrencyType.valueOf needs the code to match a constant name exactly, such as "USD",
            // and any other code throws IllegalArgumentException. A null code leaves the currency
            // null.
            currency = selectedPremiumPlan.currencyCode?.let { CurrencyType.valueOf(it) }
            price = selectedPremiumPlan.finalAmountAfterAllDiscounts
            sku = selectedPremiumPlan.googlePlayProductDetails?.productId
        }

        BranchApi.logEvent(
            BRANCH_STANDARD_EVENT.INITIATE_PURCHASE, props
        )

    }

    /**
     * Builds the client with the given purchase listener and pending purchases enabled, then
     * connects at once. It must run before any other billing call on this view model.
     */
    fun initBillingClient(purchasesUpdatedListener: PurchasesUpdatedListener) {
        billingClient = BillingClient.newBuilder(GarrotecApplication.instance!!)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        connectToGooglePlay()
    }

    /**
     * A successful setup goes on to check the subscriptions the user already owns. Only a service
     * disconnect schedules a retry, 5 seconds later on viewModelScope, so pending retries stop
     * when the view model is cleared.
     */
    private fun connectToGooglePlay() {
        if (connectAttempts >= maxConnectAttempts) {
            errorState.postValue(true)
            return
        }

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchasesAsync(billingClient)
                }
            }

            override fun onBillingServiceDisconnected() {
                connectAttempts++
                viewModelScope.launch {
                    delay(retryDelayMillis)
                    connectToGooglePlay()
                }
            }
        })
    }

    /**
     * Runs on its own scope, outside viewModelScope. verifyState becomes Success(true) when Play
     * reports at least one subscription purchase for the user, and Success(false) when the list is
     * empty.
     */
    private fun queryPurchasesAsync(billingClientS: BillingClient) {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Default) {
            val purchasesResult = billingClientS.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            verifyState.postValue(DataState.Success(purchasesResult.purchasesList.isNotEmpty()))
        }
    }

    /**
     * Requests details for each collected id as a SUBS product. Nothing here suspends: the answer
     * arrives later in the callback, which passes it to handleProductDetailsResult together with
     * the full backend plan list.
     */
    private suspend fun querySkuDetails(skuList: ArrayList<String>, productListFromApi: List<PremiumPlan>) {
        Timber.d("IN_APP_PRODUCTS :=> skuList: %s", skuList)
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ArrayList<QueryProductDetailsParams.Product>().apply {
                        for (productId in skuList) {
                            Timber.d("querySkuDetails :=> productId: %s", productId)
                            val product =
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                            add(product)
                        }
                    }
                )
        billingClient.queryProductDetailsAsync(queryProductDetailsParams.build()) { billingResult, productDetailsList ->
            handleProductDetailsResult(productListFromApi, billingResult, productDetailsList)
        }
    }

    /**
     * When the code is OK but the product list is empty, an exception is recorded through the
     * application's crashlytics object and processing continues. Every plan then keeps only its
     * backend values. Any non-OK code posts errorState and posts no plans.
     */
    private fun handleProductDetailsResult(productListFromApi: List<PremiumPlan>, billingResult: BillingResult, productDetailsList: List<ProductDetails>){
         if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.d("querySkuDetails :=> queryProductDetailsAsync billingResult : %s", billingResult)
            Timber.d("querySkuDetails :=> queryProductDetailsAsync productDetailsList : %s", productDetailsList)
            if (productDetailsList.isEmpty()) {
                GarrotecApplication.crashlytics!!.recordException(Exception("PRODUCTS_FROM_PLAYSTORE :=> empty"))
            }
            Timber.d("querySkuDetails 66 :=> queryProductDetailsAsync productDetailsList : %s", productDetailsList)
            val productListLocal: List<PremiumPlanDomain> = productListFromApi.map {
                val product = it.toPremiumPlanDomain()
                product
            }
            Timber.d("querySkuDetails 67 :=> queryProductDetailsAsync productDetailsList : %s", productDetailsList)
            convertPlansForAdapter(productListLocal, productDetailsList)
        }
        else {
            errorState.postValue(true)
        }
    }

    /**
     * Only plans with a Play product id are queried, in backend order. Every plan, with or without
     * an id, is passed on, so unmatched plans still reach the list.
     */
    private fun checkProductsForGoogleSubscription(planList: List<PremiumPlan>) {
        val skuList = arrayListOf<String>()
        planList.forEach { plan ->
            if (plan.playstorePlan != null) {
                skuList.add(plan.playstorePlan)
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            querySkuDetails(skuList, planList)
        }
    }

    /**
     * Each backend plan is compared with every Play product. A plan that matches several products
     * keeps the values of the last match. Every plan is added in backend order, matched or not.
     */
    private fun convertPlansForAdapter(
        productListFromApi: List<PremiumPlanDomain>,
        productDetailsList: List<ProductDetails>?
    ) {
        Timber.d("convertPlansFromApiToModelForAdapter 1 productListFromApi=> %s",productListFromApi)
        Timber.d("convertPlansFromApiToModelForAdapter 1 productDetailsList=> %s",productDetailsList)
        // Backend plans are matched with the Play Store product details by product id.

        premiumPlans.clear()
        productListFromApi.forEach { product ->
            Timber.d("convertPlansFromApiToModelForAdapter 1 product=> %s",product)
            Timber.d("convertPlansFromApiToModelForAdapter 2 productDetailsList=> %s",productDetailsList)
            productDetailsList?.forEach { productDetailsItem ->
                Timber.d("convertPlansFromApiToModelForAdapter 3 productDetailsItem=> %s",productDetailsItem)
                Timber.d("convertPlansFromApiToModelForAdapter 4 playstorePlan=> %s  productId :%s",product.playstorePlan,productDetailsItem.productId)
                if (product.playstorePlan == productDetailsItem.productId) {
                    // The price comes from the first pricing phase of the first offer, converted
                    // from micros: 4990000 micros gives 4.99.
                    product.totalAmount = (productDetailsItem.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                        0
                    )?.priceAmountMicros ?: 0) / 1000000F
                    product.finalAmountAfterAllDiscounts = product.totalAmount.toDouble()
                    if (product.totalAmount <= 0F) {
                        errorState.postValue(true)
                        // Because forEach is inline, this return leaves convertPlansForAdapter
                        // itself. showPlans is never reached, and premiumPlans holds only the
                        // plans added before this one.
                        return
                    }
                    product.currencyCode = productDetailsItem.subscriptionOfferDetails?.get(0)
                        ?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
                    Timber.d("convertPlansFromApiToModelForAdapter 5 totalAmount=> %s  currencyCode :%s",product.totalAmount,product.currencyCode)
                    // Currency.getInstance expects an ISO 4217 code such as "EUR" and returns its
                    // symbol for the default locale. An unknown code throws
                    // IllegalArgumentException.
                    product.currencySymbol =
                        Currency.getInstance(product.currencyCode)?.symbol ?: run {
                            product.currencyCode
                        }

                    Timber.d("Plan currency totalAmount => ${product.totalAmount}")
                    product.planTotalPrice =
                        "${product.currencySymbol}${Utils.formatAmount(product.totalAmount)}"
                    Timber.d("Plan currency symbol => ${product.currencySymbol}")

                    // The monthly price is rounded to at most two decimals by formatting and
                    // parsing back in the default locale. Example: 59.99 over 12 months is
                    // 4.9991…, which formats as "5" and parses back to 5.0. 39.99 over 3 months
                    // gives 13.33.
                    product.monthlyAmount =
                        NumberFormat.getInstance().apply { maximumFractionDigits = 2 }.let {
                            it.parse(
                                it.format(
                                    (productDetailsItem.subscriptionOfferDetails?.get(0)
                                        ?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
                                        ?: 0)
                                            / 1000000F / (product.numMonth)
                                )
                            )?.toFloat()!!
                        }
                    productDetailsItem.productType
                    product.googlePlayProductDetails = productDetailsItem


                    // Play states billing periods as ISO 8601 durations. Only one year, one month
                    // and one week have their own text, so "P3M", "P6M" or a missing period all
                    // read "Billed Yearly".
                    when ((productDetailsItem.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                        0
                    )?.billingPeriod) ?: "P1Y") {
                        "P1Y" -> {
                            product.billingFrequencyText = "Billed Yearly"
                        }
                        "P1M" -> {
                            product.billingFrequencyText = "Billed Monthly"
                        }
                        "P1W" -> {
                            product.billingFrequencyText = "Billed Weekly"
                        }
                        else -> {
                            product.billingFrequencyText = "Billed Yearly"
                        }
                    }
                }
            }
            product.percentDiscountFromOrigPlan
            product.totalAmount
            Timber.d("convertPlansFromApiToModelForAdapter 6 product:%s",product)
            premiumPlans.add(product)
        }
        showPlans(premiumPlans)
    }

    /**
     * Logs a plans-shown analytics event on every call, then posts the list.
     */
    private fun showPlans(premiumPlanList: List<PremiumPlanDomain>) {
        Timber.d("showPlans premiumPlanList : %s",premiumPlanList)
        AnalyticsUtils.instance.logPlansShown()
        premiumPlansState.postValue(premiumPlanList)
    }

    /**
     * Ends the Play connection; the lateinit client must already have been built by
     * initBillingClient.
     */
    fun endBillingConnection() {
        billingClient.endConnection()
    }

    /*
     * What the premium screens observe and ask for.
     */
    sealed class GetPremiumStateEvent {
        object ShowGetPremiumScreenEvent : GetPremiumStateEvent()
    }

    sealed class GetPremiumScreenAction {
        object ShowGetPremiumScreen : GetPremiumScreenAction()
    }

    /**
     * Written with setValue in setStateEvent, so that call must run on the main thread. Each
     * ShowGetPremiumScreenEvent becomes ShowGetPremiumScreen.
     */
    private val screenActionState = MutableLiveData<GetPremiumScreenAction>()
    val screenAction: LiveData<GetPremiumScreenAction> get() = screenActionState

    fun setStateEvent(event: GetPremiumStateEvent) {
        when (event) {
            GetPremiumStateEvent.ShowGetPremiumScreenEvent ->
                screenActionState.value = GetPremiumScreenAction.ShowGetPremiumScreen
        }
    }

    val paymentPlans: LiveData<DataState<PaymentPlansResponse>> get() = paymentPlansState
    fun getPaymentPlansState(): LiveData<DataState<PaymentPlansResponse>> = paymentPlansState
    val currencyConversion: LiveData<DataState<ConvertCurrencyResponse>> get() = currencyConversionState
    /**
     * The currencyConversion property already compiles to a JVM getter named
     * getCurrencyConversion. Renaming this function's JVM name avoids that clash, and Java calls
     * it as getCurrencyConversionFunction.
     */
    @JvmName("getCurrencyConversionFunction")
    fun getCurrencyConversion(): LiveData<DataState<ConvertCurrencyResponse>> = currencyConversionState

    private val subscriptionRegistrationState = MutableLiveData<DataState<GenericPaymentResponse>>()
    val subscriptionRegistration: LiveData<DataState<GenericPaymentResponse>> get() = subscriptionRegistrationState

    /** The plans of the request (all of them, or the one its plan id names). */
    fun fetchPaymentPlans(request: PaymentPlansRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            payments.fetchPremiumPlansWithId(request)
                .onEach { response -> paymentPlansState.postValue(response) }
                .launchIn(this)
        }
    }

    /**
     * A null id does nothing. Otherwise the request uses the current user, the locale and platform
     * "android".
     */
    fun fetchPaymentPlan(planId: String?) {
        if (planId != null) getPremiumPlanWithPlanId(planId)
    }

    /** The plans with the coupon the user entered (the request's plan id field carries it). */
    fun fetchPaymentPlansWithCoupon(request: PaymentPlansRequest) {
        val couponRequest = PaymentPlansWithCouponCodeRequest().apply {
            userId = request.userId
            locale = request.locale
            platform = request.platform
            couponId = request.planUid
        }
        viewModelScope.launch(Dispatchers.IO) {
            payments.fetchPremiumPlansWithCouponCode(couponRequest)
                .onEach { response -> paymentPlansState.postValue(response) }
                .launchIn(this)
        }
    }

    /** A purchase outside Google Play is logged once its price is converted. */
    fun recordPurchase(amount: Double?, currencyCode: String?) = convertCurrency(amount, currencyCode)

    /**
     * Lets callers feed a premium plans response obtained elsewhere into the same pipeline that
     * loadPremiumPlans uses.
     */
    internal fun onPremiumPlansResponse(state: DataState<PremiumPlansResponse>) = handlePremiumPlansResponse(state)

    /**
     * Uses setValue, so it must be called on the main thread. As in registerSubscription, the
     * state is published before it is processed.
     */
    fun onPurchaseResponse(state: DataState<GenericPaymentResponse>) {
        subscriptionRegistrationState.value = state
        handleGenericPaymentResponse(state)
    }

    /**
     * Builds a QueryPurchasesAction for the given client and this view model, invokes it at once
     * and returns what the invocation returns.
     */
    fun queryPurchasesFor(client: BillingClient) = QueryPurchasesAction(client, this)()

    /**
     * Does not reset connectAttempts, so once the retry budget is spent this posts errorState
     * again without connecting.
     */
    fun retryConnectToGooglePlay() = connectToGooglePlay()

    /*
     * Personalized offers: an offer swaps one plan for another for this user; the offers are kept
     * on the device.
     */
    private val personalizedOffersDao by lazy {
        // Built on first use. In both callers here that first use is inside an IO coroutine, so
        // the database opens off the main thread.
        DatabaseModule.providePersonalizedOffersDao(DatabaseModule.providePersonalizedOffersDatabase(appContext))
    }

    private val personalizedOfferCreationState = MutableLiveData<DataState<Boolean>>()
    val personalizedOfferCreation: LiveData<DataState<Boolean>> get() = personalizedOfferCreationState

    private val personalizedOffersState = MutableLiveData<DataState<List<PersonalizedOfferModel>>>()
    val personalizedOffers: LiveData<DataState<List<PersonalizedOfferModel>>> get() = personalizedOffersState

    private val personalizedOfferPlansState = MutableLiveData<DataState<PaymentPlansResponse>>()
    val personalizedOfferPlans: LiveData<DataState<PaymentPlansResponse>> get() = personalizedOfferPlansState

    /**
     * The insert and the success post run in order in one IO coroutine, so Success(true) appears
     * only after insert returns. If insert throws, no state is posted.
     */
    fun createPersonalizedOffer(originalPlan: String, offerPlan: String, offerCopy: String, expiryDate: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            personalizedOffersDao.insert(PersonalizedOffersCacheEntity(originalPlan, offerPlan, offerCopy, expiryDate))
            personalizedOfferCreationState.postValue(DataState.Success(true))
        }
    }

    /**
     * Reads every stored offer and maps each row to the domain model. The whole list is posted as
     * one success, and it is empty when nothing is stored.
     */
    fun fetchPersonalizedOffers() {
        viewModelScope.launch(Dispatchers.IO) {
            val offers = personalizedOffersDao.getAll().map {
                PersonalizedOfferModel(it.originalPlan, it.offerPlan, it.offerCopy, it.discountPercent)
            }
            personalizedOffersState.postValue(DataState.Success(offers))
        }
    }

    /** The plan an offer points at. */
    fun fetchPersonalizedOfferPlan(offer: PersonalizedOfferModel) {
        // Fetches the plan the offer targets. Results go to personalizedOfferPlans rather than
        // paymentPlansState. Only successful responses get the offer attached, and other states
        // are posted unchanged.
        val request = PaymentPlansRequest().apply {
            userId = FirebaseUserAuth.getInstance().getUid()
            locale = CountryCodeManager.getInstance().locale
            planUid = offer.offerPlan
            platform = "android"
        }
        viewModelScope.launch(Dispatchers.IO) {
            payments.fetchPremiumPlansWithId(request)
                .onEach { response ->
                    // The screen matches the offer's plans against the list it shows.
                    (response as? DataState.Success)?.data?.data?.personalizedOffer = offer
                    personalizedOfferPlansState.postValue(response)
                }
                .launchIn(this)
        }
    }

    /**
     * On success, the server's number replaces the shared freeTierMinutes for every instance and
     * is split again into minutes and seconds. Other states are ignored.
     */
    fun getAvailablePracticeTime() {
        viewModelScope.launch(Dispatchers.IO) {
            payments.getAvailablePracticeTime()
                .onEach { response ->
                    if (response is DataState.Success) {
                        freeTierMinutes = response.data
                        normalizeFreeTierTimers()
                    }
                }.launchIn(this)
        }
    }
}
