/*
 * Carries a quiz and an exception side by side.
 */
package com.sydalin.garrotec.legacy.internal.quiz

class QuizStateWrapper {
    @JvmField
    var quiz: Quiz? = null
    @JvmField
    var exception: Exception? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QuizStateWrapper) {
            return false
        }
        if (quiz != other.quiz) {
            return false
        }
        if (exception != other.exception) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes with 31. A null field counts as 0, so a wrapper whose quiz and
        // exception are both null hashes to 0.
        return (quiz?.hashCode() ?: 0) * 31 + (exception?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "QuizStateWrapper(quiz=" + quiz + ", exception=" + exception + ")"
    }
}
