/*
 * Declares what the warm-up presenter can ask of its screen: generic states such as loading,
 * empty, retry and errors, the lesson list, and the hand-off to start a lesson or leave.
 */
package com.sydalin.garrotec.ui.features.warmup

import com.sydalin.garrotec.legacy.internal.PractiseLessonParams

interface WarmUpContract {
    interface View {
        /*
        Common View States
         */
        fun setLoading(loading: Boolean)

        fun showProgress()

        fun hideProgress()

        fun showEmptyState()

        fun setTitle(title: String)

        fun showDescription(description: String)

        fun showRetry()


        fun showLessons(lessons: List<PractiseLessonParams>)

        /**
         * Takes the same four values that WarmUpActivity.launchLesson turns into the practice
         * intent.
         */
        fun startWarmUp(
            lessonParams: PractiseLessonParams?,
            content: String?,
            warmUpLessons: List<PractiseLessonParams>,
            currentIndex: Int
        )

        fun navigateBack()

        fun showCompletion()

        /*
        Error Handling
         */
        fun showError(msg: String)

        fun showMessage(msg: String)


    }
}
