/*
 * Defines a nested View callback that reports progress as a current value out of a maximum.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen

interface QuizScreenContract {
    interface View {
        fun updateProgress(current: Long, max: Long)

    }
}
