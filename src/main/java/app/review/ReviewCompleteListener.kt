package app.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.sydalin.garrotec.utils.InAppReviewUtils
import timber.log.Timber

/**
 * Receives the answer to the in-app review request made at app start. A successful answer is kept
 * in InAppReviewUtils.reviewInfo, which launchInAppReview needs later; a failed one leaves it
 * null, so no review dialog is offered.
 */
class ReviewCompleteListener(val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            InAppReviewUtils.reviewInfo = task.result
        } else {
            Timber.d("InAppFlow: review request failed (${task.exception?.message})")
        }
    }
}
