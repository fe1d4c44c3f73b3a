/*
 * Records a practice session with AppDataUtils, then through the activity's data repository. The
 * repository callback only logs an exception and ignores the result. A null repository throws
 * after the first step.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal suspend fun CoroutineScope.persistSession(
    practiseSessionDetails: PractiseSessionDetails,
    practiceActivity: PracticeActivity
) {
    AppDataUtils.addSession(practiseSessionDetails)
    practiceActivity.appDataRepository!!.savePractiseSession(
        practiseSessionDetails
    ) { result, exp ->
        if (exp != null) {
            Timber.d("Exception in saving of the PSD ..")
            Timber.e(exp)
        }
    }
}
