/*
 * Runs the last step of a premium purchase. It reads the chosen option from the launch intent and
 * asks the payment API to create a Razorpay order, a Razorpay subscription or a Paytm transaction.
 * It then opens the matching checkout and checks the result with the backend before showing a
 * success or failure state. Razorpay results come back through the PaymentResultListener methods,
 * and Paytm results through the TransactionManager callback or onActivityResult with request code
 * 100. Setup writes selectedOption, paymentLinkId and paytmToken, the result handlers read them
 * later, and every verification path shares retryCount.
 */
package com.sydalin.garrotec.legacy.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.data.network.payment.ConvertCurrencyResponse;
import com.sydalin.garrotec.data.network.payment.PaytmPaymentDetails;
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionRequest;
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionResponse;
import com.sydalin.garrotec.domain.common.utils.DataState;
import com.sydalin.garrotec.domain.model.payment.Paytm;
import com.sydalin.garrotec.domain.model.payment.PremiumPlan;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.PaymentApiImplDeprecated;
import com.sydalin.garrotec.legacy.data.api.PaymentApiDeprecated;
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayPaymentStatusResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreatePaymentRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreatePaymentResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreateSubscriptionRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreateSubscriptionResponse;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.ui.features.MainTabbedActivity;
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity;
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity;
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

/**
 * PaymentState
 */
@AndroidEntryPoint
public class PaymentStateActivity extends Hilt_PaymentStateActivity implements PaymentResultListener
{
    /**
     * Created in onCreate before processLaunchIntent runs, because showPaymentSuccess and
     * trackConvertedPurchase use it on the success path.
     */
    public GetPremiumViewModel viewModel;
    @BindView(R.id.tvDescription)
    public TextView tvDescription;
    @BindView(R.id.retryLayout)
    public LinearLayout retryLayout;
    @BindView(R.id.btnBackToGarrotecStroke)
    public Button btnBackToGarrotecStroke;
    @BindView(R.id.btnBackToGarrotecFinish)
    public Button btnBackToGarrotecFinish;
    @BindView(R.id.animation_failed)
    public LottieAnimationView animationFailed;
    @BindView(R.id.animation_processing)
    public LottieAnimationView animationProcessing;
    @BindView(R.id.animation_success)
    public LottieAnimationView animationSuccess;
    @BindView(R.id.tvRetryNow)
    public TextView tvRetryNow;
    @BindView(R.id.country_pick)
    public CountryCodePicker countryPick;
    @BindView(R.id.btnContactSupport)
    public Button btnContactSupport;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    /**
     * Set from the subscription id in a successful Paytm payment-details response, and sent as the
     * subscription id on every later verifyPaytmPayment call.
     */
    public String paytmToken;

    /**
     * Passed to Utils.verifyContentLock by unlockContentAndShowSuccess; the implementation there
     * turns onSuccess into the success screen.
     */
    public interface ContentLockPaymentSuccessCallback {
        void onSuccess();
    }
    /**
     * These three strings are compared with the mode argument of startRazorpayCheckout and the
     * platform argument of handlePaymentFailure, so changing a value changes which checkout key is
     * sent or which analytics label is reported.
     */
    public String orderMode = "order";
    public String subscriptionMode = "subscription";
    public String paytmMode = "paytm";

    /**
     * Comes from the "selected" intent extra. The code treats 1 as Razorpay subscription, 2 as
     * Razorpay order and 4 as Paytm; 0 or any other value starts no payment.
     */
    public int selectedOption = 0;

    /**
     * Holds the order's payment link id or the subscription id from the create response, and is
     * later sent as the order or subscription id of the status check.
     */
    public String paymentLinkId = null;
    public String orderKey;
    public String orderSignature;
    /**
     * Incremented before each verification call and compared with 3 after a failure, so the first
     * call plus two delayed retries make three attempts before the failed state.
     */
    public int retryCount = 0;
    public String planType = "";
    public String transactionId = "";
    public String launchedFrom = null;

