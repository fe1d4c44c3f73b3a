/*
 * Handles the result of uploading a session. A successful upload is only logged. On a failure, the
 * session is saved in the local database instead, and LocalDbSaveCallback then updates the host's
 * buttons.
 */
package com.sydalin.garrotec.legacy.quizzes.quizactivity

import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails

import java.lang.ref.WeakReference

import timber.log.Timber

class PsdsSaveCallback(
        private val session: PractiseSessionDetails, private val viewModel: QuizViewModel,
        private val view: WeakReference<QuizContract.View>
) : UserPractiseDataRepository.UserSavePsdsCallback {
    override fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?) {
        if (e == null) {
            Timber.d("Success uploading psds to server")
        } else {
            // When uploading to server fails
            session.isSaved = false
            val callback = LocalDbSaveCallback(view, viewModel)
            viewModel.appDataRepository.savePractiseSession(session, callback)
            Timber.d("Success uploading psds to server")
        }
    }
}
