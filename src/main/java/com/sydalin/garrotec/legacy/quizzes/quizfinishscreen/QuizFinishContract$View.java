package com.sydalin.garrotec.legacy.quizzes.quizfinishscreen;

/**
 * Has no methods, so implementers take on no obligations.
 */
public interface QuizFinishContract$View{
}
