/*
 * Handles the result of a PSDS upload. Whatever the outcome, it launches a refresh of the free
 * practice time left in the activity's lifecycle scope. It then logs success or failure depending
 * on whether an exception was passed.
 */
package com.sydalin.garrotec.ui.features.record

import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository.UserSavePsdsCallback
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import kotlinx.coroutines.launch
import timber.log.Timber

class PsdsSaveCallback(private val activity: SmartNornelinHomeActivity) : UserSavePsdsCallback {
    override fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?) {
        activity.lifecycleScope.launch {
            activity.mainViewModel.getFreePracticeTimeLeft()
        }
        if (e == null) {
            Timber.d("Success uploading psds to server")
        } else {
            Timber.d("Failed uploading psds to server")
        }
    }
}
