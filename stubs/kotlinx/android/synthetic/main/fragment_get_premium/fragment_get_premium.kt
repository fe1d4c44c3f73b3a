// Stand-in for the synthetic view properties of kotlin-android-extensions (gone in Kotlin 2) for the
// layout fragment_get_premium: each property finds its view by id on the fragment,
// as GetPremiumFragment reads it.
package kotlinx.android.synthetic.main.fragment_get_premium

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import com.sydalin.garrotec.R

/**
 * Each property here calls requireView(), which throws IllegalStateException when the fragment has
 * no view, and it looks the view up again on every read; the plugin's properties give null in that
 * case and cache each view per fragment. A missing id throws NullPointerException here, where the
 * plugin gives null.
 */
val Fragment.animationFailed: LottieAnimationView
    get() = requireView().findViewById<LottieAnimationView>(R.id.animationFailed)!!

val Fragment.animationSuccess: LottieAnimationView
    get() = requireView().findViewById<LottieAnimationView>(R.id.animationSuccess)!!

val Fragment.btDiscard: Button
    get() = requireView().findViewById<Button>(R.id.btDiscard)!!

val Fragment.btnBackToGarrotecFinish: Button
    get() = requireView().findViewById<Button>(R.id.btnBackToGarrotecFinish)!!

val Fragment.btnBackToGarrotecStroke: Button
    get() = requireView().findViewById<Button>(R.id.btnBackToGarrotecStroke)!!

val Fragment.btnContactSupport: Button
    get() = requireView().findViewById<Button>(R.id.btnContactSupport)!!

val Fragment.btnSubmitCouponCode: Button
    get() = requireView().findViewById<Button>(R.id.btnSubmitCouponCode)!!

val Fragment.clContent: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.clContent)!!

val Fragment.countryCodeEvaluator: CountryCodePicker
    get() = requireView().findViewById<CountryCodePicker>(R.id.countryCodeEvaluator)!!

val Fragment.etCouponCode: TextView
    get() = requireView().findViewById<TextView>(R.id.etCouponCode)!!

val Fragment.ivBackGetPremiumFragment: ImageView
    get() = requireView().findViewById<ImageView>(R.id.ivBackGetPremiumFragment)!!

val Fragment.linearLayoutCouponCode: View
    get() = requireView().findViewById<View>(R.id.linearLayoutCouponCode)!!

val Fragment.linearLayoutPrivacyPolicy: View
    get() = requireView().findViewById<View>(R.id.linearLayoutPrivacyPolicy)!!

val Fragment.paymentResultView: View
    get() = requireView().findViewById<View>(R.id.paymentResultView)!!

val Fragment.paymentSuccess: View
    get() = requireView().findViewById<View>(R.id.paymentSuccess)!!

val Fragment.popupCouponCode: View
    get() = requireView().findViewById<View>(R.id.popupCouponCode)!!

val Fragment.retryLayout: View
    get() = requireView().findViewById<View>(R.id.retryLayout)!!

val Fragment.rvPaymentPlans: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvPaymentPlans)!!

val Fragment.tvFreePlanTitle: TextView
    get() = requireView().findViewById<TextView>(R.id.tvFreePlanTitle)!!

val Fragment.tvPolicy: TextView
    get() = requireView().findViewById<TextView>(R.id.tvPolicy)!!

val Fragment.tvPremiumPlanTitle: TextView
    get() = requireView().findViewById<TextView>(R.id.tvPremiumPlanTitle)!!

val Fragment.tvRetryNow: TextView
    get() = requireView().findViewById<TextView>(R.id.tvRetryNow)!!

val Fragment.tvTerms: TextView
    get() = requireView().findViewById<TextView>(R.id.tvTerms)!!
