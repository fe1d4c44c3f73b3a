/*
 * After a session saves to the local database successfully, resets the host's point buttons from
 * the view model's flags. A failed save changes nothing.
 */
package com.sydalin.garrotec.legacy.quizzes.quizactivity

import com.sydalin.garrotec.legacy.data.BaseRepository

import java.lang.ref.WeakReference

class LocalDbSaveCallback(
        private val view: WeakReference<QuizContract.View>,
        private val viewModel: QuizViewModel
) : BaseRepository.BooleanCallback {
    override fun onResult(result: Boolean, throwable: Throwable?) {
        if (result) {
            val quizViewReference = view.get()
            // The view is held weakly, so a destroyed view is skipped. For example, hasBasePoints
            // false, hasBonusPoints false and isSaving true give (true, false, true): the bonus
            // button is shown but disabled.
            quizViewReference?.setButtonStates(!viewModel.hasBasePoints,
                    !viewModel.hasBonusPoints && !viewModel.isSaving,
                    !viewModel.hasBonusPoints
            )
        }
    }
}
