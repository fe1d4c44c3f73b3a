/*
 * Handles payment screen clicks for one course. Back records the last screen and passes the back
 * press to the activity. Pay shows the full-screen loader, records the last screen and then
 * creates a payment link in a coroutine, and other click types do nothing.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import com.sydalin.garrotec.shared.payment.ui.ClickType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class PaymentClickListener(
    val activity: CourseDetailsActivity
) : (ClickType) -> Unit {
    override fun invoke(type: ClickType) {
        when (type) {
            ClickType.SINGLE_COURSE_BACK -> {
                activity.setCourseLastScreen()
                activity.onPaymentBackPressed()
            }

            ClickType.SINGLE_COURSE_PAY -> {
                activity.fullScreenLoading?.loadingMessage =
                    "Directing you to payment gateway. Please do not close or refresh"
                activity.fullScreenLoading?.show()
                activity.setCourseLastScreen()
                // If price, currency or course is null, the chain yields null and the run block
                // clears and hides the loader. When all three exist, the innermost lambda returns
                // the launched Job, so run is skipped.
                activity.price?.let { price ->
                    activity.currency?.let { currency ->
                        activity.course?.let { course ->
                            val courseId = course.id!!
                            Timber.d("createPaymentLink price: $price currency:$currency planId:$courseId")
                            // The scope names no dispatcher, so the launch runs on
                            // Dispatchers.Default.
                            val loaderJob = CoroutineScope(SupervisorJob())
                            loaderJob.launch {
                                createPaymentLink(courseId, price, currency, activity)
                            }
                        }
                    }
                } ?: run {
                    activity.fullScreenLoading?.loadingMessage = ""
                    activity.fullScreenLoading?.hide()
                }
            }

            else -> {
            }
        }
    }
}
