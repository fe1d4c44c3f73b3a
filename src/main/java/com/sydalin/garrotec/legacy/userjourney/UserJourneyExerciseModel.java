package com.sydalin.garrotec.legacy.userjourney;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable data holder for one exercise result; fields are public and unchecked, and every
 * field type must stay serializable.
 */
public class UserJourneyExerciseModel implements Serializable {

    public Double lessonScore;
    public int starsEarned;
    public int numPractices;
    public ArrayList<Double> scores = new ArrayList<>();
    public ArrayList<Integer> scoresStars = new ArrayList<>();
    /**
     * Unlike the score lists, this has no initializer and stays null until assigned.
     */
    public ArrayList<Double> starThresholds;

    public String uid;
    public String type;
    public String title;
    public String lessonType;
    public String previousLessonType;
    public int previousStarsEarned;

    public String lessonId;
    public String moduleId;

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
    public Double previousLessonScoreForLocalUse;
    public Double improvedPercentage;

    /**
     * Keys are printed in snake_case; isBelowStarThreshold, isSkipped, usePreviousScore and
     * previousLessonScoreForLocalUse are not printed.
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
}
