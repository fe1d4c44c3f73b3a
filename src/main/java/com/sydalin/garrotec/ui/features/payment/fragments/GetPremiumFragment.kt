/*
 * Shows the subscription plans fetched from the server, prices them with Google Play subscription
 * details, and runs a purchase through Play billing or a separate payment activity. onViewCreated
 * resolves a country code and requests plans through the activity-scoped GetPremiumViewModel. A
 * successful plans response creates or fetches personalized offers, and every path then ends in
 * checkGoogleSubscriptions. That method queries Play SKU details, and buildPremiumPlans turns the
 * result into cards in the RecyclerView. Purchases arrive through onPurchasesUpdated or the
 * onResume query; they are acknowledged and registered with the server, and the registration
 * result drives the success or failure overlay, with paymentPlanProducts, mSelectedPremiumPlan and
 * the companion flag shared along the way.
 */
package com.sydalin.garrotec.ui.features.payment.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase

import com.google.firebase.analytics.FirebaseAnalytics
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.payment.ConvertCurrencyResponse
import com.sydalin.garrotec.data.network.payment.PaymentPlansProduct
import com.sydalin.garrotec.data.network.payment.PaymentPlansRequest
import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.data.network.payment.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.payment.PlanFeatures
import com.sydalin.garrotec.domain.model.payment.PremiumPlan
import com.sydalin.garrotec.domain.model.subscription.PersonalizedOfferModel
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.api.BranchApi
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CreateSubscriptionBody
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.GenericPaymentResponse
import com.sydalin.garrotec.legacy.internal.MyBranchLinkProps
import com.sydalin.garrotec.legacy.payment.PaymentSelectActivity
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.payment.adapters.PaymentPlanAdapter
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.CurrencyType
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import kotlinx.android.synthetic.main.fragment_get_premium.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implements PurchasesUpdatedListener so Play billing results reach onPurchasesUpdated;
 * initBillingClient registers this fragment with setListener(this).
 */
class GetPremiumFragment : Fragment(), PurchasesUpdatedListener {
    /**
     * Cleared and refilled by every buildPremiumPlans call; it holds the cards last sent to the
     * adapter.
     */
    private val premiumPlans = arrayListOf<PremiumPlan>()
    /**
     * Holds the server products from the latest successful plans response. applyPersonalizedOffer
     * replaces entries in place, and buildPremiumPlans writes Play prices onto the same product
     * objects.
     */
    private var paymentPlanProducts = mutableListOf<PaymentPlansProduct>()
    /**
     * Both view models are scoped to the host activity, so their LiveData and requests are shared
     * with it.
     */
    private val viewModel by activityViewModels<GetPremiumViewModel>()
    private val homeScreenViewModel by activityViewModels<HomeScreenViewModel>()
    /**
     * Set true only in onActivityResult. Both result overlays show nothing while it is false, so a
     * purchase made straight through Play gets no overlay.
     */
    private var returnedFromPayment = false
    /**
     * Starts true and the server response can override it. It picks PaymentStateActivity (true) or
     * PaymentSelectActivity (false) for plans that are not paid through Google Play.
     */
    private var paymentStateEnabled = true
    /**
     * Taken from the registration response so that onConversionResult can log the same token after
     * the currency conversion returns.
     */
    private var purchaseToken = ""
    /**
     * The offer fields come from the host activity's intent extras. A non-empty originalPlan makes
     * onPlansState create an offer instead of only fetching existing ones.
     */
    private var originalPlan = ""
    private var offerPlan = ""
    private var offerCopy = ""
    /**
     * Stays -1 when the intent has no expiry_date extra.
     */
    private var expiryDate = -1

