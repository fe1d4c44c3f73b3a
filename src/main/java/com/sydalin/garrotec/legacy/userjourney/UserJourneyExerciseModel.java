/*
 * Holds the state of one lesson or exercise in a user journey: its scores, star counts and
 * thresholds, its identifiers, and flags that say how the latest attempt compared with earlier
 * ones. Every field is public and mutable. The getters and setters only copy values in and out,
 * with no checks and nothing derived, so callers must keep related fields such as starsEarned and
 * scoresStars consistent. The transition and button models keep it as their view data and action
 * intent.
 */
package com.sydalin.garrotec.legacy.userjourney;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable because UserJourneyStepTransitionModel and UserJourneyStepTransitionButtonModel are
 * themselves Serializable and hold references to this model, so Java serialization must be able to
 * write it as part of them.
 */
public class UserJourneyExerciseModel implements Serializable {

    /**
     * Boxed and uninitialised, so it is null until assigned; getLessonScore then returns null, and
     * unboxing that into a double throws NullPointerException.
     */
    public Double lessonScore;
    public int starsEarned;
    public int numPractices;
    /**
     * scores and scoresStars start as empty lists so callers can add to them without a null check;
     * setPreviousScores replaces scores with the caller's list reference.
     */
    public ArrayList<Double> scores = new ArrayList<>();
    public ArrayList<Integer> scoresStars = new ArrayList<>();
    /**
     * Unlike scores, this starts null and stays null until setStarThresholds is called.
     */
    public ArrayList<Double> starThresholds;

    public String uid;
    public String type;
    public String title;
    public String lessonType;
    public String previousLessonType;
    /**
     * A primitive int, so it reads 0 rather than null before it is set.
     */
    public int previousStarsEarned;

    public String lessonId;
    public String moduleId;
    public String courseId;
    public String stepId;

    public boolean improved;
    public boolean starEarned;
    public boolean wasBelowAverage;
    public boolean wasAboveAverage;
    public boolean wasTheBestScore;
    public boolean isFirstRun;
    public boolean isStepFinished;
    public boolean isBelowStarThreshold;
    public boolean isSkipped;
    public boolean usePreviousScore;
    public boolean showExerciseButtons;
    public boolean isLastLesson;
    /**
     * Both Doubles are null until assigned; getImprovedPercentage returns null in that case.
     */
    public Double previousLessonScoreForLocalUse;
    public Double improvedPercentage;

    /**
     * Final, so subclasses cannot change this text. It prints most fields but leaves out courseId,
     * stepId, maxExerciseScore, levelProgress and the flags from isBelowStarThreshold onward.
     * Lists print through ArrayList's own toString, and unset fields print as "null".
     */
    @Override
    public final String toString() {
        return "UserJourneyExerciseModel{" +
                "lesson_score=" + lessonScore +
                ", stars_earned=" + starsEarned +
                ", num_practices=" + numPractices +
                ", scores=" + scores +
                ", scores_stars=" + scoresStars +
                ", star_thresholds=" + starThresholds +
                ", uid='" + uid + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", lesson_type='" + lessonType + '\'' +
                ", previous_lesson_type='" + previousLessonType + '\'' +
                ", previous_stars_earned=" + previousStarsEarned +
                ", lesson_id='" + lessonId + '\'' +
                ", module_id='" + moduleId + '\'' +
                ", improved=" + improved +
                ", star_earned=" + starEarned +
                ", was_below_average=" + wasBelowAverage +
                ", was_above_average=" + wasAboveAverage +
                ", was_the_best_score=" + wasTheBestScore +
                ", is_first_run=" + isFirstRun +
                ", is_step_finished=" + isStepFinished +
                ", improved_percentage=" + improvedPercentage +
                '}';
    }

    /**
     * The best score the exercise allows.
     */
    public Double maxExerciseScore;
    /**
     * For each earlier attempt, the star level it reached, or null when it reached none.
     */
    public ArrayList levelProgress;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Double getLessonScore() {
        return lessonScore;
    }

    public Double getImprovedPercentage() {
        return improvedPercentage;
    }

    public Double getMaxExerciseScore() {
        return maxExerciseScore;
    }

    public int getNumPractices() {
        return numPractices;
    }

    public int getPreviousStarsEarned() {
        return previousStarsEarned;
    }

    public ArrayList<Double> getStarThresholds() {
        return starThresholds;
    }

    /**
     * Reads starsEarned, the value setStarsEarned writes; this name and that setter name the same
     * field.
     */
    public int getStarCount() {
        return starsEarned;
    }

    /**
     * Returns the raw levelProgress list itself, not a copy, so changes a caller makes show up in
     * this model.
     */
    public ArrayList getStarsAchieved() {
        return levelProgress;
    }

    /**
     * Returns the live scores list, which after setPreviousScores is the caller's own list.
     */
    public ArrayList<Double> getScores() {
        return scores;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setPreviousLessonType(String previousLessonType) {
        this.previousLessonType = previousLessonType;
    }

    public void setStarsEarned(int starsEarned) {
        this.starsEarned = starsEarned;
    }

    public void setNumPractices(int numPractices) {
        this.numPractices = numPractices;
    }

    public void setPreviousStarsEarned(int previousStarsEarned) {
        this.previousStarsEarned = previousStarsEarned;
    }

    public void setImprovedPercentage(Double improvedPercentage) {
        this.improvedPercentage = improvedPercentage;
    }

    public void setMaxExerciseScore(Double maxExerciseScore) {
        this.maxExerciseScore = maxExerciseScore;
    }

    public void setStarThresholds(ArrayList<Double> starThresholds) {
        this.starThresholds = starThresholds;
    }

    public void setLevelProgress(ArrayList levelProgress) {
        this.levelProgress = levelProgress;
    }

    /**
     * Writes the scores field, the one getScores reads. Passing null makes getScores return null,
     * and later adds go into the caller's list.
     */
    public void setPreviousScores(ArrayList<Double> previousScores) {
        this.scores = previousScores;
    }

    public void setImproved(boolean improved) {
        this.improved = improved;
    }

    public void setStarEarned(boolean starEarned) {
        this.starEarned = starEarned;
    }

    public void setWasBelowAverage(boolean wasBelowAverage) {
        this.wasBelowAverage = wasBelowAverage;
    }

    public void setWasAboveAverage(boolean wasAboveAverage) {
        this.wasAboveAverage = wasAboveAverage;
    }

    public void setWasTheBestScore(boolean wasTheBestScore) {
        this.wasTheBestScore = wasTheBestScore;
    }

    /**
     * Writes isFirstRun; the setter drops the "is" prefix that the field carries.
     */
    public void setFirstRun(boolean isFirstRun) {
        this.isFirstRun = isFirstRun;
    }

    /**
     * Writes isStepFinished, which toString reports as is_step_finished.
     */
    public void setStepFinished(boolean isStepFinished) {
        this.isStepFinished = isStepFinished;
    }
}
