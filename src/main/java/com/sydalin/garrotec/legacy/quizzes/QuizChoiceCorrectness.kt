/*
 * Holds one answered question: the correct choice, the chosen choice, and whether they matched,
 * plus a toString that prints all three.
 */
package com.sydalin.garrotec.legacy.quizzes

class QuizChoiceCorrectness {
    @JvmField
    var correctChoice: String? = null
    @JvmField
    var chosenChoice: String? = null
    @JvmField
    var isCorrect: Boolean = false
    override fun toString(): String {
        return "QuizChoiceCorrectness{" +
                "correctChoice='" + correctChoice + '\''.toString() +
                ", chosenChoice='" + chosenChoice + '\''.toString() +
                ", isCorrect=" + isCorrect +
                '}'.toString()
    }
}
