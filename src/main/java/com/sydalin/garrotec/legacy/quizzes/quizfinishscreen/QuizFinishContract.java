/*
 * Marker view interface for the quiz finish screen, implemented by QuizFinishFragment.
 */
package com.sydalin.garrotec.legacy.quizzes.quizfinishscreen;

public interface QuizFinishContract {

    public interface View{
    }
}
