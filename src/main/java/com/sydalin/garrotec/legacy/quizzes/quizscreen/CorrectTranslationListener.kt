/*
 * Once the view animation ends, shows the fragment's hint layout; fragment.binding must already be
 * set by onCreateView, and the other callbacks are empty.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen

import android.view.View
import android.view.animation.Animation

class CorrectTranslationListener(private val fragment: QuizScreenFragment) :
    Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        fragment.binding.layoutHint.visibility = View.VISIBLE
    }

    override fun onAnimationStart(animation: Animation) {}
}
