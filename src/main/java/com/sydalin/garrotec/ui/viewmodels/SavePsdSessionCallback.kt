/*
 * Handles the result of uploading a practice session's psds. On an error it marks the session
 * unsaved and has the view model's repository store it locally. On success it only logs.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository.UserSavePsdsCallback
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import timber.log.Timber

class SavePsdSessionCallback(
    val details: PractiseSessionDetails,
    val viewModel: SelfReflectionViewModel
): UserSavePsdsCallback {

    override fun onPsdsSaved(response: UserPsdsResposne?, error: java.lang.Exception?) {
        if (error != null) {
            //Failure uploading data to server
            details.isSaved = false
            viewModel.appDataRepository.saveSession(details, SavePsdToLocalDbCallback())
            Timber.d("Success uploading psds to server")

        } else {
            Timber.d("Success uploading psds to server")

        }

    }
}
