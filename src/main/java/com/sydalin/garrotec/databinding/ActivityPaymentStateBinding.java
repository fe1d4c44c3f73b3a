/*
 * Binds the payment-result screen: three Lottie animations for the failed, processing and success
 * states, a bottom bar with three buttons, a country-code picker, a retry row and two text views.
 * The inflate overloads build R.layout.activity_payment_state and hand it to bind. Bind looks up
 * all eleven child ids in a fixed order and either builds an instance holding every one of them,
 * or throws with the first missing id. The class stores the views and does not decide which state
 * is shown.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

/**
 * Every public field is final and is set only by the private constructor, which runs only after
 * all eleven lookups succeed, so none of them is null.
 */
public final class ActivityPaymentStateBinding {
    /**
     * Bound from the snake-case id animation_failed; the other two animation fields likewise come
     * from animation_processing and animation_succ.
     */
    public final LottieAnimationView animationFailed;
    public final LottieAnimationView animationProcessing;
    public final LottieAnimationView animationSucc;
    public final LinearLayout bottomLayout;
    public final Button btnBackToGarrotecFinish;
    public final Button btnBackToGarrotecStroke;
    public final Button btnContactSupport;
    /**
     * Picker widget from the rilixtech country-code library. Its lookup is checked like every
     * other child, so the layout must contain it for bind to succeed.
     */
    public final CountryCodePicker countryPick;
    public final LinearLayout retryLayout;
    private final ConstraintLayout rootView;
    public final TextView tvDescription;
    public final TextView tvRetryNow;

    private ActivityPaymentStateBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2, LottieAnimationView lottieAnimationView3, LinearLayout linearLayout, Button button, Button button2, Button button3, CountryCodePicker countryCodePicker, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.animationFailed = lottieAnimationView;
        this.animationProcessing = lottieAnimationView2;
        this.animationSucc = lottieAnimationView3;
        this.bottomLayout = linearLayout;
        this.btnBackToGarrotecFinish = button;
        this.btnBackToGarrotecStroke = button2;
        this.btnContactSupport = button3;
        this.countryPick = countryCodePicker;
        this.retryLayout = linearLayout2;
        this.tvDescription = textView;
        this.tvRetryNow = textView2;
    }

    /**
     * Walks animation_failed, animation_processing, animation_succ, bottomLayout,
     * btnBackToGarrotecFinish, btnBackToGarrotecStroke, btnContactSupport, countryPick,
     * retryLayout, tvDescription and tvRetryNow, nesting one level per found child. id is
     * reassigned before each lookup, so when one is absent control leaves every nested block with
     * id naming it. For example, a layout lacking retryLayout passes the first eight checks, and
     * the exception names retryLayout; the two text views are never looked up.
     */
    public static ActivityPaymentStateBinding bind(View view) {
        int id = R.id.animation_failed;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (lottieAnimationView != null) {
            id = R.id.animation_processing;
            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (lottieAnimationView2 != null) {
                id = R.id.animation_succ;
                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                if (lottieAnimationView3 != null) {
                    id = R.id.bottomLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = R.id.btnBackToGarrotecFinish;
                        Button button = (Button) ViewBindings.findChildViewById(view, id);
                        if (button != null) {
                            id = R.id.btnBackToGarrotecStroke;
                            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                            if (button2 != null) {
                                id = R.id.btnContactSupport;
                                Button button3 = (Button) ViewBindings.findChildViewById(view, id);
                                if (button3 != null) {
                                    id = R.id.countryPick;
                                    CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(view, id);
                                    if (countryCodePicker != null) {
                                        id = R.id.retryLayout;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout2 != null) {
                                            id = R.id.tvDescription;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView != null) {
                                                id = R.id.tvRetryNow;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView2 != null) {
                                                    // The root is cast only at this point, so a
                                                    // non-ConstraintLayout root throws
                                                    // ClassCastException after all children are found.
                                                    return new ActivityPaymentStateBinding((ConstraintLayout) view, lottieAnimationView, lottieAnimationView2, lottieAnimationView3, linearLayout, button, button2, button3, countryCodePicker, linearLayout2, textView, textView2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // One throw site serves all eleven checks; getResourceName turns the int id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Same as the three-argument form with no parent and no attach.
     */
    public static ActivityPaymentStateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always told not to attach; the view is added to viewGroup by hand when
     * attachToParent is true, which needs viewGroup to be non-null.
     */
    public static ActivityPaymentStateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_payment_state, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root view passed to bind.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
