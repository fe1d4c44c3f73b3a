/*
 * Shows payment gateway rows and, on a tap, starts PaymentStateActivity with a selected option
 * number plus plan, purchase, source and coupon extras copied from the launching intent. onCreate
 * must run first, because it creates the binding, reads the source and coupon, and hides rows that
 * remote config does not allow. The click handlers live in the companion object. Each one writes
 * selectedOption on the activity before building its intent, because the intent reads that field.
 * A coupon in the launching intent starts the state screen at once, but the rest of the UI is
 * still set up behind it.
 */
package com.sydalin.garrotec.ui.features.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.databinding.ActivityPaymentSelectBinding
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity
import com.sydalin.garrotec.shared.utils.CountryCodeManager


/**
 * Lets the user pick a payment method and forwards to the payment state screen.
 */
class PaymentSelectActivity : AbstractGarrotecActivity() {
    /**
     * Sent as the "selected" extra: it stays 0 until a row is tapped, then the handlers set it to
     * 1, 2 or 4.
     */
    private var selectedOption = 0
    private var launchSource: String? = null
    private var couponCode: String? = null
    private lateinit var binding: ActivityPaymentSelectBinding

    /**
     * overridePendingTransition only affects the transition when it is called right after the
     * start call, so the order here matters.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        applyOpenAnimation()
    }

    /**
     * Called after super.finish() so the slide-out replaces the default exit transition.
     */
    override fun finish() {
        super.finish()
        applyCloseAnimation()
    }

    /**
     * Builds the state intent from this activity's fields and the launching intent; amount falls
     * back to -1 when absent, and coupon is added only if non-null. Unlike the first and fourth
     * options, this path copies amount and currency but not brief_description.
     */
    private fun launchPaymentState() {
        val i = Intent(this, PaymentStateActivity::class.java)
        i.putExtra("launched_get_premium_from", launchSource)
        i.putExtra("selected", selectedOption)
        i.putExtra("plan_id", intent.getStringExtra("plan_id"))
        i.putExtra("purchase_id", intent.getStringExtra("purchase_id"))
        i.putExtra("amount", intent.getIntExtra("amount", -1))
        i.putExtra("currency", intent.getStringExtra("currency"))
        couponCode?.let {
            i.putExtra("coupon", it)
        }
        startActivity(i)
    }

    fun goBack() {
        onBackPressed()
    }

    protected fun applyOpenAnimation() {
        overridePendingTransition(
            R.anim.slide_from_right,
            android.R.anim.fade_out
        )
    }

    protected fun applyCloseAnimation() {
        overridePendingTransition(
            android.R.anim.fade_in,
            R.anim.slide_to_right
        )
    }

    fun bindClickListeners() {
        binding.llCreditCard.setOnClickListener { view ->
            launchFirstOption(this, view)
        }
        binding.llPaytm.setOnClickListener { view ->
            launchSecondOption(this, view)
        }
        binding.llUpi.setOnClickListener { view ->
            launchFourthOption(this, view)
        }
    }

    // Hides the gateways that remote config does not list as allowed
    private fun applyGatewayVisibility() {
        // A null string leaves every row visible. Otherwise a row stays only if its key appears as
        // a substring, so "paytm,razorpay" hides just the credit card row.
        val allowedPaymentGateways = RemoteConfigRepoImpl.getInstance()
            .getString("allowed_indian_payment_gateway")
        if (allowedPaymentGateways != null && !allowedPaymentGateways.contains("paytm")) {
            binding.llPaytm.visibility = View.GONE
        }
        if (allowedPaymentGateways != null && !allowedPaymentGateways.contains("razorpay")) {
            binding.llUpi.visibility = View.GONE
        }
        if (allowedPaymentGateways != null && !allowedPaymentGateways.contains("google_play")) {
            binding.llCreditCard.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentSelectBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        launchSource = intent.getStringExtra("launched_get_premium_from")
        couponCode = intent.getStringExtra("coupon")
        // With a coupon, the state screen opens before any tap, so selectedOption is still 0 at
        // that point.
        if (couponCode != null) {
            launchPaymentState()
        }
        binding.ivBack!!.setOnClickListener { view ->
            handleBackClick(this, view)
        }
        // Rows hidden here keep their click listeners, but a view with visibility GONE cannot
        // receive taps.
        applyGatewayVisibility()
        bindClickListeners()
    }

    companion object {
        private fun handleBackClick(activity: PaymentSelectActivity, view: View) {
            activity.goBack()
        }

        private fun launchFirstOption(activity: PaymentSelectActivity, view: View) {
            activity.selectedOption = 1
            val i = Intent(activity, PaymentStateActivity::class.java)
            // For country code IN, the intent carries only indianCodeWithCreditCard, with no plan,
            // purchase or coupon extras, and the GarrotecPremiumActivity clear-payment flag is
            // set. Other countries get the full set of extras.
            if (CountryCodeManager.getInstance().countryCode == "IN") {
                i.putExtra("indianCodeWithCreditCard", true)
                GarrotecPremiumActivity.setIsNeededToClearPayment(true)
            } else {
                i.putExtra("launched_get_premium_from", activity.launchSource)
                i.putExtra("selected", activity.selectedOption)
                i.putExtra("plan_id", activity.intent.getStringExtra("plan_id"))
                i.putExtra("purchase_id", activity.intent.getStringExtra("purchase_id"))
                i.putExtra("brief_description", activity.intent.getStringExtra("brief_description"))
                activity.couponCode?.let {
                    i.putExtra("coupon", it)
                }
            }
            activity.startActivity(i)
        }

        private fun launchFourthOption(activity: PaymentSelectActivity, view: View) {
            // Sends the same extras as the non-IN card path, with selected set to 4.
            activity.selectedOption = 4
            val i = Intent(activity, PaymentStateActivity::class.java)
            i.putExtra("launched_get_premium_from", activity.launchSource)
            i.putExtra("selected", activity.selectedOption)
            i.putExtra("plan_id", activity.intent.getStringExtra("plan_id"))
            i.putExtra("purchase_id", activity.intent.getStringExtra("purchase_id"))
            i.putExtra("brief_description", activity.intent.getStringExtra("brief_description"))
            activity.couponCode?.let {
                i.putExtra("coupon", it)
            }
            activity.startActivity(i)
        }

        private fun launchSecondOption(activity: PaymentSelectActivity, view: View) {
            activity.selectedOption = 2
            // Reuses launchPaymentState, which reads the 2 just stored and also forwards amount
            // and currency.
            activity.launchPaymentState()
        }
    }
}