    /**
     * Routes a card tap from the adapter to onPayClicked.
     */
    private val premiumPlanClickListener = object : PaymentPlanAdapter.PremiumPlanClickListener {
        override fun onPlanSelected(model: PremiumPlan) {
            onPayClicked(model)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_get_premium, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // expiry_date is read as a string and parsed, so it must hold an integer or toInt()
        // throws; a missing key falls back to "-1".
        var bundle = activity?.intent?.extras
        if (bundle != null) {
            originalPlan = bundle.getString("original_plan", "")
            offerPlan = bundle.getString("offer_plan", "")
            offerCopy = bundle.getString("offer_copy", "")
            expiryDate = bundle.getString("expiry_date", "-1").toInt()
        }
        Timber.d("GetPremiumFragment :=> originalPlan: %s", originalPlan)
        Timber.d("GetPremiumFragment :=> offerPlan: %s", offerPlan)
        Timber.d("GetPremiumFragment :=> offerCopy: %s", offerCopy)
        Timber.d("GetPremiumFragment :=> expiryDate: %s", expiryDate.toString())
        // Two loaders: this one carries a message and covers plan loading (shown by
        // showLoadingState, dismissed by showPlansContent), while fullScreenLoading covers
        // purchase registration. Both must exist before showLoadingState and any observer callback
        // uses them.
        fullScreenPlanLoading = FullScreenLoading(
            requireActivity() as AppCompatActivity,
            getString(R.string.loading_your_plans)
        )
        fullScreenLoading = FullScreenLoading(requireActivity() as AppCompatActivity, null)
        rvPaymentPlans.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        // The adapter starts empty; updatePlans later hands it the built cards.
        val paymentPlanList = arrayListOf<PremiumPlan>()
        rvPaymentPlans.adapter =
            PaymentPlanAdapter(paymentPlanList, premiumPlanClickListener)
        // Registered before detectCountryAndLoadPlans so that, when detection falls back to
        // fetchCountryCode, the emitted code still leads to requestPaymentPlans.
        observeHomeScreen()
        detectCountryAndLoadPlans()
        showLoadingState()
        // The billing client is built before the plan observers are registered, because their
        // chain ends in querySkuDetails, which uses billingClient.
        initBillingClient()
        observePlansRegistration()
        setClickListeners()
        observeSubscriptionPlans()
        observePersonalizedOffers()
        observeSubscriptionRefresh()
        observeOffers()
        // Pads the content below the status bar and keeps the plan list at least half the screen
        // height.
        activity?.let {
            clContent.setPadding(0, Utils.getStatusBarHeight(it).toInt(), 0, 0)
            rvPaymentPlans.minimumHeight = ViewUtils.getScreenHeight(context) / 2
        }
    }

    /**
     * Turns each server product into a card. A product whose playstorePlan equals a returned SKU
     * takes Play's price, currency and SkuDetails; the others keep the server's amounts. Example:
     * products A (playstorePlan "x") and B (no SKU returned) give A Play's price and B the server
     * price. This runs from the SKU query callback, so the cards reach the UI through
     * updatePlansOnMainThread.
     */
    private fun buildPremiumPlans(
        products: List<PaymentPlansProduct>,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        premiumPlans.clear()

        for (plan in products) {
            val features: MutableList<PlanFeatures> = mutableListOf<PlanFeatures>()
            plan.features?.forEach { feature ->
                // Features without an image or a description are skipped.
                val imageUrl = feature.s3ImageUrl ?: return@forEach
                val description = feature.description ?: return@forEach
                features.add(PlanFeatures(imageUrl, description))
            }
            // With no SKU match, details stays "" and skuDetails stays null, so the card has no
            // googlePlaySKU and startPurchaseFlow launches no billing flow for it.
            var details = ""
            var skuDetails: SkuDetails? = null
            skuDetailsList?.forEach { skuDetailItem ->
                if (plan.playstorePlan == skuDetailItem.sku) {
                    // Play reports prices in micros (price × 1,000,000), e.g. 1,990,000 micros
                    // becomes 1.99. Only products whose Play plan matches a returned SKU take
                    // Play's price and currency; the others keep the server's values.
                    plan.totalAmount = skuDetailItem.priceAmountMicros / 1000000f
                    plan.currencyCode = skuDetailItem.priceCurrencyCode
                    // Currency.getInstance throws IllegalArgumentException for a code that is not
                    // an ISO 4217 currency.
                    val symbol = Currency.getInstance(plan.currencyCode).symbol
                    plan.currencySymbol = symbol ?: plan.currencyCode
                    Timber.d("Plan currency symbol => " + plan.currencySymbol)

                    val formatter = NumberFormat.getInstance()
                    formatter.maximumFractionDigits = 2
                    // Rounds the monthly price to at most two fraction digits by formatting and
                    // parsing back in the same default locale, e.g. 1199 over 12 months gives
                    // 99.9166…, formatted "99.92", parsed to 99.92. The month count must not be
                    // null once a SKU matches, or `!!` throws.
                    plan.monthlyAmount =
                        formatter
                            .parse(formatter.format((skuDetailItem.priceAmountMicros / 1000000f / plan.numMonth!!)))
                            ?.toFloat()
                    details = skuDetailItem.type
                    skuDetails = skuDetailItem
                }
            }

            // Price strings are the currency symbol placed in front of formatPrice's output for
            // the monthly and the total amount.
            premiumPlans.add(
                PremiumPlan(
                    plan.subtitle,
                    plan.recommended,
                    plan.productImage,
                    plan.currencySymbol + com.sydalin.garrotec.ui.Utils.formatPrice(plan.monthlyAmount),
                    plan.billingFrequency,
                    plan.billingFrequencyText,
                    plan.description,
                    plan.currencySymbol + com.sydalin.garrotec.ui.Utils.formatPrice(plan.totalAmount),
                    plan.boldDesc,
                    features,
                    plan.razorpaySubscriptionPlan,
                    plan.uid,
                    plan.currencySymbol,
                    plan.currencyCode,
                    details,
                    skuDetails,
                    plan.totalAmount.toDouble(),
                    plan.paymentMethod,
                    plan.showWaitlist,
                    plan.isInWaitlist,
                    plan.title,
                    plan.offerDescription,
                    plan.percentDiscountFromOrgPlan?.toFloat(),
                    plan.numMonth
                )
            )
        }

        updatePlansOnMainThread(premiumPlans)
    }

    /**
     * Always dismisses the purchase loader. The failure overlay appears only after a return from
     * PaymentSelectActivity and while the overlay view exists; Retry hides it and Back finishes
     * the activity.
     */
    private fun showPaymentFailure() {
        fullScreenLoading.dismiss()
        if (returnedFromPayment) {
            if (paymentResultView == null) return
            paymentResultView?.visibility = View.VISIBLE
            // Swallows clicks so they do not reach the views below
            paymentResultView?.setOnClickListener { }
            retryLayout?.visibility = View.VISIBLE
            animationFailed?.visibility = View.VISIBLE
            animationSuccess?.visibility = View.GONE
            paymentSuccess?.visibility = View.GONE
            tvRetryNow?.setOnClickListener { hidePaymentResult() }
            btnBackToGarrotecStroke?.setOnClickListener { requireActivity().finish() }
            btnContactSupport?.setOnClickListener {
                Utils.openContactSupport(
                    activity,
                    btnContactSupport
                )
            }
        }
    }

    private fun hideCouponPopup() {
        popupCouponCode.visibility = View.GONE
    }

    /**
     * Shows the coupon row only when the response allows coupons and never hides it here. This
     * relies on mPaymentPlansResponse having been set by onPlansState first, or the lateinit
     * access throws.
     */
    private fun showPlansContent() {
        if (mPaymentPlansResponse.data?.couponAllowed == true) {
            linearLayoutCouponCode.visibility = View.VISIBLE
        }
        linearLayoutPrivacyPolicy.visibility = View.VISIBLE
        fullScreenPlanLoading.dismiss()
    }


    /**
     * Resolves the country once per process through GarrotecApplication.currentCountryCode. With a
     * SIM the network ISO code is uppercased, e.g. "in" becomes "IN". Without a SIM, or on any
     * exception, it falls back to the picker's selected code or "". An empty result asks
     * homeScreenViewModel for the code, and its observer then requests the plans.
     */
    private fun detectCountryAndLoadPlans() {
        if (GarrotecApplication.currentCountryCode.isNullOrEmpty()) {
            val tm = GarrotecApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                val networkCountry = tm.networkCountryIso.uppercase()
                if (tm.simState != TelephonyManager.SIM_STATE_ABSENT) {
                    GarrotecApplication.currentCountryCode = networkCountry
                } else {
                    GarrotecApplication.currentCountryCode = (countryCodeEvaluator?.selectedCountryNameCode ?: "")
                }
            } catch (e: Exception) {
                GarrotecApplication.currentCountryCode = (countryCodeEvaluator?.selectedCountryNameCode ?: "")
            }
            Timber.d("COUNTRY_CODE_RESET :=> " + GarrotecApplication.currentCountryCode)
        }
        // Checked again after detection, since every fallback above can still leave the code
        // empty.
        if (!GarrotecApplication.currentCountryCode.isNullOrEmpty()) {
            requestPaymentPlans()
        } else {
            homeScreenViewModel.fetchCountryCode()
        }
    }

