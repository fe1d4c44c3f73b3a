/*
 * Describes one quiz question, which Room stores in the quizzes table and Gson reads from JSON.
 * Each mapped field uses the same name for its column and, where one is given, its JSON key. The
 * uid is the primary key and also the whole basis of equals and hashCode, so two quizzes with the
 * same uid count as one quiz in sets and maps whatever their text. The companion holds choice-key
 * and media-type strings behind static getters, and copyWithoutAnswers builds a quiz from another
 * one.
 */
package com.sydalin.garrotec.legacy.internal.quiz

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * One row per uid. Inserting a quiz whose uid already exists collides on the primary key.
 */
@Entity(tableName = "quizzes")
class Quiz(
        @SerializedName("uid") @ColumnInfo(name = "uid") @PrimaryKey val uID: String
) {

    @JvmField
    @SerializedName("question_type")
    @ColumnInfo(name = "question_type")
    var questionType: String? = null
    @JvmField
    @SerializedName("question")
    @ColumnInfo(name = "question")
    var question: String? = null
    @JvmField
    @SerializedName("correct_msg")
    @ColumnInfo(name = "correct_msg")
    var correctMsg: String? = null
    @JvmField
    @SerializedName("incorrect_msg")
    @ColumnInfo(name = "incorrect_msg")
    var incorrectMsg: String? = null
    @JvmField
    @SerializedName("question_medias")
    @ColumnInfo(name = "question_medias")
    var questionMedias: String? = null
    @JvmField
    @SerializedName("choice_type")
    @ColumnInfo(name = "choice_type")
    var choiceType: String? = null
    @SerializedName("correct_choice")
    @ColumnInfo(name = "correct_choice")
    var correctChoice: String? = null
    @JvmField
    @SerializedName("choice1")
    @ColumnInfo(name = "choice1")
    var choice1: String? = null
    /**
     * The percentage fields are nullable and stay null when the JSON or the row has no value for
     * them.
     */
    @JvmField
    @SerializedName("choice1_percentage")
    @ColumnInfo(name = "choice1_percentage")
    var choice1Percentage: Float? = null
    @JvmField
    @SerializedName("choice2")
    @ColumnInfo(name = "choice2")
    var choice2: String? = null
    @JvmField
    @SerializedName("choice2_percentage")
    @ColumnInfo(name = "choice2_percentage")
    var choice2Percentage: Float? = null
    @JvmField
    @SerializedName("choice3")
    @ColumnInfo(name = "choice3")
    var choice3: String? = null
    @JvmField
    @SerializedName("choice3_percentage")
    @ColumnInfo(name = "choice3_percentage")
    var choice3Percentage: Float? = null
    @JvmField
    @SerializedName("choice4")
    @ColumnInfo(name = "choice4")
    var choice4: String? = null
    @JvmField
    @SerializedName("choice4_percentage")
    @ColumnInfo(name = "choice4_percentage")
    var choice4Percentage: Float? = null

    /**
     * The JSON key and the column are both named "type", but the value lands in
     * selfReflectionType.
     */
    @JvmField
    @SerializedName("type")
    @ColumnInfo(name = "type")
    var selfReflectionType: String? = null
    @JvmField
    @ColumnInfo(name = "trivia")
    var trivia: String? = null

    @JvmField
    @ColumnInfo(name = "hint")
    var hint: String? = null

    /**
     * Only uID is compared. A quiz with the same uid but a different question or choices is still
     * equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Quiz) {
            return false
        }
        return if (uID != obj.uID) false else true
    }

    /**
     * Hashes uID alone, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return uID.hashCode()
    }

    /**
     * The output leaves out the percentages, selfReflectionType, trivia and hint. Each
     * '\''.toString() adds the closing quote after a value.
     */
    override fun toString(): String {
        return "Quiz{" +
                "UID='" + uID + '\''.toString() +
                ", questionType='" + questionType + '\''.toString() +
                ", question='" + question + '\''.toString() +
                ", questionMedias='" + questionMedias + '\''.toString() +
                ", choiceType='" + choiceType + '\''.toString() +
                ", choice1='" + choice1 + '\''.toString() +
                ", choice2='" + choice2 + '\''.toString() +
                ", choice3='" + choice3 + '\''.toString() +
                ", choice4='" + choice4 + '\''.toString() +
                ", correctChoice='" + correctChoice + '\''.toString() +
                ", correctMsg='" + correctMsg + '\''.toString() +
                ", incorrectMsg='" + incorrectMsg + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * CHOICE1 to CHOICE4 equal the column and JSON names of the choice1 to choice4 fields.
         */
        @Ignore
        private const val CHOICE1 = "choice1"
        @Ignore
        private const val CHOICE2 = "choice2"
        @Ignore
        private const val CHOICE3 = "choice3"
        @Ignore
        private const val CHOICE4 = "choice4"

        /**
         * MEDIA_TYPE_AUDIO is public and has no getter. The image and text types are private and
         * are reached only through getMediaTypeImage and getMediaTypeText.
         */
        @Ignore
        const val MEDIA_TYPE_AUDIO = "audio"
        @Ignore
        private const val MEDIA_TYPE_IMAGE = "picture"
        @Ignore
        private const val MEDIA_TYPE_TEXT = "text"

        /**
         * A new quiz with the same question, choices and correct choice, carrying none of the
         * answer shares (choice percentages) of the given one.
         */
        @JvmStatic
        fun copyWithoutAnswers(quiz: Quiz): Quiz {
            // The copy keeps the same uID, so it equals the source and hashes the same. The four
            // percentage fields are never copied and stay null.
            val copy = Quiz(quiz.uID)
            copy.questionType = quiz.questionType
            copy.question = quiz.question
            copy.correctMsg = quiz.correctMsg
            copy.incorrectMsg = quiz.incorrectMsg
            copy.questionMedias = quiz.questionMedias
            copy.choiceType = quiz.choiceType
            copy.correctChoice = quiz.correctChoice
            copy.choice1 = quiz.choice1
            copy.choice2 = quiz.choice2
            copy.choice3 = quiz.choice3
            copy.choice4 = quiz.choice4
            copy.selfReflectionType = quiz.selfReflectionType
            copy.trivia = quiz.trivia
            copy.hint = quiz.hint
            return copy
        }

        /**
         * The four choice-key getters return fixed strings, from "choice1" to "choice4".
         */
        @JvmStatic
        fun getChoice1Key(): String {
            return CHOICE1
        }

        @JvmStatic
        fun getChoice2Key(): String {
            return CHOICE2
        }

        @JvmStatic
        fun getChoice3Key(): String {
            return CHOICE3
        }

        @JvmStatic
        fun getChoice4Key(): String {
            return CHOICE4
        }

        @JvmStatic
        fun getMediaTypeImage(): String {
            return MEDIA_TYPE_IMAGE
        }

        @JvmStatic
        fun getMediaTypeText(): String {
            return MEDIA_TYPE_TEXT
        }
    }

}
