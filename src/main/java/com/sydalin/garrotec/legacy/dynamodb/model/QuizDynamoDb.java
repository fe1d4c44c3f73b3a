/*
 * Maps one quiz item, keyed by UID alone, to a bean for the DynamoDB mapper, and converts such
 * beans into the internal Quiz type. convertToInternal copies the stored values into a new Quiz,
 * and convertToInternalList applies it to each element in order. correctMsg and incorrectMsg are
 * stored as trivia and hint.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.sydalin.garrotec.legacy.internal.quiz.Quiz;

import java.util.ArrayList;
import java.util.List;

import static com.sydalin.garrotec.legacy.dynamodb.model.Constants.TABLE_NAME_QUIZ;

@DynamoDBTable(tableName = TABLE_NAME_QUIZ)
public class QuizDynamoDb {
    private String UID;
    private String questionType;
    private String question;
    private String questionMedias;
    private String choiceType;
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    private String correctChoice;
    private String correctMsg;
    private String incorrectMsg;

    /**
     * Builds the Quiz from the UID, then copies the other eleven values. Most go straight into
     * Quiz fields, but the correct choice goes through setCorrectChoice, so whatever that setter
     * does applies here. A null argument throws NullPointerException at the first getter call, and
     * null attributes reach the direct fields as null.
     */
    public static Quiz convertToInternal(QuizDynamoDb quizDynamoDb) {
        Quiz quiz = new Quiz(quizDynamoDb.getUID());

        quiz.choice1 = quizDynamoDb.getChoice1();
        quiz.choice2 = quizDynamoDb.getChoice2();
        quiz.choice3 = quizDynamoDb.getChoice3();
        quiz.choice4 = quizDynamoDb.getChoice4();
        quiz.choiceType = quizDynamoDb.getChoiceType();
        quiz.question = quizDynamoDb.getQuestion();
        quiz.setCorrectChoice(quizDynamoDb.getCorrectChoice());
        quiz.questionMedias = quizDynamoDb.getQuestionMedias();
        quiz.questionType = quizDynamoDb.getQuestionType();
        quiz.correctMsg = quizDynamoDb.getCorrectMsg();
        quiz.incorrectMsg = quizDynamoDb.getIncorrectMsg();

        return quiz;
    }

    /**
     * Returns a new ArrayList with one Quiz per element, in input order. An empty input gives an
     * empty list, while a null list or a null element throws NullPointerException. For example,
     * beans with UIDs a, b and c give three Quiz objects built from a, b and c in that order.
     */
    public static List<Quiz> convertToInternalList(List<QuizDynamoDb> quizDynamoDbList) {
        List<Quiz> quizList = new ArrayList<>();
        for (QuizDynamoDb quizDynamoDb : quizDynamoDbList) {
            Quiz quiz = convertToInternal(quizDynamoDb);

            quizList.add(quiz);
        }
        return quizList;
    }

    /**
     * Sole hash key, so each quiz is loaded by UID. The same UID is passed to the Quiz constructor
     * on conversion.
     */
    @DynamoDBHashKey(attributeName = "UID")
    public String getUID() {
        return UID;
    }

    @DynamoDBAttribute(attributeName = "questionType")
    public String getQuestionType() {
        return questionType;
    }

    @DynamoDBAttribute(attributeName = "question")
    public String getQuestion() {
        return question;
    }

    @DynamoDBAttribute(attributeName = "questionMedias")
    public String getQuestionMedias() {
        return questionMedias;
    }

    @DynamoDBAttribute(attributeName = "choiceType")
    public String getChoiceType() {
        return choiceType;
    }

    /**
     * The four choices are separate attributes, and any choice absent from the item reads as null.
     */
    @DynamoDBAttribute(attributeName = "choice1")
    public String getChoice1() {
        return choice1;
    }

    @DynamoDBAttribute(attributeName = "choice2")
    public String getChoice2() {
        return choice2;
    }

    @DynamoDBAttribute(attributeName = "choice3")
    public String getChoice3() {
        return choice3;
    }

    @DynamoDBAttribute(attributeName = "choice4")
    public String getChoice4() {
        return choice4;
    }

    @DynamoDBAttribute(attributeName = "correctChoice")
    public String getCorrectChoice() {
        return correctChoice;
    }

    /**
     * Stored as trivia and read here as correctMsg. incorrectMsg below is stored as hint.
     */
    @DynamoDBAttribute(attributeName = "trivia")
    public String getCorrectMsg() {
        return correctMsg;
    }

    @DynamoDBAttribute(attributeName = "hint")
    public String getIncorrectMsg() {
        return incorrectMsg;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionMedias(String questionMedias) {
        this.questionMedias = questionMedias;
    }

    public void setChoiceType(String choiceType) {
        this.choiceType = choiceType;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }

    public void setChoice3(String choice3) {
        this.choice3 = choice3;
    }

    public void setChoice4(String choice4) {
        this.choice4 = choice4;
    }

    public void setCorrectChoice(String correctChoice) {
        this.correctChoice = correctChoice;
    }

    public void setCorrectMsg(String correctMsg) {
        this.correctMsg = correctMsg;
    }

    public void setIncorrectMsg(String incorrectMsg) {
        this.incorrectMsg = incorrectMsg;
    }

    @Override
    public String toString() {
        return "QuizDynamoDb{" +
                "UID='" + UID + '\'' +
                ", questionType='" + questionType + '\'' +
                ", question='" + question + '\'' +
                ", questionMedias='" + questionMedias + '\'' +
                ", choiceType='" + choiceType + '\'' +
                ", choice1='" + choice1 + '\'' +
                ", choice2='" + choice2 + '\'' +
                ", choice3='" + choice3 + '\'' +
                ", choice4='" + choice4 + '\'' +
                ", correctChoice='" + correctChoice + '\'' +
                ", correctMsg='" + correctMsg + '\'' +
                ", incorrectMsg='" + incorrectMsg + '\'' +
                '}';
    }
}
