/*
 * Completion callback for the in-app review flow that deliberately takes no action once the review
 * ends.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.utils.InAppReviewUtils

class ContinuePostTransitionPopupDismissCallback :
    InAppReviewUtils.CheckInAppReview {
    override fun onFinished() =
        Unit // Do nothing
}
