/*
 * Defines the two-way contract for the YouTube lesson screen. The fragment implements View and
 * forwards screen-ready, button and playback events to UserActionListener, which answers by
 * calling View methods such as loadVideo or launchNextLesson.
 */
package com.sydalin.garrotec.legacy.youtubelesson

import com.sydalin.garrotec.legacy.internal.Lesson

interface YoutubeLessonContract {
    /**
     * Events from the screen and the player. The fragment calls onVideoPlaying only when playback
     * first starts, or restarts after a pause or an end.
     */
    interface UserActionListener {
        fun onViewReady()
        fun onVideoEnded()
        fun onPreviousClicked()
        fun onNextClicked()
        fun onVideoPlaying()
    }

    /**
     * Commands the listener sends back to the screen for display and navigation.
     */
    interface View {
        fun setLoading(loading: Boolean)
        fun showMessage(message: String?)
        fun openLesson(lesson: Lesson?)
        fun openModuleLesson(courseId: String?, moduleId: String?, lessonId: String?)
        fun openLessonVideo(courseId: String?, moduleId: String?, lessonId: String?, lessonTitle: String?)
        fun openCourseDetails(courseId: String?, moduleId: String?, lessonId: String?)
        fun setNextButtonVisible(visible: Boolean)
        fun setLessonTitle(title: String?)
        fun loadVideo(videoId: String?)
        fun finishLessonVideo(courseId: String?, moduleId: String?, lessonId: String?, lessonTitle: String?)
        fun setPreviousButtonText(text: String?)
        fun launchNextLesson(courseId: String?, moduleId: String?, lessonId: String?, lessonType: Int)
    }
}