    /**
     * Unlike the failure overlay, this one touches the views without null checks. It does nothing
     * unless returnedFromPayment is set.
     */
    private fun showPaymentSuccess() {
        if (returnedFromPayment) {
            paymentResultView.visibility = View.VISIBLE
            // Swallows clicks so they do not reach the views below
            paymentResultView.setOnClickListener { }
            paymentSuccess.visibility = View.VISIBLE
            animationSuccess.visibility = View.VISIBLE
            retryLayout.visibility = View.GONE
            animationFailed.visibility = View.GONE
            btnBackToGarrotecFinish.setOnClickListener { requireActivity().finish() }
        }
    }

    /**
     * Launches the Play flow only when the card carries SkuDetails; the result arrives later in
     * onPurchasesUpdated. The checkout analytics for Firebase and Branch are logged either way.
     */
    private fun startPurchaseFlow(selectedPremiumPlan: PremiumPlan) {
        selectedPremiumPlan.googlePlaySKU?.let {
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(it)
                .build()
            val responseCode = billingClient.launchBillingFlow(requireActivity(), flowParams).responseCode
            Timber.d("startPurchaseActivity :=> responseCode: " + responseCode)
        }

        // Sets an app-wide flow marker that other code can read.
        GarrotecApplication.currentFlow = "payment_flow"
        Timber.d("Select payment plan: " + selectedPremiumPlan)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.CURRENCY, selectedPremiumPlan.currencyCode)
        params.putDouble(FirebaseAnalytics.Param.VALUE, selectedPremiumPlan.planTotalPriceValue)
        params.putString("itemId", selectedPremiumPlan.uid)
        FirebaseAnalytics.getInstance(GarrotecApplication.appContext)
            .logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)
        val branchEvent = MyBranchLinkProps()
        branchEvent.title = "Start checkout"
        branchEvent.contentDesc = "Starting checkout"
        branchEvent.channel = "android"
        branchEvent.canonicalIdentifier = "start-checkout/" + selectedPremiumPlan.googlePlaySKU
        // CurrencyType.valueOf throws IllegalArgumentException when the currency code is not one
        // of its enum names.
        branchEvent.currency = selectedPremiumPlan.currencyCode?.let { CurrencyType.valueOf(it) }
        branchEvent.price = selectedPremiumPlan.planTotalPriceValue.toDouble()
        branchEvent.sku = selectedPremiumPlan.googlePlaySKU?.sku
        BranchApi.logEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE, branchEvent)
    }

    private fun observeSubscriptionPlans() {
        viewModel.paymentPlans.observe(viewLifecycleOwner) { state -> onPlansState(state) }
    }

    /**
     * On Success with messageCode 200 it stores the products, titles and flags, then creates a
     * personalized offer when the intent gave original_plan, or fetches existing offers. Both lead
     * on to checkGoogleSubscriptions. A non-200 response is only logged and the plan loader stays
     * up. An Error state is logged under code 404 whatever its cause.
     */
    private fun onPlansState(state: DataState<*>) {
        if (state is DataState.Success<*>) {
            mPaymentPlansResponse = state.data as PaymentPlansResponse
            if (mPaymentPlansResponse.messageCode != 200) {
                AnalyticsUtils.logEventPlansFetchFailed(mPaymentPlansResponse.messageCode, mPaymentPlansResponse.message)
            } else {
                val data = mPaymentPlansResponse.data
                data?.mentorExperimentTrack?.let {
                    // Persists the server's experiment tag when present; sharedPreferences must be
                    // non-null or `!!` throws.
                    GarrotecApplication.sharedPreferences!!
                        .edit()
                        .putString("clever_tap_mentor_tag", it)
                        .apply()
                }
                // A 200 response must carry data, or `!!` throws; its products list is cast to
                // MutableList so applyPersonalizedOffer can replace entries.
                paymentPlanProducts = data!!.products as MutableList<PaymentPlansProduct>
                tvPremiumPlanTitle?.text = data.premiumPlanTitle
                tvFreePlanTitle?.text = data.freePlanTitle
                Timber.d("subscribeToViewModel :=> %s", mPaymentPlansResponse.toString())
                data.paymentStateEnabled?.let { enabled->
                    paymentStateEnabled = enabled
                }

                // A missing or false couponAllowed makes the row INVISIBLE, which keeps its space
                // in the layout, unlike the GONE set in showLoadingState.
                data.couponAllowed?.let { available ->
                    linearLayoutCouponCode.visibility = if (available) View.VISIBLE else View.INVISIBLE
                } ?: run { linearLayoutCouponCode.visibility = View.INVISIBLE  }

                if (originalPlan.isNotEmpty()) {
                    viewModel.createPersonalizedOffer(originalPlan, offerPlan, offerCopy, expiryDate)
                } else {
                    viewModel.fetchPersonalizedOffers()
                }
            }
        } else if (state is DataState.Error) {
            AnalyticsUtils.logEventPlansFetchFailed(404, state.exception.message)
        }
    }

    private fun observePlansRegistration() {
        viewModel.subscriptionRegistration.observe(viewLifecycleOwner) { state -> onSubscriptionRegistered(state) }
    }

    /**
     * Handles each registerSubscription result. On 200 it refreshes the subscription status. When
     * purchaseFlowStarted is set, it clears the flag so purchase analytics are logged once per
     * flow, then logs the charge. INR is logged directly and shows success. Any other currency
     * goes through convertCurrency first, and onConversionResult finishes the work. A non-200
     * response or any state other than Success counts as failure.
     */
    private fun onSubscriptionRegistered(state: DataState<*>) {
        Timber.d("subscribeToViewModelSubscriptionRegistration :=> just_response: %s", state)
        if (state is DataState.Success<*>) {
            val paymentResponse = state.data as GenericPaymentResponse
            if (paymentResponse.messageCode == 200) {
                Timber.d("subscribeToViewModelSubscriptionRegistration :=> %s", state.toString())
                if (requireActivity() == null) {
                    GarrotecApplication.sharedPreferences!!
                        .edit()
                        .putString(
                            "active_plan_title",
                            mSelectedPremiumPlan.offerDescription
                        )
                        .apply()
                } else {
                    Utils.refreshSubscriptionStatus(requireActivity(), null)
                }
                // The flag lives in the companion object, so every instance sees it; it is set in
                // onPayClicked.
                if (purchaseFlowStarted) {
                    purchaseFlowStarted = false
                    Utils.logUserEvent("purchased_subscription", AnalyticsUtils.selectedPlan.planTitle)
                    AnalyticsUtils.logEventSubscriptionPurchased(AnalyticsUtils.selectedPlan.planTitle,
                        "subscription", AnalyticsUtils.selectedPlan.uid.toString(), AnalyticsUtils.selectedPlan.planTotalPriceValue,
                        AnalyticsUtils.selectedPlan.currencyCode, GarrotecApplication.currentCountryCode, "googleplay", paymentResponse.purchaseToken)

                    purchaseToken = paymentResponse.purchaseToken
                    // Example: a plan in "USD" takes the else branch and waits for the converted
                    // amount before logging and showing success.
                    if (AnalyticsUtils.selectedPlan.currencyCode == "INR"){
                        AnalyticsUtils.logEventChargedToCleverTap(AnalyticsUtils.selectedPlan.planTitle,
                            "subscription", AnalyticsUtils.selectedPlan.uid!!, AnalyticsUtils.selectedPlan.planTotalPriceValue,
                            AnalyticsUtils.selectedPlan.currencyCode, GarrotecApplication.currentCountryCode, "googleplay", purchaseToken)
                        fullScreenLoading.dismiss()
                        showPaymentSuccess()
                    }
                    else {
                        Timber.d("LOG_TO_CLEVER_TAP :=> conversion API called")
                        observeConversion()
                        viewModel.convertCurrency(AnalyticsUtils.selectedPlan.planTotalPriceValue, AnalyticsUtils.selectedPlan.currencyCode)
                    }
                }
            } else {
                // The response's text is passed in the token slot, so it gets logged with the
                // failure event.
                onPaymentFailed(state.data.toString(), paymentResponse.messageCode)
            }
        } else {
            onPaymentFailed("null_response", null)
        }
    }

    private fun observeConversion(){
        viewModel.currencyConversion.observe(viewLifecycleOwner) { state -> onConversionResult(state) }
    }

    /**
     * Only Success is handled: it logs the converted amount and currency with the stored
     * purchaseToken, then shows success. Any other state leaves the purchase loader showing. The
     * response's amount must be non-null or `!!` throws.
     */
    private fun onConversionResult(state: DataState<*>) {
        Timber.d("LOG_TO_CLEVER_TAP :=> conversion API result")
        if (state is DataState.Success<*>) {
            Timber.d("LOG_TO_CLEVER_TAP :=> conversion API Success")
            AnalyticsUtils.logEventChargedToCleverTap(AnalyticsUtils.selectedPlan.planTitle,
                "subscription", AnalyticsUtils.selectedPlan.uid!!, (state.data as ConvertCurrencyResponse).amount!!,
                (state.data as ConvertCurrencyResponse).currency, GarrotecApplication.currentCountryCode, "googleplay", purchaseToken)
            fullScreenLoading.dismiss()
            showPaymentSuccess()
        }
    }

    /**
     * The emitted value is not read; the request uses GarrotecApplication.currentCountryCode.
     */
    private fun onHomeScreenState(state: String) {
        requestPaymentPlans()
    }

    private fun observeHomeScreen() {
        homeScreenViewModel.countryCode.observe(viewLifecycleOwner) { state -> onHomeScreenState(state) }
    }

    /**
     * Every resume queries owned subscriptions and sends them through handlePurchases, so
     * purchases made while away from this screen are acknowledged and registered again. The
     * billing result code is ignored. This relies on billingClient having been built in
     * onViewCreated, which runs first.
     */
    override fun onResume() {
        super.onResume()
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, purchasesList ->
            handlePurchases(purchasesList)
        }
    }

    private fun observeSubscriptionRefresh() {
        viewModel.personalizedOfferCreation.observe(viewLifecycleOwner) { state -> onRefreshState(state) }
    }

    /**
     * A created offer is only visible after this refetch, which then flows into onOffersState.
     */
    private fun onRefreshState(state: DataState<*>) {
        if (state is DataState.Success<*>) {
            viewModel.fetchPersonalizedOffers()
        }
    }

    private fun observeOffers() {
        viewModel.personalizedOffers.observe(viewLifecycleOwner) { state -> onOffersState(state) }
    }

    /**
     * The data is cast unchecked to a list of offers.
     */
    private fun onOffersState(state: DataState<*>) {
        if (state is DataState.Success<*>) {
            handlePersonalizedOffers(state.data as List<PersonalizedOfferModel>)
        }
    }

    private fun observePersonalizedOffers() {
        viewModel.personalizedOfferPlans.observe(viewLifecycleOwner) { state -> onPersonalizedOfferState(state) }
    }

    private fun onPersonalizedOfferState(state: DataState<*>) {
        if (state is DataState.Success<*>) {
            applyPersonalizedOffer(state.data as PaymentPlansResponse)
        }
    }

    private fun openPrivacyPolicy() {
        Utils.openUrl(
            activity,
            RemoteConfigRepoImpl.getInstance().getString("privacy_policy_url")
        )
    }

    /**
     * Set on each card tap and read by onActivityResult and the registration handler; reading it
     * before any tap throws because it is lateinit.
     */
    private lateinit var mSelectedPremiumPlan: PremiumPlan

    /**
     * Picks one of three routes. A google_play plan sets purchaseFlowStarted and opens Play
     * billing at once. Other plans open PaymentStateActivity without waiting for a result when
     * paymentStateEnabled is true. Otherwise they open PaymentSelectActivity for a result, and a
     * RESULT_OK there continues into the Play flow through onActivityResult.
     */
    private fun onPayClicked(selectedPremiumPlan: PremiumPlan) {
        Timber.d("onTapPay :=> " + selectedPremiumPlan.planTitle)
        mSelectedPremiumPlan = selectedPremiumPlan
        AnalyticsUtils.logEventPlanSelected(selectedPremiumPlan)
        if (selectedPremiumPlan.paymentMethod == "google_play") {
            AnalyticsUtils.logEventCheckoutStarted(
                "googleplay",
                selectedPremiumPlan.planTitle,
                selectedPremiumPlan.uid,
                selectedPremiumPlan.currencyCode
            )
            purchaseFlowStarted = true
            startPurchaseFlow(selectedPremiumPlan)
        } else {
            if(paymentStateEnabled) {
                openPaymentState(selectedPremiumPlan)
            } else {
                purchaseFlowStarted = true
                val intent = Intent(GarrotecApplication.appContext, PaymentSelectActivity::class.java)
                intent.putExtra("launched_get_premium_from", GetPremiumActivity.getLaunchedFrom())
                intent.putExtra("plan_id", selectedPremiumPlan.razorpaySubscriptionPlanId)
                intent.putExtra("purchase_id", selectedPremiumPlan.uid)
                intent.putExtra("brief_description", selectedPremiumPlan.offerDescription)
                // The coupon is forwarded only when the user has submitted one.
                couponCode?.let { intent.putExtra("coupon", it) }
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent, 100)
            }
        }
    }

    private fun openTermsAndConditions() {
        Utils.openUrl(activity, RemoteConfigRepoImpl.getInstance().getString("tnc_url"))
    }

    /**
     * Logs the backed-off event and the failure analytics, then shows the failure overlay, which
     * appears only when returnedFromPayment is set.
     */
    private fun onPaymentFailed(purchaseToken: String, errorCode: Int?) {
        Utils.logUserEvent("user_payment_backed_off", purchaseToken)

        AnalyticsUtils.logEventPaymentFailed("subscription", errorCode.toString(), purchaseToken, "googleplay", AnalyticsUtils.selectedPlan.uid)

        showPaymentFailure()
    }

    /**
     * Holds the last submitted coupon; it stays set until another is submitted.
     */
    private var couponCode: String?= null

    private lateinit var fullScreenLoading: FullScreenLoading

    private lateinit var billingClient: BillingClient

    private lateinit var mPaymentPlansResponse: PaymentPlansResponse

    companion object {
        @JvmField
        var purchaseFlowStarted = false
    }

    /**
     * Builds a subscription-type SKU query for the given ids. The results come back through the
     * callback, which builds the cards only while the fragment still has a context, so a detached
     * fragment skips the UI work.
     */
    private suspend fun querySkuDetails(
        skuList: ArrayList<String>,
        products: List<PaymentPlansProduct>
    ) {
        Timber.d("IN_APP_PRODUCTS :=> skuList: " + skuList)
        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        }
        withContext(Dispatchers.IO) {
            billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                Timber.d("IN_APP_PRODUCTS :=> debugMessage: " + billingResult.debugMessage)
                Timber.d("IN_APP_PRODUCTS :=> responseCode: " + billingResult.responseCode)
                Timber.d("IN_APP_PRODUCTS :=> " + skuDetailsList)
                Log.i("IN_APP_PRODUCTS: ", skuDetailsList.toString())
                context?.let { buildPremiumPlans(products, skuDetailsList) }
            }
        }
    }

    /**
     * Registers each purchase with the server separately, so n purchases give n registration
     * results in onSubscriptionRegistered. The loader is shown only for a non-empty list. The
     * isAdded guard matters because billing callbacks and onResume can call this when the fragment
     * is not attached.
     */
    private fun launchSubscriptionRegistration(purchases: List<Purchase>) {
        if (!isAdded) return
        purchases.let { registrationPostSubscription ->
            Timber.d(
                "subscribeToViewModelSubscriptionRegistration :=> registrationPostSubscription: %s",
                registrationPostSubscription.toString()
            )
            if (registrationPostSubscription.isNotEmpty())
                fullScreenLoading.show()
            for (purchase in purchases) {
                // The user's id goes in the uid field, with the purchase token and the purchased
                // product (a subscription purchase carries one).
                val purchasedSubscriptionData = CreateSubscriptionBody(
                    FirebaseUserAuth.getInstance().userId,
                    purchase.purchaseToken,
                    purchase.products.firstOrNull() ?: ""
                )
                viewModel.registerSubscription(purchasedSubscriptionData)
            }
        }
    }

    /**
     * Tapping the popup's background or Discard hides the coupon popup; Submit hands the entered
     * code to onCouponSubmit.
     */
    private fun setClickListeners() {
        ivBackGetPremiumFragment.setOnClickListener {
            (activity as GetPremiumActivity?)?.onBackPressed()
        }
        linearLayoutCouponCode.setOnClickListener { showCouponPopup() }
        popupCouponCode.setOnClickListener { hideCouponPopup() }
        btDiscard.setOnClickListener { hideCouponPopup() }
        btnSubmitCouponCode.setOnClickListener { onCouponSubmit() }
        tvTerms.setOnClickListener { openTermsAndConditions() }
        tvPolicy.setOnClickListener { openPrivacyPolicy() }
    }

    /**
     * Any non-empty text counts, including spaces. It is stored for later intents, logged, and
     * sent as a plan request; empty input only shows a toast.
     */
    private fun onCouponSubmit() {
        if (etCouponCode.text.toString().isNotEmpty()) {
            couponCode = etCouponCode.text.toString()
            AnalyticsUtils.logEventCouponSubmitted(couponCode)
            requestPlansWithCoupon(etCouponCode.text.toString())
        } else {
            ViewUtils.showToast(
                activity,
                getString(R.string.enter_vaild_coupon_code),
                250
            )
        }
    }

    private fun hidePaymentResult() {
        paymentResultView.visibility = View.GONE
    }

    /**
     * Only RESULT_OK for request 100 continues. It marks returnedFromPayment so the result
     * overlays can appear, then starts the Play flow for the plan chosen before.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            returnedFromPayment = true
            startPurchaseFlow(mSelectedPremiumPlan)
        }
    }

    /**
     * The as? cast makes this a no-op when the adapter is not a PaymentPlanAdapter.
     */
    private fun updatePlans(premiumPlans: List<PremiumPlan>) {
        (rvPaymentPlans.adapter as? PaymentPlanAdapter)?.updatePlans(premiumPlans)
    }

    /**
     * enablePendingPurchases is required by the Play Billing builder; without it build() throws.
     * connectBilling starts the connection right away.
     */
    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(GarrotecApplication.appContext)
            .setListener(this).enablePendingPurchases().build()
        connectBilling()
    }

    /**
     * An OK result with a purchase list goes on to acknowledgement and registration. User
     * cancellation and every other result show the failure overlay.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchase: List<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            handlePurchases(purchase)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            showPaymentFailure()
        } else {
            showPaymentFailure()
        }
    }

    private lateinit var fullScreenPlanLoading: FullScreenLoading

    /**
     * Acknowledges only purchases in the PURCHASED state that are not yet acknowledged; pending
     * purchases are skipped. The result is only logged.
     */
    private suspend fun acknowledgePurchases(purchases: List<Purchase>?) {
        purchases?.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!it.isAcknowledged) {
                    val ackPurchaseResult = withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(it.purchaseToken).build()
                        )
                    }
                    Timber.d("Acknowledgement result: " + ackPurchaseResult.debugMessage + "++++++" + ackPurchaseResult.responseCode)
                }
            }
        }
    }

    private fun showCouponPopup() {
        AnalyticsUtils.logEventCouponPopupOpened()
        popupCouponCode.visibility = View.VISIBLE
    }

    /**
     * Each offer triggers its own plan fetch. Every result then runs applyPersonalizedOffer and
     * checkGoogleSubscriptions, so n offers rebuild the card list n times. With no offers, the
     * server products go straight to the SKU query.
     */
    private fun handlePersonalizedOffers(personalizedOffers: List<PersonalizedOfferModel>?) {
        if (personalizedOffers != null && personalizedOffers.isNotEmpty()) {
            for (personalizedOffer in personalizedOffers) {
                viewModel.fetchPersonalizedOfferPlan(personalizedOffer)
            }
        } else {
            checkGoogleSubscriptions(paymentPlanProducts)
        }
    }

    /**
     * Hides the coupon and policy rows until showPlansContent restores them.
     */
    private fun showLoadingState() {
        linearLayoutCouponCode.visibility = View.GONE
        linearLayoutPrivacyPolicy.visibility = View.GONE
        fullScreenPlanLoading.show()
    }

    /**
     * Collects the playstorePlan ids of google_play and razorpay products, skipping null ids.
     * Example: google_play "a", razorpay "b" and another method "c" give ["a", "b"]. The query
     * runs in the activity-scoped ViewModel's scope on the main dispatcher.
     */
    private fun checkGoogleSubscriptions(products: List<PaymentPlansProduct>) {
        val skuList = arrayListOf<String>()
        products.forEach { items ->
            if (items.paymentMethod == "google_play" || items.paymentMethod == "razorpay") {
                items.playstorePlan?.let { productId -> skuList.add(productId) }
            }

        }
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            querySkuDetails(skuList, products)
        }
    }

    /**
     * The SKU callback can arrive off the main thread, so the adapter and views are updated
     * through runOnUiThread.
     */
    private fun updatePlansOnMainThread(premiumPlans: List<PremiumPlan>) {
        requireActivity().runOnUiThread {
            AnalyticsUtils.logEventPlansShown()
            updatePlans(premiumPlans)
            showPlansContent()
        }
    }

    /**
     * The setup result is only logged. A lost connection calls this again, which starts a new
     * connection with a new listener.
     */
    private fun connectBilling() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Timber.d("IN_APP_PRODUCTS :=> onBillingSetupFinished")
                }
            }

            override fun onBillingServiceDisconnected() {
                /** Reconnect when the billing service connection is lost*/
                connectBilling()
            }
        })
    }

    /**
     * Acknowledgement runs in a separate background coroutine, and registration starts at the same
     * moment without waiting for it.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        GlobalScope.launch(Dispatchers.IO) {
            acknowledgePurchases(purchases)
        }
        launchSubscriptionRegistration(purchases)
    }

    /**
     * Treats the first product of the offer response as the offer. The offer is valid while the
     * current time in seconds does not pass expiryDate, e.g. now 1000 against expiry 999 is
     * expired. An expired offer or a missing product leaves the list unchanged, but the SKU query
     * still runs. A null expiryDate throws at `!!`.
     */
    private fun applyPersonalizedOffer(response: PaymentPlansResponse) {
        // i tracks the index of plansProduct, so the swap writes into the matching position.
        var i = 0
        val personalizedPlan = response.data?.products?.get(0)
        val personalizedPlanId = response.data?.personalizedOffer?.originalPlan
        val validText = "Valid only till "
        var validTill = response.data?.personalizedOffer?.offerCopy
        val validTillTimeStamp = response.data?.personalizedOffer?.expiryDate
        val currentTimeStamp = System.currentTimeMillis() / 1000
        val isValid = currentTimeStamp <= validTillTimeStamp!!.toInt()

        // With no offer copy from the server, the text falls back to "Valid only till " plus the
        // formatted expiry.
        if (validTill.isNullOrEmpty()) validTill = validText + Utils.formatDate(validTillTimeStamp.toInt())

        if (personalizedPlan != null && isValid) {
            for (plansProduct in paymentPlanProducts) {
                // The product whose uid equals the offer's original plan is swapped for the
                // offer product at the same index. The old price becomes the original amount and the
                // validity text its offer description, so the card shows both.
                if (plansProduct.uid == personalizedPlanId) {
                    paymentPlanProducts[i] = personalizedPlan
                    paymentPlanProducts[i].offerDescription = validTill
                    paymentPlanProducts[i].originalAmountOfOffer = plansProduct.totalAmount
                }
                i++
            }
        }
        checkGoogleSubscriptions(paymentPlanProducts)
    }

    /**
     * Sends the user id, resolved country code and platform; the response arrives at onPlansState.
     */
    private fun requestPaymentPlans() {
        val paymentPlansRequest = PaymentPlansRequest()
        paymentPlansRequest.userId = FirebaseUserAuth.getInstance().userId
        paymentPlansRequest.locale = GarrotecApplication.currentCountryCode
        paymentPlansRequest.platform = "android"
        viewModel.fetchPaymentPlans(paymentPlansRequest)
    }

    /**
     * Hides the popup first, then sends the same request with the coupon code carried in the
     * planUid field.
     */
    private fun requestPlansWithCoupon(couponCode: String) {
        hideCouponPopup()
        val paymentPlansRequest = PaymentPlansRequest()
        paymentPlansRequest.userId = FirebaseUserAuth.getInstance().userId
        paymentPlansRequest.locale = GarrotecApplication.currentCountryCode
        paymentPlansRequest.platform = "android"
        paymentPlansRequest.planUid = couponCode
        viewModel.fetchPaymentPlansWithCoupon(paymentPlansRequest)
    }

    /**
     * Opens PaymentStateActivity without waiting for a result, so returnedFromPayment stays false
     * and no overlay follows from this route.
     */
    private fun openPaymentState(selectedPremiumPlan: PremiumPlan) {
        val intent = Intent(GarrotecApplication.appContext, PaymentStateActivity::class.java)
        intent.putExtra("launched_get_premium_from", GetPremiumActivity.getLaunchedFrom())
        intent.putExtra("selected",
            1
        )
        intent.putExtra("plan_id", selectedPremiumPlan.razorpaySubscriptionPlanId)
        intent.putExtra("purchase_id", selectedPremiumPlan.uid)
        intent.putExtra("brief_description", selectedPremiumPlan.offerDescription)
        couponCode?.let { intent.putExtra("coupon", it) }
        startActivity(intent)
    }
}
