/*
 * Reacts to the payment result. On true it hides the loader and, when the activity holds
 * paymentSuccessInfo, reveals layoutTen and renders PaymentSuccessScreen into composeFourth. On
 * false it hides the loader and leaves the failure to the activity.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer
import timber.log.Timber

class PaymentStatusObserver(
    val activity: CourseDetailsActivity
) : Observer<Boolean> {
    /**
     * LiveData calls this for every value it dispatches, so a repeated true renders the success
     * screen again.
     */
    override fun onChanged(paymentCompleted: Boolean) {
        Timber.e("observeProductRegistered paymentStatus:" + paymentCompleted)
        if (paymentCompleted) {
            activity.fullScreenLoading?.hide()
            val subscriptionCheck = activity.paymentSuccessInfo
            // Without paymentSuccessInfo, a completed payment only hides the loader and shows
            // nothing new.
            subscriptionCheck?.let { check ->
                activity.bindingActivityCourseDetailsNew.layoutTen.visibility = View.VISIBLE
                activity.bindingActivityCourseDetailsNew.composeFourth.apply {
                    // Dispose of the Composition when the view's LifecycleOwner
                    // is destroyed
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    setContent {
                        PaymentSuccessScreen(check, activity)
                    }
                }
            }
        } else {
            activity.fullScreenLoading?.hide()
            activity.onPaymentFailed()
        }
    }
}
