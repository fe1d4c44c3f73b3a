/*
 * Lets the user choose a payment method and hands the purchase details on to PaymentStateActivity.
 * onCreate reads the launch source and coupon from the incoming intent, binds views through
 * ButterKnife, and hides each card whose gateway key is missing from the remote config string.
 * ButterKnife routes each card click to its handler, which sets selectedOption and starts
 * PaymentStateActivity with that code plus the plan, purchase and coupon extras. For country code
 * "IN", the credit card option instead returns RESULT_OK to the caller and closes. Slide
 * transitions are applied after forward launches and after finish.
 */
package com.sydalin.garrotec.legacy.payment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.utils.Utils;

public class PaymentSelectActivity extends AbstractGarrotecActivity {
    @BindView(R.id.imageViewBackPayment)
    public ImageView imageViewBackPayment;
    @BindView(R.id.llCreditCard)
    public CardView linearLayoutCreditCard;
    @BindView(R.id.llUpi)
    public CardView linearLayoutUpi;
    @BindView(R.id.llPaytm)
    public CardView linearPaytm;
    /**
     * Code sent as the "selected" extra: 1 for llCreditCard, 2 for llUpi, 4 for llPaytm; it stays
     * 0 until a card is clicked.
     */
    public int selectedOption = 0;
    public String launchedGetPremiumFrom = null;
    public String couponCode;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // overridePendingTransition only affects a transition when called right after the launch,
        // so it follows the super call.
        applyForwardTransition();
    }

    public void applyForwardTransition() {
        // Custom animations are used only on API levels above 19; older devices keep the default
        // transition.
        if (Build.VERSION.SDK_INT > 19) {
            overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
        }

    }

    public void applyBackTransition() {
        if (Build.VERSION.SDK_INT > 19) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right);
        }
    }


    public void hideUnsupportedGateways() {
        // Matching is by substring, so a value such as "paytm,razorpay" keeps the Paytm and UPI
        // cards and hides the credit card one.
        String allowedIndianPaymentGateway = RemoteConfigRepoImpl.getInstance().getString("allowed_indian_payment_gateway");
        if (!allowedIndianPaymentGateway.contains("paytm")) {
            linearPaytm.setVisibility(View.GONE);
        }
        if (!allowedIndianPaymentGateway.contains("razorpay")) {
            linearLayoutUpi.setVisibility(View.GONE);
        }
        if (!allowedIndianPaymentGateway.contains("google_play")) {
            linearLayoutCreditCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing animation replaces the default one for this
        // exit.
        applyBackTransition();
    }

    @Override
    public void onBackPressed() {
        // Records that the user left at the card selection step before the normal back handling
        // closes the screen.
        Utils.setFlurryUserProperty("user_payment_backed_off", "card_selection");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be requested before any content is set, so it comes ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_select);
        ButterKnife.bind(this);

        launchedGetPremiumFrom = getIntent().getStringExtra("launched_get_premium_from");
        // Either extra may be null; a null couponCode means no "coupon" extra is forwarded by the
        // click handlers.
        couponCode = getIntent().getStringExtra("coupon");
        imageViewBackPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        hideUnsupportedGateways();

    }

    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.llCreditCard)
    public void onClickCreditCard(View view) {
        selectedOption = 1;
        // In India the result goes back to the caller instead of opening the payment screen.
        if(GarrotecApplication.currentCountryCode.equals("IN")) {
            // setResult comes before finish so the caller receives RESULT_OK with an empty intent.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {

            Intent intent = new Intent(PaymentSelectActivity.this, PaymentStateActivity.class);
            intent.putExtra("launched_get_premium_from", launchedGetPremiumFrom);
            intent.putExtra("selected", selectedOption);
            intent.putExtra("plan_id", getIntent().getStringExtra("plan_id"));
            intent.putExtra("purchase_id", getIntent().getStringExtra("purchase_id"));
            intent.putExtra("brief_description", getIntent().getStringExtra("brief_description"));
            // The coupon is added only when present, so PaymentStateActivity finds the extra
            // absent rather than null.
            if (couponCode != null) {
                intent.putExtra("coupon", couponCode);
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.llUpi)
    public void onClickUpi(View view) {
        selectedOption = 2;
        // Sends the same extras as the Paytm handler, except brief_description.
        Intent intent = new Intent(PaymentSelectActivity.this, PaymentStateActivity.class);
        intent.putExtra("launched_get_premium_from", launchedGetPremiumFrom);
        intent.putExtra("selected", selectedOption);
        intent.putExtra("plan_id", getIntent().getStringExtra("plan_id"));
        intent.putExtra("purchase_id", getIntent().getStringExtra("purchase_id"));
        if (couponCode != null) {
            intent.putExtra("coupon", couponCode);
        }
        startActivity(intent);
    }

    @OnClick(R.id.llPaytm)
    public void onClickPayTm(View view) {
        selectedOption = 4;
        Intent intent = new Intent(PaymentSelectActivity.this, PaymentStateActivity.class);
        intent.putExtra("launched_get_premium_from", launchedGetPremiumFrom);
        intent.putExtra("selected", selectedOption);
        intent.putExtra("plan_id", getIntent().getStringExtra("plan_id"));
        intent.putExtra("purchase_id", getIntent().getStringExtra("purchase_id"));
        intent.putExtra("brief_description", getIntent().getStringExtra("brief_description"));
        if (couponCode != null) {
            intent.putExtra("coupon", couponCode);
        }
        startActivity(intent);
    }
}
