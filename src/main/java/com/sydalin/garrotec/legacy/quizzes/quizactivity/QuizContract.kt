package com.sydalin.garrotec.legacy.quizzes.quizactivity

interface QuizContract {
    interface View {
        /**
         * The three flags enable the base-points and bonus-points buttons and set whether bonus
         * points are visible.
         */
        fun setButtonStates(
                basePointsEnabled: Boolean,
                bonusPointsEnabled: Boolean,
                bonusPointsVisible: Boolean
        )

        /**
         * Asks the repository for the lesson's or module's questions.
         */
        fun loadQuestions()
    }
}