    /**
     * Asks the backend to confirm a one-time Razorpay payment. When the call raises no error,
     * content is unlocked; otherwise it calls itself again after a one-second delay while
     * retryCount is below 3. Trace with retryCount reset to 0 by onPaymentSuccess: attempt one
     * sets it to 1 and fails, 1 < 3 so it retries; attempt two sets 2 and fails, it retries;
     * attempt three sets 3 and fails, 3 < 3 is false, so showPaymentFailed runs.
     */
    public final void checkOrderPaymentStatus(String paymentId, String orderId,  String paymentTxId) {
        retryCount++;
        PaymentApiImplDeprecated.getInstance().checkRazorPayOneTimePaymentStatus(paymentId, orderId, new PaymentApiDeprecated.CheckRazorPayOneTimePaymentStatusCallback() {
            @Override
            public void onComplete(CheckRazorPayPaymentStatusResponse response, Throwable t) {
                if(t == null)
                {
                    Timber.d("onCheckRazorPayOneTimePaymentStatusResponse :=> %s", response.getMessageCode());
                    unlockContentAndShowSuccess(paymentTxId);
                } else {
                    if(retryCount < 3){
                        // The timer is used only as a one-second delay; onTick does nothing, and
                        // onFinish starts the next attempt with the same arguments.
                        CountDownTimer timer = new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                checkOrderPaymentStatus(paymentId, orderId, paymentTxId);
                            }
                        };
                        timer.start();
                    } else {
                        showPaymentFailed();
                    }
                }
            }
        });
    }

    /**
     * Same retry scheme as checkOrderPaymentStatus, but it calls the subscription status endpoint
     * and also sends the Razorpay payment id to it.
     */
    public final void checkSubscriptionPaymentStatus(String paymentId, String subscriptionId, String paymentTxId) {
        retryCount++;
        PaymentApiImplDeprecated.getInstance().checkRazorPaySubscriptionPaymentStatus(paymentId, subscriptionId, paymentTxId, new PaymentApiDeprecated.CheckRazorPaySubscriptionPaymentStatusCallback() {
            @Override
            public void onResponse(CheckRazorPayPaymentStatusResponse response, Throwable t) {
                if(t == null)
                {
                    Timber.d("onCheckRazorPaySubscriptionPaymentStatusResponse :=> %s", response.getMessageCode());
                    unlockContentAndShowSuccess(paymentTxId);
                } else {
                    if(retryCount < 3) {
                        CountDownTimer timer = new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long l) {
                            }

                            @Override
                            public void onFinish() {
                                checkSubscriptionPaymentStatus(paymentId, subscriptionId, paymentTxId);
                            }
                        };
                        timer.start();
                    } else {
                        showPaymentFailed();
                    }
                }
            }
        });
    }

    /**
     * Sends Paytm transaction data to the backend, together with the signed-in email and the
     * paytmToken saved by onPaytmPaymentDetails. onPaytmSubscriptionResponse handles the answer
     * and may call this method again with the same txnInfo. retryCount is counted here but is not
     * reset on this path.
     */
    public final void verifyPaytmPayment(String txnInfo)
    {
        retryCount++;
        PaytmSubscriptionRequest paytmSubscriptionRequest = new PaytmSubscriptionRequest();
        paytmSubscriptionRequest.setUserId(FirebaseUserAuth.getInstance().getEmail());
        paytmSubscriptionRequest.setSubscriptionId(paytmToken);
        paytmSubscriptionRequest.setData(txnInfo);
        PaymentApiImplDeprecated.getInstance().verifyPaytmSubscription(paytmSubscriptionRequest, (response, t) -> onPaytmSubscriptionResponse(txnInfo, response, t));
    }

    /**
     * Success is shown only after Utils.verifyContentLock calls back onSuccess, so the Razorpay
     * transaction id shown and tracked is the one captured here.
     */
    public final void unlockContentAndShowSuccess(String paymentTxId){
        Utils.verifyContentLock(this, new ContentLockPaymentSuccessCallback() {
            @Override
            public void onSuccess() {
                showPaymentSuccess(paymentTxId);
            }
        });
    }

    /**
     * Builds the Razorpay Checkout options and opens the payment sheet over this activity.
     * paymentMode picks whether paymentId goes under "subscription_id" or "order_id"; a mode that
     * matches neither sends no id. The result arrives through onPaymentSuccess or onPaymentError.
     */
    public void startRazorpayCheckout(String paymentId, String paymentMode)
    {
        Timber.d("startPayment :=> payment_id" + paymentId);
        Timber.d("startPayment :=> mUserEmail" + GarrotecApplication.userEmail);
        Timber.d("startPayment :=> mUserNumber" + GarrotecApplication.userPhone);

        final Activity activity = this;

        final Checkout checkout = new Checkout();

        // apply Razorpay key
        checkout.setKeyID(getString(R.string.razorpay_api_key));

        // set image
        checkout.setImage(R.drawable.ic_garrotec_logo_razorpay_page);

        // initialize json object
        JSONObject options = new JSONObject();

        try {
            options.put("name", "Garrotec");
            // The description shown on the payment sheet is taken directly from the
            // "brief_description" intent extra.
            options.put("description", getIntent().getStringExtra("brief_description"));

            if(subscriptionMode.equals(paymentMode)) {
                options.put("subscription_id", paymentId);
            }

            if(orderMode.equals(paymentMode)) {
                options.put("order_id", paymentId);
            }

            // Prefill fields are added only when the stored email or phone is non-null and
            // non-empty, so the payment sheet is never prefilled with a blank value.
            if (GarrotecApplication.userEmail != null && !"".equals(GarrotecApplication.userEmail))
                options.put("prefill.email", GarrotecApplication.userEmail);
            if (GarrotecApplication.userPhone != null && !"".equals(GarrotecApplication.userPhone))
                options.put("prefill.contact", GarrotecApplication.userPhone);

            options.put("theme.color", "#171623");

            // Enables retries inside the payment sheet, up to the max_count given here, before
            // Razorpay reports an error back to this activity.
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);

            // open payment page
            checkout.open(activity, options);

        } catch (Exception e) {
            // A failure while building the options or opening checkout is only logged, so the
            // screen stays in its current state with no failure shown.
            Timber.d("Error in starting Razorpay Checkout" + e.getMessage());
        }
    }

    /**
     * Starts the flow that selectedOption picks: option 2 creates an order link, option 1 creates
     * a subscription link, and option 4 asks for Paytm payment details. The answers come back
     * asynchronously to the callbacks below and open the matching checkout.
     */
    public final void processLaunchIntent() {
        selectedOption = getIntent().getIntExtra("selected", 0);
        Timber.d("onRenewSubscription =:> selectedOption: %s", selectedOption);
        Timber.d("onRenewSubscription =:> purchase_id: %s",getIntent().getStringExtra("purchase_id"));
        Timber.d("onRenewSubscription =:> plan_id: %s",getIntent().getStringExtra("plan_id"));

        if(selectedOption == 2){

            // Only the order branch checks AnalyticsUtils.selectedPlan for null before tracking;
            // the subscription and Paytm branches read it directly.
            if(AnalyticsUtils.selectedPlan!=null) {
                AnalyticsUtils.trackCheckoutStarted("razorpay",AnalyticsUtils.selectedPlan.getPlanTitle(), AnalyticsUtils.selectedPlan.getUid(), AnalyticsUtils.selectedPlan.getCurrencyCode());
            }

            Timber.d("Creating order link");

            CreatePaymentRequest createPaymentRequest = new CreatePaymentRequest();
            createPaymentRequest.setEmail(GarrotecApplication.userEmail);
            createPaymentRequest.setPhoneNumber(GarrotecApplication.userPhone);
            createPaymentRequest.setPlatform("android");
            createPaymentRequest.setPlanId(getIntent().getStringExtra("purchase_id"));

            // The coupon is kept in GarrotecApplication.activeCoupon as well as on the request.
            // Success and failure both clear it later.
            if(getIntent().getStringExtra("coupon") != null) {
                GarrotecApplication.activeCoupon = getIntent().getStringExtra("coupon");
                createPaymentRequest.setCouponId(getIntent().getStringExtra("coupon"));
            }

            createPaymentRequest.setUserId(FirebaseUserAuth.getInstance().getEmail());

            PaymentApiImplDeprecated.getInstance().createOrderLink(createPaymentRequest, new PaymentApiDeprecated.GerOrderLinkCallBack() {
                @Override
                public void onResponse(CreatePaymentResponse response, Throwable t) {
                    // A null response is only logged. Any message code other than 200 matches the
                    // empty cases and does nothing, so the user stays on this screen.
                    if(response != null)
                    {
                        if(response.getMessageCode() != null)
                        {
                            switch (response.getMessageCode())
                            {
                                case 200:
                                    // The status check uses the payment link id, while the
                                    // checkout sheet is opened with the order id from the same
                                    // response.
                                    paymentLinkId = response.getPaymentDetails().getPaymentLinkId();
                                    orderKey = response.getPaymentDetails().getOrderKey();
                                    orderSignature = response.getPaymentDetails().getOrderSignature();
                                    startRazorpayCheckout(response.getPaymentDetails().getOrderId(), orderMode);
                                    break;
                                case 201:
                                case 500:
                                default:
                            }
                        }
                    } else {
                        Timber.d("Unable to create order link");
                    }
                }
            });

        } else if(selectedOption == 1) {
            AnalyticsUtils.trackCheckoutStarted("razorpay",AnalyticsUtils.selectedPlan.getPlanTitle(), AnalyticsUtils.selectedPlan.getUid(), AnalyticsUtils.selectedPlan.getCurrencyCode());

            Timber.d("Creating subscription link");

            CreateSubscriptionRequest createSubscriptionRequest = new CreateSubscriptionRequest();
            createSubscriptionRequest.setEmail(GarrotecApplication.userEmail);
            createSubscriptionRequest.setPhoneNumber(GarrotecApplication.userPhone);
            createSubscriptionRequest.setPlatform("android");
            // Subscriptions use the "plan_id" extra, while orders and Paytm use "purchase_id".
            createSubscriptionRequest.setPlanId(getIntent().getStringExtra("plan_id"));

            if(getIntent().getStringExtra("coupon") != null) {
                GarrotecApplication.activeCoupon = getIntent().getStringExtra("coupon");
            }

            // Unlike the order branch, the coupon id is set even when the extra is absent, so the
            // request carries null in that case.
            createSubscriptionRequest.setCouponId(getIntent().getStringExtra("coupon"));
            createSubscriptionRequest.setUserId(FirebaseUserAuth.getInstance().getEmail());

            PaymentApiImplDeprecated.getInstance().createSubscriptionLink(createSubscriptionRequest, new PaymentApiDeprecated.GerSubscriptionLinkCallBack() {
                @Override
                public void onResponse(CreateSubscriptionResponse response, Throwable t) {
                    if(response != null)
                    {
                        if(response.getMessageCode() != null)
                        {
                            switch (response.getMessageCode())
                            {
                                case 200:
                                    paymentLinkId = response.getPaymentDetails().getSubscriptionId();
                                    orderKey = response.getPaymentDetails().getOrderKey();
                                    orderSignature = response.getPaymentDetails().getOrderSignature();
                                    startRazorpayCheckout(response.getPaymentDetails().getSubscriptionId(), subscriptionMode);
                                    break;
                                case 201:
                                case 500:
                                default:
                            }
                        }
                    } else {
                        Timber.d("Unable to create subscriptiin link");
                    }
                }
            });

        } else if(selectedOption == 4){
            AnalyticsUtils.trackCheckoutStarted("paytm",AnalyticsUtils.selectedPlan.getPlanTitle(), AnalyticsUtils.selectedPlan.getUid(), AnalyticsUtils.selectedPlan.getCurrencyCode());

            Timber.d("Creating subscription link");

            // The product id is read from the extras bundle, which this branch assumes is present.
            Bundle bundle = getIntent().getExtras();
            String purchaseid = bundle.getString("purchase_id");

            PaytmSubscriptionRequest paytmSubscriptionRequest = new PaytmSubscriptionRequest();
            paytmSubscriptionRequest.setUserId(FirebaseUserAuth.getInstance().getEmail());
            paytmSubscriptionRequest.setProductId(purchaseid);

            // The reply is handled in onPaytmPaymentDetails, which opens the Paytm transaction.
            PaymentApiImplDeprecated.getInstance().createPaytmPaymentDetails(paytmSubscriptionRequest, (response, t) -> onPaytmPaymentDetails(response, t));
        }

    }

    /**
     * Back does not return to the previous screen; it goes through navigateBack so the user lands
     * on course details or the main tabs.
     */
    @Override
    public void onBackPressed()
    {
        navigateBack();
    }

    /**
     * Picks the exit target from launchedFrom. "premium_course" reopens CourseDetailsActivity, and
     * REORDER_TO_FRONT brings an existing instance forward. Every other value, including null,
     * goes to the main tabbed screen. This activity then finishes in both cases.
     */
    public final void navigateBack()
    {
        Intent intent;
        if (launchedFrom != null && launchedFrom.equals("premium_course")) {
            // User came from premium course, navigate to the course details.
            intent = new Intent(this, CourseDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent = MainTabbedActivity.Companion.createIntent(this);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and the current-activity reference is set after binding.
        // ButterKnife.bind must follow setContentView so the @BindView fields resolve.
        GarrotecApplication.setupActivity(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_state);
        ButterKnife.bind(this);
        GarrotecApplication.currentActivity = this;

        // Read before processLaunchIntent so navigateBack already knows its destination if an
        // early failure sends the user back.
        this.launchedFrom = getIntent().getStringExtra("launched_get_premium_from");
        viewModel = new ViewModelProvider(this).get(GetPremiumViewModel.class);

        processLaunchIntent();
    }

    /**
     * overridePendingTransition must follow super.finish directly to replace the default close
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        //Finish transitions
        applyFinishTransition();
    }

    /**
     * Every start-for-result from this activity gets the slide-in exit animation, including any
     * started by the payment libraries through this method.
     */
    @Override
    public void startActivityForResult(Intent intent, int settings_code) {
        super.startActivityForResult(intent, settings_code);
        applyExitTransition();
    }

    public void applyExitTransition(){
        //Exit Transition
        if(Build.VERSION.SDK_INT > 19){
            overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
        }
    }

    public void applyFinishTransition(){
        //Finish Transition
        if(Build.VERSION.SDK_INT > 19){
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right);
        }
    }

    /**
     * Shown after backend verification has used up its retries. The retry layout is hidden here,
     * unlike handlePaymentFailure, so the user gets only the back and support buttons.
     */
    public final void showPaymentFailed() {
        btnBackToGarrotecStroke.setVisibility(View.VISIBLE);
        btnContactSupport.setVisibility(View.VISIBLE);
        tvDescription.setText(R.string.payment_failed);
        animationFailed.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);

        animationProcessing.setVisibility(View.GONE);
        animationSuccess.setVisibility(View.GONE);
    }

    /**
     * Only the text changes; the processing animation's visibility is left as it is.
     */
    public final void showProcessing() {
        tvDescription.setText("Processing your payment.\nPlease do not close or refresh");
    }

    /**
     * Switches the views to the success state and maps selectedOption to the analytics plan type:
     * 2 gives "order", 1 or 4 gives "subscription", and any other value keeps the previous
     * planType, which starts empty. It clears the active coupon, then tracks the purchase and
     * records it through the view model, but only when a selected plan exists.
     */
    public final void showPaymentSuccess(String paymentTxId){
        // Stored in a field because the currency-conversion observer reads transactionId whenever
        // it fires.
        this.transactionId = paymentTxId;
        btnBackToGarrotecFinish.setVisibility(View.VISIBLE);
        tvDescription.setText(R.string.payment_success);
        animationSuccess.setVisibility(View.VISIBLE);

        animationProcessing.setVisibility(View.GONE);
        animationFailed.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        if(selectedOption == 2) {
            planType = "order";
        } else if (selectedOption == 1 || selectedOption == 4) {
            planType = "subscription";
        }

        if(GarrotecApplication.activeCoupon != null) {
            GarrotecApplication.activeCoupon = null;
        }

        trackConvertedPurchase();
        PremiumPlan planComponent = AnalyticsUtils.selectedPlan;
        if(planComponent != null) {
            Utils.setFlurryUserProperty("purchased_subscription",planComponent.getPlanTitle());
            // The payment method label is "paytm" for option 4 and "razorpay" for every other
            // option.
            AnalyticsUtils.trackPurchase(planComponent.getPlanTitle(), planType, planComponent.getUid(), planComponent.getPlanTotalPriceValue(), planComponent.getCurrencyCode(), GarrotecApplication.currentCountryCode, selectedOption == 4 ? "paytm" : "razorpay", transactionId);

            viewModel.recordPurchase(planComponent.getPlanTotalPriceValue(), planComponent.getCurrencyCode());
        }
    }

    /**
     * Observes the view model's currency conversion for this activity's lifecycle. Each Success
     * state logs the purchase again with the converted amount and currency; other states are
     * ignored.
     */
    public final void trackConvertedPurchase(){
        viewModel.getCurrencyConversion().observe(this, new Observer<DataState<ConvertCurrencyResponse>>() {
            @Override
            public void onChanged(DataState<ConvertCurrencyResponse> dataState) {
                if(dataState instanceof DataState.Success)
                {
                    AnalyticsUtils.trackPurchaseConversion(AnalyticsUtils.selectedPlan.getPlanTitle(), planType, AnalyticsUtils.selectedPlan.getUid(),
                            ((DataState.Success<ConvertCurrencyResponse>) dataState).getData().getAmount(), ((DataState.Success<ConvertCurrencyResponse>) dataState).getData().getCurrency(), GarrotecApplication.currentCountryCode, selectedOption == 4 ? "paytm" : "razorpay", transactionId);
                }
            }
        });
    }

    /**
     * Shows the failure state with the retry layout visible, clears the coupon and reports the
     * failure. The platform is stored as given in the user property, but in analytics only the
     * exact value "paytm" maps to "paytm" and anything else, such as "razorpay_failed", maps to
     * "razorpay". The plan type follows the same 2 → order, 1 or 4 → subscription mapping, with an
     * empty string otherwise.
     */
    public final void handlePaymentFailure(String errMessage, String errCode, String platform) {
        Utils.setFlurryUserProperty("user_payment_backed_off", platform);

        btnBackToGarrotecStroke.setVisibility(View.VISIBLE);
        btnContactSupport.setVisibility(View.VISIBLE);

        tvDescription.setText(R.string.payment_failed);
        retryLayout.setVisibility(View.VISIBLE);
        animationFailed.setVisibility(View.VISIBLE);
        animationProcessing.setVisibility(View.GONE);
        animationSuccess.setVisibility(View.GONE);

        GarrotecApplication.activeCoupon = null;
        AnalyticsUtils.trackPaymentFailed(selectedOption == 2 ? "order" : ((selectedOption == 1 || selectedOption == 4) ? "subscription" : ""), errCode, errMessage, platform.equals(paytmMode) ? "paytm" : "razorpay", AnalyticsUtils.selectedPlan.getUid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the request code passed to TransactionManager.startTransaction, so only Paytm
        // results are handled here; other codes and a null intent are ignored.
        if (requestCode == 100) {
            if (intent != null) {
                try {
                    String result = intent.getStringExtra("response");
                    if (result != null && !result.isEmpty()) {
                        Gson gson = new Gson();
                        // Parses the Paytm JSON into the Paytm model. On TXN_SUCCESS the model is
                        // turned back into JSON with Gson, so the backend receives only the fields
                        // that Paytm defines, in Gson's format.
                        Paytm paytmResponse = gson.fromJson(intent.getStringExtra("response"), Paytm.class);
                        if (paytmResponse.getSTATUS().equals("TXN_SUCCESS")) {
                            verifyPaytmPayment(gson.toJson(paytmResponse, Paytm.class));
                        } else {
                            handlePaymentFailure(intent.getStringExtra("response"), paytmResponse.getRESPCODE(), paytmMode);
                        }
                    } else {
                        // An empty or missing "response" extra counts as a failure; the SDK
                        // message is the error text and "100" is the error code.
                        handlePaymentFailure(intent.getStringExtra("nativeSdkForMerchantMessage"), String.valueOf(requestCode), paytmMode);
                    }
                } catch (Throwable t) {
                    handlePaymentFailure(t.getMessage(), String.valueOf(requestCode), paytmMode);
                }
            }
        }
    }

    /**
     * Razorpay calls this once checkout succeeds. The payment is not treated as complete yet: the
     * processing text is shown and retryCount is reset to 0 before the backend status check
     * starts. Its first argument is the signed-in email, its second the stored paymentLinkId, and
     * its third the Razorpay payment id. Options other than 1 and 2 start no check.
     */
    @Override
    public void onPaymentSuccess(String paymentId) {
        Timber.d("onPaymentSuccess :=> %s", paymentId);
        showProcessing();
        retryCount = 0;
        if (selectedOption == 1)
            checkSubscriptionPaymentStatus(FirebaseUserAuth.getInstance().getEmail(), paymentLinkId, paymentId);
        else if(selectedOption == 2)
            checkOrderPaymentStatus(FirebaseUserAuth.getInstance().getEmail(), paymentLinkId, paymentId);
    }

    @Override
    public void onPaymentError(int code, String response) {
        Timber.d("onPaymentError :=> " + response);
        // Razorpay's numeric error code is passed on as a string; the "razorpay_failed" platform
        // maps to "razorpay" in analytics.
        handlePaymentFailure(response, String.valueOf(code), "razorpay_failed");
    }


    /**
     * Handles the backend's answer to verifyPaytmPayment. A 200 code stores the plan title in
     * shared preferences and shows success, using the response's txn token as the transaction id.
     * Any other code hides the processing animation, shows the server message as a toast and
     * closes the screen. A call error is retried after one second with the same txnInfo until
     * retryCount reaches 3, and then the failed state is shown. A null response with no error is
     * only logged.
     */
    private void onPaytmSubscriptionResponse(String txnInfo, PaytmSubscriptionResponse response, Throwable t) {
        if(t == null)
        {
            if(response != null)
            {
                if(response.getMessageCode() != null)
                {
                    switch (response.getMessageCode())
                    {
                        case 200:
                            GarrotecApplication.sharedPreferences.edit().putString("active_plan_title", AnalyticsUtils.selectedPlan.getPlanTitle()).apply();
                            showPaymentSuccess(response.getPaymentDetails().getTxnToken());
                            break;
                        case 201:
                        case 500:
                        default:
                            animationProcessing.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                    }
                }
            } else {
                Timber.d("Unable to create subscriptiin link");
            }
        } else {
            if(retryCount < 3) {
                CountDownTimer timer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        verifyPaytmPayment(txnInfo);
                    }
                };
                timer.start();
            } else {
                showPaymentFailed();
            }
        }
    }

    /**
     * Handles the payment-details answer for Paytm. On 200 it keeps the subscription id as
     * paytmToken for later verification, builds a PaytmOrder from the returned order id, mid, txn
     * token, amount and callback URL, and starts the transaction. Any other code shows the server
     * message and closes the screen; a null response is only logged.
     */
    private void onPaytmPaymentDetails(PaytmSubscriptionResponse response, Throwable t) {
        if(response != null)
        {
            if(response.getMessageCode() != null)
            {
                switch (response.getMessageCode())
                {
                    case 200:
                        PaytmPaymentDetails paytmPaymentDetails = response.getPaymentDetails();
                        paytmToken = paytmPaymentDetails.getSubscriptionId();

                        paytmPaymentDetails.getOrderId();
                        PaytmOrder paytmOrder = new PaytmOrder(paytmPaymentDetails.getOrderId(), paytmPaymentDetails.getMid(), paytmPaymentDetails.getTxnToken(), paytmPaymentDetails.getAmount(), paytmPaymentDetails.getCallbackUrl());
                        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                            /**Call Backs*/
                            @Override
                            public void onBackPressedCancelTransaction() {
                                handlePaymentFailure("onBackPressedCancelTransaction", "0", paytmMode);
                            }

                            @Override
                            public void someUIErrorOccurred(String inErrorMessage) {
                                handlePaymentFailure(inErrorMessage, "0", paytmMode);
                            }

                            @Override
                            public void networkNotAvailable() {

                            }

                            @Override
                            public void onTransactionCancel(String inErrorMessage, final Bundle inResponse) {
                                // A cancelled transaction uses Paytm's RESPCODE from the response
                                // bundle as the error code.
                                handlePaymentFailure(inErrorMessage, inResponse.get("RESPCODE").toString(), paytmMode);
                            }

                            @Override
                            public void onTransactionResponse(final Bundle inResponse) {
                                // Each bundle entry is copied into a JSON object through
                                // JSONObject.wrap, and entries that throw JSONException are
                                // skipped, so verification gets everything Paytm returned as one
                                // JSON string. A non-success status reports the bundle text and
                                // its RESPCODE as a failure.
                                if (inResponse != null) {
                                    if (inResponse.get("STATUS").equals("TXN_SUCCESS")) {
                                        JSONObject json = new JSONObject();
                                        Set<String> keys = inResponse.keySet();
                                        for (String key : keys) {
                                            try {
                                                json.put(key, JSONObject.wrap(inResponse.get(key)));
                                            }
                                            catch(JSONException e) {
                                            }
                                        }
                                        verifyPaytmPayment(json.toString());
                                    } else {
                                        handlePaymentFailure(inResponse.toString(), inResponse.get("RESPCODE").toString(), paytmMode);
                                    }
                                }}

                            @Override
                            public void clientAuthenticationFailed(String inErrorMessage) {

                            }
                        });
                        // 100 is the request code that onActivityResult checks. It passes `this`
                        // as the activity, because this line is outside the anonymous callback.
                        transactionManager.setAppInvokeEnabled(true);
                        transactionManager.startTransaction(this, 100);
                        break;
                    // The same toast-and-close handling covers 201, 500 and any unknown code.
                    case 201:
                    case 500:
                    default:
                        animationProcessing.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                }
            }
        } else {
            Timber.d("Unable to create subscriptiin link");
        }
    }

    @OnClick(R.id.btnBackToGarrotecFinish)
    public void onBtnBackToGarrotecClicked()
    {
        navigateBack();
    }

    @OnClick(R.id.btnBackToGarrotecStroke)
    public void onBtnBackToGarrotecStrokeClicked(){
        navigateBack();
    }

    /**
     * Passes this activity and the processing animation view to the shared Utils helper for
     * contacting support.
     */
    @OnClick(R.id.btnContactSupport)
    public void onBtnContactSupportClicked(){
        Utils.openWhatsAppWithUserInfo(this,animationProcessing);
    }

    /**
     * Restarts the purchase from the premium screen. It sets the global returnToPremium flag, and
     * the new-task and clear-task flags remove every activity in the current task, so back from
     * the premium screen cannot return here. This activity also finishes itself after the enter
     * transition is applied.
     */
    @OnClick(R.id.tvRetryNow)
    public void onViewClicked() {
        // Go back to get premium activity
        GarrotecApplication.returnToPremium = Boolean.TRUE;

        Intent getPremiumIntent = new Intent(this, GetPremiumActivity.class);
        getPremiumIntent.putExtra("platform", "razorpay");
        // Start get premium activity in a new task, clearing the existing one
        getPremiumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(getPremiumIntent);
        Utils.overrideEnterTransition(this);
        finish();
    }
}
