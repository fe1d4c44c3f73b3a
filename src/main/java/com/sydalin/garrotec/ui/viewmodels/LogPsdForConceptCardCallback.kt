/*
 * Receives the outcome of saving a concept-card practice record and only writes a debug log line,
 * whichever way the save ends; nothing is retried or shown to the user.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository.UserSavePsdsCallback
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import timber.log.Timber

class LogPsdForConceptCardCallback() : UserSavePsdsCallback {
    override fun onPsdsSaved(response: UserPsdsResposne?, error: java.lang.Exception?) {
        if (error == null) {
            Timber.d("Success uploading psds to server")
        } else {
            Timber.d("Success uploading psds to server")
        }
    }


}
