/*
 * Builds a snapshot of one practice exercise, either empty or from a JSON object, and counts how
 * its recent scores stand against the star thresholds. Both constructors first call
 * loadStarThresholds, which swaps the built-in defaults for remote-config values when that source
 * gives more than one. The JSON constructor then lets a "stars_threshold" array replace those, and
 * only after that walks "recent_scores", so the counting always uses the final thresholds.
 * getAverageScore later averages the positive scores the walk kept.
 */
package com.sydalin.garrotec.legacy.userjourney;

import com.sydalin.garrotec.data.RemoteConfigRepoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UserJourneyPractiseExerciseModel{

    public String uid;
    public String moduleUid;
    public String lessonUid;
    public String title;
    public String lessonType;
    public int order;
    public boolean isSkipped;
    public Double maxExerciseScore;
    /**
     * Boxed, so it stays null with the no-arg constructor until setNumStarsEarned is called; the
     * JSON constructor sets it to 0 when the key is absent.
     */
    public Integer numStarsEarned;
    /**
     * Used only when neither remote config nor the JSON supplies thresholds. With n stars earned,
     * index n-1 (or the last index, when n exceeds the list) is the threshold scores are compared against.
     */
    public ArrayList<Double> starThresholds = new ArrayList<>(Arrays.asList(0.60, 0.75, 0.85));;
    /**
     * Final, so the list reference never changes. The JSON constructor adds only scores greater
     * than zero here, and getAverageScore averages this list.
     */
    public final ArrayList<Double> recentScores = new ArrayList<>();
    /**
     * Neither constructor fills this; only setScoreHistory assigns it.
     */
    public ArrayList<Double> scoreHistory = new ArrayList<>();
    public int numBelowThreshold = 0;
    public int attemptCount = 0;

    /**
     * Both JSON arrays keep the raw parsed input and stay null when their key is missing.
     */
    public JSONArray starsThresholdArray;
    public JSONArray recentScoresArray;

    /**
     * Apart from the thresholds that loadStarThresholds may replace, every field keeps its
     * declared default.
     */
    public UserJourneyPractiseExerciseModel(){
        loadStarThresholds();
    }

    public UserJourneyPractiseExerciseModel(JSONObject jsonObject) {
        try {
            // Runs before the JSON is read, so a "stars_threshold" array in the object takes
            // precedence over remote config, which in turn takes precedence over the built-in
            // list.
            loadStarThresholds();
            // The six keys read with getString and getInt are required. A missing or mistyped one
            // throws JSONException, which jumps to the catch and leaves every later field at its
            // default.
            uid = jsonObject.getString("uid");
            moduleUid = jsonObject.getString("moduleUID");
            lessonUid = jsonObject.getString("lessonUID");
            title = jsonObject.getString("title");
            lessonType = jsonObject.getString("lesson_type");
            order = jsonObject.getInt("order");

            // The three keys checked with has() are optional and fall back to false, 0.0 and 0.
            if (jsonObject.has("is_skipped")) isSkipped = jsonObject.getBoolean("is_skipped");
            else isSkipped = false;

            if (jsonObject.has("max_exercise_score")) maxExerciseScore = jsonObject.getDouble("max_exercise_score");
            else maxExerciseScore = 0.0;

            if (jsonObject.has("num_stars_earned")) numStarsEarned = jsonObject.getInt("num_stars_earned");
            else numStarsEarned = 0;

            if(jsonObject.has("stars_threshold")) {
                starsThresholdArray = jsonObject.getJSONArray("stars_threshold");
                // A new list replaces the current one instead of clearing it, so a list a caller
                // got earlier through getStarThresholds keeps its old contents.
                starThresholds = new ArrayList<Double>();
                for(int i = 0; i < starsThresholdArray.length(); i++) {
                    starThresholds.add(starsThresholdArray.getDouble(i));
                }
            }
            // Both counters are reset here, whether or not recent scores follow.
            attemptCount = 0;
            numBelowThreshold = 0;

            if(jsonObject.has("recent_scores")) {
                recentScoresArray = jsonObject.getJSONArray("recent_scores");

                // Once a score is below the threshold, every later score is counted as well
                boolean isBelowThreshold = false;
                // Example: thresholds [0.60, 0.75, 0.85], 2 stars and scores [0.8, 0.7, 0.9]. The
                // threshold is index min(2,3)-1 = 1, which is 0.75. 0.8 is not below it; 0.7 is,
                // so the flag is set and the count becomes 1; 0.9 is still counted because the
                // flag never resets, which gives 2.
                for(int i = 0; i<recentScoresArray.length(); i++) {
                    Double score = recentScoresArray.getDouble(i);
                    // A score of zero or less is left out of recentScores but is still counted in
                    // numBelowThreshold. With stars earned it also sets the flag, since every
                    // default threshold is above zero.
                    if(score>0) recentScores.add(score);
                    // && binds tighter than ||, so this reads (stars > 0 and threshold > score) or
                    // stars == 0. With zero stars every score counts as below. With more stars
                    // than thresholds, the last threshold is used.
                    if(numStarsEarned > 0 && starThresholds.get(Math.min(numStarsEarned, starThresholds.size())-1) > recentScoresArray.getDouble(i)
                            || numStarsEarned == 0) isBelowThreshold =  true;
                    if(isBelowThreshold) numBelowThreshold += 1;
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; it is printed, and the object keeps whatever
            // fields were set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Final, so a subclass cannot override it, since both constructors call it before subclass
     * fields would be set up.
     */
    public final void loadStarThresholds() {
        try {
            List<String> starThresholds  =
                    RemoteConfigRepoImpl.Companion.getInstance().getDefaultLessonThresholds();

            // Needs at least two entries; an empty or single-entry list leaves the current
            // thresholds unchanged.
            if (starThresholds.size() > 1) {
                ArrayList<Double> thresholds = new ArrayList<>();
                try {
                    for (String thres : starThresholds) {
                        thresholds.add(Double.valueOf(thres));
                    }
                    // Assigned only after every string has parsed, so one bad entry such as a
                    // non-number leaves the whole previous list in place rather than a partial
                    // one.
                    this.starThresholds=thresholds;
                } catch(Exception e) {
                    e.printStackTrace();
                    Timber.e("Error getting star_thresholds: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            // Any failure from getting the repository instance or its thresholds is printed and
            // ignored, and the current thresholds stay.
            e.printStackTrace();
        }
    }

    /**
     * Returns 0.0 for an empty list. Otherwise it returns the mean, for example [0.8, 0.9] gives
     * 1.7 / 2 = 0.85. Only scores above zero ever reach the list through the JSON constructor.
     */
    public final Double getAverageScore() {
        double sum = 0.0;
        if (!recentScores.isEmpty()) {
            for (Double score : recentScores) {
                sum += score;
            }
            return sum / recentScores.size();
        }
        return sum;
    }

    public String getUid() {
        return uid;
    }

    public String getModuleUid() {
        return moduleUid;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public String getTitle() {
        return title;
    }

    public String getLessonType() {
        return lessonType;
    }

    public Double getMaxExerciseScore() {
        return maxExerciseScore;
    }

    public Integer getNumStarsEarned() {
        return numStarsEarned;
    }

    public ArrayList<Double> getStarThresholds() {
        return starThresholds;
    }

    /**
     * Returns the live final list, so callers can add to or clear it directly.
     */
    public ArrayList<Double> getRecentScores() {
        return recentScores;
    }

    public ArrayList<Double> getScoreHistory() {
        return scoreHistory;
    }

    public int getNumBelowThreshold() {
        return numBelowThreshold;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public boolean isSkipped() {
        return isSkipped;
    }

    public void setNumStarsEarned(Integer numStarsEarned) {
        this.numStarsEarned = numStarsEarned;
    }

    public void setScoreHistory(ArrayList<Double> scoreHistory) {
        this.scoreHistory = scoreHistory;
    }

    public void setNumBelowThreshold(int numBelowThreshold) {
        this.numBelowThreshold = numBelowThreshold;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setMaxExerciseScore(Double maxExerciseScore) {
        this.maxExerciseScore = maxExerciseScore;
    }
}
