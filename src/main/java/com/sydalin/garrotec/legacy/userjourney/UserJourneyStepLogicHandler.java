/*
 * Keeps the progress state for one step of a user journey, with practice exercises (type "PE"),
 * target songs ("TS") and ear-training entries ("ET"), and turns each finished exercise into the
 * transition screen that follows it. buildStepTransition is the entry point: it updates the played
 * exercise's scores, stars and attempt counts, picks the next step, chooses a view type and fills
 * the screen's buttons, titles and subtitles. The finder methods order exercises by star level,
 * then by best score. The outcome flags are fields that applyFlags copies into every step model it
 * builds, so they must be set before any step is built in a call. Problems end in a Toast and an
 * analytics event rather than an exception.
 */
package com.sydalin.garrotec.legacy.userjourney;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;
import com.google.gson.Gson;

import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.user_journey.ExcerciseDetails;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * One instance carries state across calls. The exercise counters are changed in place, and the
 * reported flags make sure each all-lesson message is shown only once.
 */
public class UserJourneyStepLogicHandler {
    /**
     * Searched by uid. Its order sets the ties in the finders and the order used by
     * getNextPeInOrder.
     */
    public ArrayList<UserJourneyPractiseExerciseModel> practiseExercises;
    /**
     * When empty, no "TS" step is ever built. Otherwise randomTargetSong picks from it.
     */
    public ArrayList<ExcerciseDetails> targetSongs;
    /**
     * Only its size and emptiness are read here. The JSON constructor fills it with the same
     * objects as the exercises.
     */
    public ArrayList<Object> rawEtList;

    /**
     * Set to the argument of buildStepTransition. A null value makes the next call a first run.
     */
    public UserJourneyExerciseModel lastPracticed;
    /**
     * The value lastPracticed had before the current call. It decides whether the next step after
     * a "PE" without a new star is another practice exercise.
     */
    public UserJourneyExerciseModel previousPracticed;
    /**
     * Left unchanged when no branch assigns it, so it can still hold the previous call's step.
     */
    public UserJourneyExerciseModel nextStep;
    /**
     * The top star level scanned by both finders. It is also the starting value in
     * getMinStarsInAllLesson.
     */
    public int maxStars;
    /**
     * Compared with each exercise's star count to set the all-lesson flags.
     */
    public int oneStarLevel, twoStarLevel, threeStarLevel;
    /**
     * isRevisable compares attemptCount with repeatLimit, and numBelowThreshold with attemptLimit.
     */
    public int attemptLimit, repeatLimit;
    /**
     * A percent value. With a best score of 0.60, a new score of 0.63 is a 5% rise and sets
     * bestScore; 0.62 (about 3.3%) does not.
     */
    public Double improvementThreshold;
    private ArrayList<Double> defaultThresholds;
    private ArrayList<String> practiseExerciseTypes;

    /**
     * Outcomes of the latest buildStepTransition call. They are cleared at its start and copied
     * into built steps by applyFlags.
     */
    public boolean starEarned;
    public boolean improved, bestScore, aboveAverage, belowAverage, firstRun;
    /**
     * Set to true once every exercise reaches the level. Only the constructor sets them back to
     * false.
     */
    public boolean oneStarInAllLesson, twoStarsInAllLesson, threeStarsInAllLesson;
    /**
     * roundedAverage is the average score times 100, rounded. For example 0.734 becomes 73.0,
     * which applyFlags stores as the step's maxExerciseScore.
     */
    public Double percentChange, roundedAverage;
    /**
     * Each all-lesson view is chosen only while its flag is false. Reporting a higher level also
     * marks the lower ones, so they are not shown afterwards.
     */
    public boolean oneStarReported, twoStarsReported, threeStarsReported;
    /**
     * Set together with threeStarsInAllLesson. The button override at the end of
     * buildStepTransition stops once they are true.
     */
    public boolean threeStarsShown, threeStarsLogged;
    /**
     * Sorts in descending order of best score: exercises with 0.9 and 0.7 come out as 0.9, then
     * 0.7. Collections.sort is stable, so equal scores keep their list order.
     */
    public static final Comparator<UserJourneyPractiseExerciseModel> SCORE_COMPARATOR = new Comparator<UserJourneyPractiseExerciseModel>(){
        @Override
        public int compare(UserJourneyPractiseExerciseModel p1, UserJourneyPractiseExerciseModel p2) {
            // If a getter throws, the comparison goes on with 0.0 for any score not yet read.
            Double s1 = 0.0, s2=0.0;
            try {
                s1 = p1.getMaxExerciseScore();
                s2 = p2.getMaxExerciseScore();
            } catch (Exception e){
                Timber.e(e);
            }
            // Sort in descending order of scores
            return -1*s1.compareTo(s2);
        }
    };

    /**
     * A resume point for the first run. If no exercise has this uid, buildPracticeStep gets null
     * and returns a bare model.
     */
    public boolean hasSavedUid;
    public String savedUid;

    /**
     * Flow: shift the history and attempt counts, update the played exercise, pick nextStep,
     * choose view_type, find nextPe and revisePe, then build buttons per view type. It returns
     * null only when no next step could be built.
     */
    public UserJourneyStepTransitionModel buildStepTransition(UserJourneyExerciseModel lastPlayed){
        // Never set to true in this method. It is only reported in the analytics bundle.
        boolean isRevisionRun = false;

        UserJourneyStepTransitionModel mStepTransition = new UserJourneyStepTransitionModel();
        // The shift has to happen first, because the repeat logic below compares the old and new
        // uid.
        previousPracticed = lastPracticed;
        lastPracticed = lastPlayed;

        // Attempt counts only grow while the same uid is played in a row. Playing A, A, A gives A
        // counts of 1, 2, 3; then B resets every count and sets B to 1. A null play resets all of
        // them.
        if(previousPracticed != null) {
            if (lastPracticed != null) {
                if (!previousPracticed.getUid().equals(lastPracticed.getUid())) {
                    resetRepeatCounts();
                }
                incrementRepeatCount(lastPracticed.getUid());
            } else {
                resetRepeatCounts();
            }
        }
        else {
            if (lastPracticed != null) {
                resetRepeatCounts();
                incrementRepeatCount(lastPracticed.getUid());
            }
            else{
                resetRepeatCounts();
            }
        }

        // Cleared before any step is built, because buildPracticeStep and buildTargetSongStep copy
        // these fields through applyFlags.
        starEarned = false;
        improved = false;
        bestScore = false;
        aboveAverage = false;
        belowAverage = false;
        UserJourneyPractiseExerciseModel lastPracticedPe = null;

        if(lastPracticed == null){  //First run
            firstRun = true;

            // The saved uid is used only while hasSavedUid is true; startRevision clears it.
            if(hasSavedUid && savedUid != null) {
                UserJourneyPractiseExerciseModel savedPe = null;
                for (UserJourneyPractiseExerciseModel p : practiseExercises) {
                    if (p.getUid().equals(savedUid)) {
                        savedPe = p;
                        break;
                    }
                }

                // With no previous exercise, the step has blank history and previousStarsEarned 0.
                nextStep = buildPracticeStep(savedPe, null);
            }
            else{
                nextStep = buildPracticeStep(findFirstPracticeExercise(), null);
            }

        }
        else { //Not first run
            firstRun = false;
            // Scores, stars and history are updated only on the exercise whose uid matches. Every
            // exercise still takes part in the all-lesson star checks below.
            mStepTransition.setLastPracticedTitle(lastPracticed.getTitle());
            starEarned = false;

            //Check for improvement
            boolean allOneStars = true;
            boolean allTwoStars = true;
            boolean allThreeStars = true;

            for (UserJourneyPractiseExerciseModel p : practiseExercises) {

                if (p.getUid().equals(lastPracticed.getUid())) {
                    lastPracticedPe = p;
                    // A zero score is not added to recentScores, but it still counts as a play
                    // below the threshold on the next line.
                    if (lastPracticed.getLessonScore() > 0.0)
                        p.getRecentScores().add(lastPracticed.getLessonScore());
                    // Counts plays since the last new star. It goes back to 0 only when a star is
                    // gained.
                    p.setNumBelowThreshold(p.getNumBelowThreshold() + 1);
                    int stars = 0;

                    // stars becomes the 1-based position of the highest threshold met. With
                    // thresholds [0.60, 0.75, 0.80], a score of 0.78 gives 2. With repeated
                    // threshold values, indexOf returns the first position.
                    for (Double d : p.getStarThresholds()) {
                        if (lastPracticed.getLessonScore() >= d) {
                            stars = p.getStarThresholds().indexOf(d) + 1;
                        }
                    }
                    // Stars only rise. A lower result keeps the earned count.
                    if (p.getNumStarsEarned() < stars) {
                        starEarned = true;
                        p.setNumBelowThreshold(0);
                        p.setNumStarsEarned(stars);
                    } else
                        starEarned = false;

                    // A best score of 0.0 means nothing has been recorded yet, so the score is
                    // stored with no percent change, since dividing by zero is not possible.
                    if (p.getMaxExerciseScore() == 0.0) {
                        p.setMaxExerciseScore(lastPracticed.getLessonScore());
                        bestScore = false;
                        improved = false;
                    } else if (lastPracticed.getLessonScore() >= p.getMaxExerciseScore()) {
                        // The change is measured against the old best. From 0.60 to 0.66 is 10%,
                        // which is at least 5 and so sets bestScore. An equal score gives 0%:
                        // improved is set, but bestScore is not.
                        percentChange = (lastPracticed.getLessonScore() - p.getMaxExerciseScore()) / p.getMaxExerciseScore() * 100;
                        p.setMaxExerciseScore(lastPracticed.getLessonScore());

                        if (percentChange >= improvementThreshold)
                            bestScore = true;
                        else
                            bestScore = false;

                        improved = true;
                        aboveAverage = true;
                    } else {
                        bestScore = false;
                        Double ave_score = p.getAverageScore();
                        // Always negative here, because the score is below the best.
                        percentChange = (lastPracticed.getLessonScore() - p.getMaxExerciseScore()) / p.getMaxExerciseScore() * 100;
                        // Compared with the average as it stands after this score was added above.
                        if (lastPracticed.getLessonScore() > ave_score) {
                            aboveAverage = true;
                            improved = true;
                        } else {
                            belowAverage = true;
                            improved = false;
                            aboveAverage = false;
                        }
                    }

                    roundedAverage = (double) (Math.round(p.getAverageScore() * 100));

                    //Check for repeat
                    ArrayList<Double> scores = p.getRecentScores();
                    ArrayList<Double> middleScores = new ArrayList<>();
                    Double last = 0.0;
                    if (scores.size() > 5) {
                        Double first = scores.get(0);
                        last = scores.get(scores.size() - 1);
                        Double dbl_average = 0.0;
                        Double sum = 0.0;
                        // Keeps entries from the first up to the third from last that are at least
                        // the running average of the scores before them. The first score is
                        // compared with 0.0.
                        for (int i = 0; i < scores.size() - 2; i++) {
                            //Average and add to middle scores
                            if (scores.get(i) >= dbl_average)
                                middleScores.add(scores.get(i));
                            sum = sum + scores.get(i);
                            dbl_average = sum / (i + 1);
                        }
                        // Not enough picks, so it starts again from the first score and adds later
                        // scores above it. Example: [0.5, 0.6, 0.4, 0.7, 0.8, 0.9] keeps 0.5, 0.6
                        // and 0.7 in the pass above, so this pass gives 0.5, 0.6, 0.7, 0.8 and the
                        // history becomes [0.5, 0.6, 0.7, 0.8, 0.9].
                        if (middleScores.size() < 4) {
                            middleScores = new ArrayList<>();
                            middleScores.add(first);
                            for (int i = 1; i < scores.size() - 1; i++) {
                                if (scores.get(i) > first)
                                    middleScores.add(scores.get(i));
                                if (middleScores.size() == 4)
                                    break;
                            }
                        }
                        // As a last resort it takes the newest scores going backwards from the
                        // second to last. With at least six scores there are always enough to
                        // reach four.
                        if (middleScores.size() < 4) {
                            middleScores = new ArrayList<>();
                            middleScores.add(first);
                            for (int i = scores.size() - 2; i > 0; i--) {
                                middleScores.add(scores.get(i));
                                if (middleScores.size() == 4)
                                    break;
                            }
                        }
                        // Removes from index 1, so the first score and the three latest picks
                        // stay.
                        if (middleScores.size() > 4) {
                            do {
                                if (middleScores.size() > 4)
                                    middleScores.remove(1);
                            } while (middleScores.size() != 4);
                        }
                        middleScores.add(last);
                        scores = middleScores;
                    }
                    // The history feeds buildPracticeStep's previousScores and
                    // computeLevelProgress.
                    p.setScoreHistory(scores);
                }

                // Check for finished step
                if (p.getNumStarsEarned() < oneStarLevel)
                    allOneStars = false;
                if (p.getNumStarsEarned() < twoStarLevel)
                    allTwoStars = false;
                if (p.getNumStarsEarned() < threeStarLevel) {
                    allThreeStars = false;
                }
            }

            if (allOneStars)
                oneStarInAllLesson = true;
            if (allTwoStars)
                twoStarsInAllLesson = true;
            if (allThreeStars) {
                threeStarsInAllLesson = true;
                threeStarsShown = true;
                threeStarsLogged = true;
            }

            // Picks the next step after a practice exercise.
            if (lastPracticed.getType().equals("PE")) {

                // A new star starts the attempt counts again. A target song follows if there is
                // one, otherwise the lowest-level practice exercise.
                if (starEarned) {
                    resetRepeatCounts();
                    if(lastPracticedPe != null){
                        String uid = lastPracticedPe.getUid();
                        for (UserJourneyPractiseExerciseModel p : practiseExercises){
                            if(p.getUid() == uid){
                                p.setNumBelowThreshold(0);
                                break;
                            }
                        }
                    }
                    if (targetSongs.size() == 0) {
                        UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                        nextStep = buildPracticeStep(practiseExerciseModel, lastPracticedPe);
                    } else {
                        ExcerciseDetails targetSongModel = randomTargetSong();
                        nextStep = buildTargetSongStep(targetSongModel, lastPracticedPe);
                    }
                } else {
                    // Whether or not rawEtList is empty, the choice comes out the same. Another
                    // practice exercise follows when the one before the last play was a "PE";
                    // otherwise a target song follows when one exists.
                    if (rawEtList.isEmpty()) { //No ET list
                        if (previousPracticed == null) { //First step
                            if (targetSongs.size() == 0) {
                                UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                                nextStep = buildPracticeStep(practiseExerciseModel, lastPracticedPe);
                            } else {
                                ExcerciseDetails targetSongModel = randomTargetSong();
                                nextStep = buildTargetSongStep(targetSongModel, lastPracticedPe);
                            }
                        } else {
                            if (previousPracticed.getType().equals("PE")) {
                                UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                                nextStep = buildPracticeStep(practiseExerciseModel, lastPracticedPe);
                            } else {
                                if (targetSongs.size() == 0) {  //No target_song
                                    UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                                    nextStep = buildPracticeStep(practiseExerciseModel, lastPracticedPe);
                                } else {
                                    ExcerciseDetails targetSongModel = randomTargetSong();
                                    nextStep = buildTargetSongStep(targetSongModel, lastPracticedPe);
                                }
                            }
                        }
                    } else { //Pick from ET list
                        if (previousPracticed != null && previousPracticed.getType().equals("PE")) {
                            UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                            nextStep = buildPracticeStep(practiseExerciseModel, lastPracticedPe);
                        } else {
                            if (targetSongs.size() == 0) {
                                UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                                nextStep = buildPracticeStep(practiseExerciseModel, lastPracticedPe);
                            } else {
                                ExcerciseDetails targetSongModel = randomTargetSong();
                                nextStep = buildTargetSongStep(targetSongModel, lastPracticedPe);
                            }
                        }
                    }
                }
            } else if (lastPracticed.getType().equals("TS")) {
                // After a target song or ear training, a practice exercise always follows, built
                // without the last exercise's data.
                UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                nextStep = buildPracticeStep(practiseExerciseModel, null);
            } else if (lastPracticed.getType().equals("ET")) {
                UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                nextStep = buildPracticeStep(practiseExerciseModel, null);
            }
        }

        // Both builders always return a model. So this is reached only when lastPracticed has a
        // type other than PE, TS or ET and nextStep still holds null.
        if (nextStep == null) {
            Context context = GarrotecApplication.instance;
            CharSequence message = "Something went wrong in the Journey handler";
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, message, duration);
            toast.show();

            Bundle bundle = new Bundle();
            bundle.putString("origin", "get_next_lesson()");
            bundle.putString("Length of pe_list", "" + practiseExercises.size());
            bundle.putString("Length of raw_ts_list", "" + targetSongs.size());
            bundle.putString("Length of raw_et_list", "" + rawEtList.size());
            if (lastPracticed != null) {
                bundle.putString("uid of last_practiced", "" + lastPracticed.getUid());
            }
            bundle.putString("is_first_run", "" + firstRun);
            bundle.putString("is_revise", "" + isRevisionRun);
            bundle.putString("was_above_average", "" + aboveAverage);
            bundle.putString("was_below_average", "" + belowAverage);
            bundle.putString("was_best_score", "" + bestScore);
            bundle.putString("was_improved", "" + improved);
            bundle.putString("was_star_earned", "" + starEarned);

            AnalyticsUtils.sendAnalytics(bundle, "logic_handler_exception");

            // Callers must handle a null transition.
            return null;
        }

        // The checks are ordered by priority: an unreported all-lesson level first (highest level
        // first), then a new star, then improvement, then below average.
        String view_type = null;
        if (lastPracticed == null) {
            view_type = "first_run";
        } else if (lastPracticed.getType().equals("PE")) {
            // Reporting three stars also marks two and one, so the lower views are not shown
            // later.
            if (threeStarsInAllLesson && !threeStarsReported) {
                threeStarsReported = true;
                twoStarsReported = true;
                oneStarReported = true;
                view_type = "scored_three_stars_in_all_lesson";
            } else if (twoStarsInAllLesson && !twoStarsReported) {
                twoStarsReported = true;
                oneStarReported = true;
                view_type = "scored_two_stars_in_all_lesson";
            } else if (oneStarInAllLesson && !oneStarReported) {
                oneStarReported = true;
                view_type = "scored_one_star_in_all_lesson";
            } else if (starEarned) {
                view_type = "scored_star_in_a_lesson";
            } else if (improved) {
                String last_practiced_pe_uid = lastPracticed.getUid();
                ArrayList<Double> recent_scores = null;

                for(UserJourneyPractiseExerciseModel pe:practiseExercises){
                    if(pe.getUid().equals(last_practiced_pe_uid)){
                        recent_scores = pe.getRecentScores();
                        break;
                    }
                }
                if (recent_scores == null) {
                    recent_scores = new ArrayList<>();
                }
                // With only one recorded score there is no earlier result to compare with, so the
                // plain below-average view is used.
                if (recent_scores.size() == 1) {
                    view_type = "scored_no_star_less_than_average";
                } else if (bestScore) {
                    view_type = "best_score";
                } else if (aboveAverage) {
                    view_type = "scored_no_star_better_than_average";
                } else {
                    view_type = "scored_no_star_less_than_average";
                }
            } else {
                view_type = "scored_no_star_less_than_average";
            }
        } else if (lastPracticed.getType().equals("TS")) {
            view_type = "target_song";
        }

        // An "ET" play reaches here. The method still goes on: the switch gets an empty string,
        // matches no case, and leaves the screen with no buttons unless the override at the end
        // applies.
        if(view_type == null){
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_step_over", threeStarsInAllLesson);
            bundle.putBoolean("is_step_levelled", twoStarsInAllLesson);
            bundle.putBoolean("is_step_finished", oneStarInAllLesson);
            bundle.putBoolean("was_star_earned", starEarned);
            bundle.putBoolean("was_improved", improved);
            bundle.putBoolean("was_best_score", bestScore);
            bundle.putBoolean("was_above_average", aboveAverage);
            bundle.putString("last_practise_type", (lastPracticed == null) ?
                    "last_practiced is null" : (lastPracticed.getType() == null) ?
                    "last_practiced.getType() is null" : lastPracticed.getType());

            AnalyticsUtils.sendAnalytics(bundle, "exception_view_type");
            Context context = GarrotecApplication.instance;
            CharSequence message = "Something went parsing the last practice in the Journey handler";
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, message, duration);
            toast.show();
        }

        lastPracticed = lastPlayed;
        // nextPe feeds the level-up button of the final override. revisePe is the "practice
        // another" target.
        UserJourneyPractiseExerciseModel nextPe = null, revisePe = null;

        if (lastPracticed == null) {
            nextPe = findNextPracticeExercise(null);
            revisePe = findFirstPracticeExercise();
        } else if (lastPracticed.getType().equals("PE")) { //If not, just get the next from list
            // The revise candidate comes from the lowest star level, best score first, skipping
            // the exercise just played.
            String last_practiced_pe_uid = lastPracticed.getUid();
            nextPe = findNextPracticeExercise(last_practiced_pe_uid);

            //Initialize variables
            String uid = last_practiced_pe_uid;
            // Because a skipped exercise counts as one star, this level can hold no exercises.
            // Example: a skipped exercise with 0 stars and others with 2 and 3 give 1, but no
            // exercise has exactly 1, so revisePe stays null.
            int min_stars_in_all_lesson = getMinStarsInAllLesson(); //Return Least star value in all lesson
            ArrayList<UserJourneyPractiseExerciseModel> lesson_list_with_min_star = getExercisesAtLevel(min_stars_in_all_lesson);
            boolean all_scores_are_zero = true;
            for (UserJourneyPractiseExerciseModel pe : lesson_list_with_min_star) {
                if(pe.getMaxExerciseScore() != 0.0)
                    all_scores_are_zero = false;
            }
            // When every score is zero, the sort is skipped and list order decides.
            if (!all_scores_are_zero)
                Collections.sort(lesson_list_with_min_star, SCORE_COMPARATOR);

            for (UserJourneyPractiseExerciseModel pe : lesson_list_with_min_star) {
                if (!uid.equals(pe.getUid())) {
                    revisePe = pe;
                    break;
                }
            }
            if(revisePe == null){
                Bundle bundle = new Bundle();
                bundle.putString("origin", "get_next_pe(String uid, int min_stars_in_all_lesson)");
                bundle.putString("uid", "" + uid);
                bundle.putString("min_stars_in_all_lesson", "" + min_stars_in_all_lesson);
                bundle.putString("Length of pe_list", "" + practiseExercises.size());
                bundle.putString("Length of raw_ts_list", "" + targetSongs.size());
                bundle.putString("Length of raw_et_list", "" + rawEtList.size());

                AnalyticsUtils.sendAnalytics(bundle, "logic_handler_exception");
            }
        } else {
            nextPe = findNextPracticeExercise(null);
            revisePe = findFirstPracticeExercise();
        }

        mStepTransition.setViewType(view_type);
        // Built with lastPracticedPe after its stars were updated, so this is the count the
        // exercise holds now. After a second star it is 2, so the button reads "Level up to 3
        // Stars".
        int old_stars_earned = nextStep.getPreviousStarsEarned();

        // A null view type becomes an empty string, which matches no case.
        switch (view_type == null ? "" : view_type) {
            case "first_run":
                mStepTransition.setViewData(nextStep);
                break;
            case "revision_run": {
                mStepTransition.setViewData(nextStep);
                mStepTransition.addButton(UserJourneyStepTransitionModel.createRepeatButton(lastPracticed));
                UserJourneyPractiseExerciseModel practiseExerciseModel;
                if (lastPracticed == null)
                    practiseExerciseModel = getNextPeInOrder(null);
                else
                    practiseExerciseModel = getNextPeInOrder(lastPracticed.getUid());

                if (practiseExerciseModel == null) {
                    mStepTransition.addButton(UserJourneyStepTransitionModel.createFinishButton());
                } else {
                    UserJourneyExerciseModel practiseStep = buildPracticeStep(practiseExerciseModel, lastPracticedPe);
                    mStepTransition.addButton(UserJourneyStepTransitionModel.createPracticeNextButton(practiseStep));
                }
                mStepTransition.setTitle(null);
                mStepTransition.setSubtitle(null);
                mStepTransition.setViewData(nextStep);
                break;
            }

            // Three stars everywhere: repeat, finish for today, or revise. The action strings are
            // read by the caller.
            case "scored_three_stars_in_all_lesson":{
                mStepTransition.addButton(UserJourneyStepTransitionModel.createRepeatButton(lastPracticed));
                UserJourneyStepTransitionButtonModel btn2 = new UserJourneyStepTransitionButtonModel();
                btn2.setId("btn_2");
                btn2.setTitle("iam_good");
                btn2.setLine1("I'm done");
                btn2.setLine2("for today");
                btn2.setIcon(UserJourneyStepTransitionButtonModel.ICON_DONE);
                btn2.setAction("finish_step");
                btn2.setNext(null);
                mStepTransition.addButton(btn2);
                UserJourneyStepTransitionButtonModel btn3 = new UserJourneyStepTransitionButtonModel();
                btn3.setId("btn_1");
                btn3.setTitle("revise");
                btn3.setLine1("Revise");
                btn3.setLine2("all lessons");
                btn3.setIcon(UserJourneyStepTransitionButtonModel.ICON_REVISE);
                btn3.setAction("revise_step");
                btn3.setNext(null);
                mStepTransition.addButton(btn3);
                mStepTransition.setTitle("Congratulations");
                mStepTransition.setSubtitle("You cleared all the lessons with 3 stars!");

                mStepTransition.setViewData(nextStep);
                break;
            }
            // If the next step is a target song, the level-up button goes to the lowest-level
            // practice exercise instead.
            case "scored_two_stars_in_all_lesson":
                mStepTransition.addButton(UserJourneyStepTransitionModel.createRepeatButton(lastPracticed));
                if (!threeStarsInAllLesson) {
                    if (nextStep.getType() == "TS"){
                        UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                        UserJourneyExerciseModel create_practice = buildPracticeStep(practiseExerciseModel, null);
                        mStepTransition.addButton(UserJourneyStepTransitionModel.createLevelUpButton(create_practice, 2));
                    }
                    else {
                        mStepTransition.addButton(UserJourneyStepTransitionModel.createLevelUpButton(nextStep, 2));
                    }
                }
                mStepTransition.addButton(UserJourneyStepTransitionModel.createFinishButton());
                mStepTransition.setTitle("Congratulations");
                mStepTransition.setSubtitle("You cleared all the lessons with 2 stars!");
                mStepTransition.setViewData(nextStep);
                break;
            case "scored_one_star_in_all_lesson":
                mStepTransition.addButton(UserJourneyStepTransitionModel.createRepeatButton(lastPracticed));
                if (!threeStarsInAllLesson) {
                    if (nextStep.getType() == "TS"){
                        UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                        UserJourneyExerciseModel create_practice = buildPracticeStep(practiseExerciseModel, null);
                        mStepTransition.addButton(UserJourneyStepTransitionModel.createLevelUpButton(create_practice, 1));
                    }
                    else {
                        mStepTransition.addButton(UserJourneyStepTransitionModel.createLevelUpButton(nextStep, 1));
                    }
                }
                mStepTransition.addButton(UserJourneyStepTransitionModel.createFinishButton());
                mStepTransition.setTitle("Congratulations");
                mStepTransition.setSubtitle("You cleared all the lessons with 1 star!");
                mStepTransition.setViewData(nextStep);
                break;

            // Below average: repeat, a power-up song when songs exist, then either a skip or a
            // revise button.
            case "scored_no_star_less_than_average":{
                UserJourneyExerciseModel create_practice = lastPracticed;
                UserJourneyStepTransitionButtonModel btn1 = new UserJourneyStepTransitionButtonModel();
                btn1.setId("btn_2");
                btn1.setTitle("repeat_practice");
                btn1.setLine1("Repeat");
                btn1.setLine2("this lesson");
                btn1.setIcon(UserJourneyStepTransitionButtonModel.ICON_REPEAT);
                btn1.setAction("start_exercise");
                btn1.setNext(create_practice);
                mStepTransition.addButton(btn1);

                if (threeStarsInAllLesson) {
                    UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createFinishButton();
                    mStepTransition.addButton(btn2);
                }
                else{
                    if (!targetSongs.isEmpty()) { //Don't allow power up if target song will not be generated
                        UserJourneyExerciseModel powerUpStep;
                        if (targetSongs.size() == 0) {
                            UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                            powerUpStep = buildPracticeStep(practiseExerciseModel, null);
                        } else {
                            ExcerciseDetails targetSongModel = randomTargetSong();
                            powerUpStep = buildTargetSongStep(targetSongModel, null);
                        }
                        UserJourneyStepTransitionButtonModel btn2 = new UserJourneyStepTransitionButtonModel();
                        btn2.setId("btn_1");
                        btn2.setTitle("powerup_ts");
                        btn2.setLine1("Power Up");
                        btn2.setLine2("with " + powerUpStep.getTitle());
                        btn2.setIcon(UserJourneyStepTransitionButtonModel.ICON_POWER_UP);
                        btn2.setAction("start_exercise");
                        btn2.setNext(powerUpStep);
                        mStepTransition.addButton(btn2);
                    }
                    // A skip is offered only after enough tries without success.
                    // getLevelUpExercise returns null unless another exercise shares the lowest
                    // level.
                    if (isRevisable(lastPracticedPe)) {
                        mStepTransition.addButton(UserJourneyStepTransitionModel.createSkipButton(getLevelUpExercise(lastPracticedPe)));
                    } else if (revisePe != null) {
                        mStepTransition.addButton(UserJourneyStepTransitionModel.createPracticePlainButton(buildPracticeStep(revisePe, lastPracticedPe)));
                    }
                }
                for (UserJourneyStepTransitionButtonModel btn : mStepTransition.getButtons()) {
                    String action = btn.getAction();
                    int icon = UserJourneyStepTransitionButtonModel.ICON_DEFAULT;
                }
                mStepTransition.setTitle(null);
                mStepTransition.setSubtitle(null);
                mStepTransition.setViewData(nextStep);
                break;
            }
            case "scored_no_star_better_than_average":{
                UserJourneyStepTransitionButtonModel btn1 = UserJourneyStepTransitionModel.createRepeatButton(lastPracticed);
                mStepTransition.addButton(btn1);
                if (threeStarsInAllLesson) {
                    UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createFinishButton();
                    mStepTransition.addButton(btn2);
                }
                else{
                    if (!targetSongs.isEmpty()) { //Don't allow power up if target song will not be generated
                        UserJourneyExerciseModel powerUpStep;
                        if (targetSongs.size() == 0) {
                            UserJourneyPractiseExerciseModel practiseExerciseModel = findFirstPracticeExercise();
                            powerUpStep = buildPracticeStep(practiseExerciseModel, null);
                        } else {
                            ExcerciseDetails targetSongModel = randomTargetSong();
                            powerUpStep = buildTargetSongStep(targetSongModel, null);
                        }
                        UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createPowerUpButton(powerUpStep);
                        mStepTransition.addButton(btn2);
                        if (isRevisable(lastPracticedPe)) {
                            UserJourneyStepTransitionButtonModel btn3 = UserJourneyStepTransitionModel.createSkipButton(getLevelUpExercise(lastPracticedPe));
                            mStepTransition.addButton(btn3);
                        } else {
                            if (revisePe != null) {
                                UserJourneyStepTransitionButtonModel btn3 = UserJourneyStepTransitionModel.createPracticePlainButton(buildPracticeStep(revisePe, lastPracticedPe));
                                mStepTransition.addButton(btn3);
                            }
                        }
                    } else {
                        if(isRevisable(lastPracticedPe)){
                            UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createSkipButton(getLevelUpExercise(lastPracticedPe));
                            mStepTransition.addButton(btn2);
                        } else {
                            if (revisePe != null) {
                                UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createPracticeNextButton(buildPracticeStep(revisePe, lastPracticedPe));
                                mStepTransition.addButton(btn2);
                            }
                        }
                    }
                }
                mStepTransition.setTitle("Your average score went up!");
                // The number is the rounded average that applyFlags stored. For example an average
                // of 0.734 over 4 plays reads "Currently, it is 73 in 4 practices".
                mStepTransition.setSubtitle(String.format("Currently, it is %.0f in %d practices", nextStep.getMaxExerciseScore(), nextStep.getNumPractices()));
                mStepTransition.setViewData(nextStep);
                break;
            }
            // After a song, the second button follows the type of nextStep, which is always a
            // practice exercise after "TS".
            case "target_song":{
                UserJourneyExerciseModel create_practice = lastPracticed;

                UserJourneyStepTransitionButtonModel btn1 = new UserJourneyStepTransitionButtonModel();
                btn1.setId("btn_1");
                btn1.setTitle("repeat_practice");
                btn1.setLine1("Repeat");
                btn1.setLine2("this song");
                btn1.setIcon(UserJourneyStepTransitionButtonModel.ICON_REPEAT_SONG);
                btn1.setAction("start_exercise");
                btn1.setNext(create_practice);
                mStepTransition.addButton(btn1);
                if (threeStarsInAllLesson) {
                    UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createFinishButton();
                    mStepTransition.addButton(btn2);
                } else {
                    if(nextStep.getType()=="TS"){
                        UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createPowerUpButton(nextStep);
                        mStepTransition.addButton(btn2);
                    }
                    else if (nextStep.getType() == "ET") {
                        UserJourneyStepTransitionButtonModel btn2 = new UserJourneyStepTransitionButtonModel();
                        btn2.setId("btn_2");
                        btn2.setTitle("powerup_et");
                        btn2.setLine1("Power Up");
                        btn2.setLine2("train your ear");
                        btn2.setIcon(UserJourneyStepTransitionButtonModel.ICON_POWER_UP_EAR_TRAINING);
                        btn2.setAction("start_exercise");
                        btn2.setNext(nextStep);
                        mStepTransition.addButton(btn2);
                    }
                    else if (nextStep.getType() == "PE") {
                        UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createPracticeNextButton(nextStep);
                        mStepTransition.addButton(btn2);
                    }
                }
                mStepTransition.setTitle("Fabulous singing!");
                mStepTransition.setSubtitle(null);
                mStepTransition.setViewData(nextStep);
                break;
            }
            // Three stars held means only a repeat button. Otherwise the played exercise is
            // offered again for the next star.
            case "scored_star_in_a_lesson":
                if (old_stars_earned == 3) {
                    UserJourneyStepTransitionButtonModel btn1 = UserJourneyStepTransitionModel.createRepeatButton(lastPracticed);
                    mStepTransition.addButton(btn1);
                } else {
                    UserJourneyStepTransitionButtonModel btn1 = new UserJourneyStepTransitionButtonModel();
                    btn1.setId("btn_1");
                    btn1.setTitle("level_up_repeat");
                    btn1.setLine1("Level up");
                    btn1.setLine2(String.format("to %d Stars", old_stars_earned + 1));
                    btn1.setIcon(UserJourneyStepTransitionButtonModel.ICON_LEVEL_UP);
                    btn1.setAction("start_exercise");
                    btn1.setNext(lastPracticed);
                    mStepTransition.addButton(btn1);
                }
                if(targetSongs.size() > 0){
                    UserJourneyExerciseModel target_song = nextStep;
                    UserJourneyStepTransitionButtonModel btn2 = new UserJourneyStepTransitionButtonModel();
                    btn2.setId("btn_2");
                    btn2.setTitle("target_song");
                    btn2.setLine1("Let's sing");
                    btn2.setLine2(target_song.getTitle());
                    btn2.setIcon(UserJourneyStepTransitionButtonModel.ICON_TARGET_SONG);
                    btn2.setAction("start_exercise");
                    btn2.setNext(target_song);
                    mStepTransition.addButton(btn2);
                    if(revisePe !=null) {
                        UserJourneyStepTransitionButtonModel btn3 = UserJourneyStepTransitionModel.createPracticePlainButton(buildPracticeStep(revisePe, lastPracticedPe));
                        mStepTransition.addButton(btn3);
                    }
                } else if(revisePe !=null) {
                    UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createPracticeNextButton(buildPracticeStep(revisePe, lastPracticedPe));
                    mStepTransition.addButton(btn2);
                }

                if (old_stars_earned < 3) {
                    mStepTransition.setTitle("Congratulations!");
                    if (old_stars_earned == 2) {
                        // A single recorded score means both stars came in one play.
                        int size = lastPracticedPe.getRecentScores().size();
                        if (!(size == 1))
                            mStepTransition.setSubtitle("You’ve scored another star");
                        else
                            mStepTransition.setSubtitle("You’ve scored two stars!");
                    } else if (old_stars_earned == 1)
                        mStepTransition.setSubtitle("You’ve scored a star");
                    else
                        mStepTransition.setSubtitle(null);
                } else {
                    mStepTransition.setTitle("You got all 3 stars!");
                    mStepTransition.setSubtitle("You’ve mastered this lesson");
                }
                mStepTransition.setViewData(nextStep);
                break;
            // Below three stars it pushes for the star, with a skip or revise button beside it. At
            // three stars it offers repeat and the next lesson.
            case "best_score":
                if (old_stars_earned < 3) {
                    UserJourneyStepTransitionButtonModel btn2 = new UserJourneyStepTransitionButtonModel();
                    btn2.setId("btn_2");
                    btn2.setTitle("go_for_it");
                    btn2.setLine1("Go for it!");
                    btn2.setLine2("get the star");
                    btn2.setIcon(UserJourneyStepTransitionButtonModel.ICON_REPEAT);
                    btn2.setAction("start_exercise");
                    btn2.setNext(lastPracticed);
                    mStepTransition.addButton(btn2);

                    if (isRevisable(lastPracticedPe)) {
                        UserJourneyStepTransitionButtonModel btn3 = UserJourneyStepTransitionModel.createSkipButton(getLevelUpExercise(lastPracticedPe));
                        mStepTransition.addButton(btn3);
                    } else {
                        if(revisePe!=null) {
                            UserJourneyStepTransitionButtonModel btn3 = UserJourneyStepTransitionModel.createPracticePlainButton(buildPracticeStep(revisePe, lastPracticedPe));
                            mStepTransition.addButton(btn3);
                        }
                    }
                }
                else {
                    UserJourneyStepTransitionButtonModel btn1 = UserJourneyStepTransitionModel.createRepeatButton(lastPracticed);
                    mStepTransition.addButton(btn1);
                    if(revisePe != null) {
                        UserJourneyStepTransitionButtonModel btn2 = UserJourneyStepTransitionModel.createPracticeNextButton(buildPracticeStep(revisePe, lastPracticedPe));
                        mStepTransition.addButton(btn2);
                    }
                }

                mStepTransition.setTitle("Your best so far!");
                // percentChange arrives through applyFlags. For example 10.0 reads "10%
                // improvement".
                mStepTransition.setSubtitle(String.format("%.0f%% improvement", nextStep.getImprovedPercentage()));
                mStepTransition.setViewData(nextStep);
                break;
        }

        // Unless an all-lesson view was chosen, once one or two stars everywhere has been reported
        // and three stars have not been reached, the buttons are replaced by repeat, level up and
        // finish. This holds for target-song results too.
        if(!(view_type != null && (view_type.equals("scored_one_star_in_all_lesson") || view_type.equals("scored_two_stars_in_all_lesson") ||
                view_type.equals("scored_three_stars_in_all_lesson") || view_type.equals("revision_run"))) &&
                ((oneStarReported && !threeStarsShown) || (twoStarsReported && !threeStarsLogged))){
            mStepTransition.setButtons(new ArrayList<>());
            mStepTransition.addButton(UserJourneyStepTransitionModel.createRepeatButton(lastPracticed));
            // If nextPe is null, buildPracticeStep returns a bare model for the button.
            mStepTransition.addButton(UserJourneyStepTransitionModel.createLevelUpButton(buildPracticeStep(nextPe, null), getMinStarsInAllLesson()));
            mStepTransition.addButton(UserJourneyStepTransitionModel.createFinishButton());
        }
        return mStepTransition;
    }

    /**
     * Starts the step over for revision: the next transition is built as a first run, from the
     * first exercise.
     */
    public void startRevision() {
        // Scores, stars and the reported flags stay as they are; only the position in the journey
        // starts over.
        lastPracticed = null;
        previousPracticed = null;
        hasSavedUid = false;
        resetRepeatCounts();
    }

    /**
     * The stars earned so far on the exercise with this uid; 0 for none or an unknown uid.
     */
    public int getStarsEarned(String uid) {
        for (UserJourneyPractiseExerciseModel pe : practiseExercises) {
            if (pe.uid != null && pe.uid.equals(uid)) {
                return pe.numStarsEarned == null ? 0 : pe.numStarsEarned;
            }
        }
        return 0;
    }

    /**
     * True for a non-null exercise with fewer than 3 stars that was played repeatLimit times in a
     * row (3 by default) or attemptLimit times without a new star (6 by default).
     */
    public boolean isRevisable(UserJourneyPractiseExerciseModel pe) {
        return pe != null && (pe.getAttemptCount() >= repeatLimit || pe.getNumBelowThreshold() >= attemptLimit)
                && pe.getNumStarsEarned() < 3;
    }

    /**
     * An exact star match, in list order. The list is new, so sorting it does not reorder
     * practiseExercises.
     */
    public ArrayList<UserJourneyPractiseExerciseModel> getExercisesAtLevel(int stars) {
        ArrayList<UserJourneyPractiseExerciseModel> exercises = new ArrayList<>();
        for (UserJourneyPractiseExerciseModel p : practiseExercises) {
            if (p.getNumStarsEarned() == stars)
                exercises.add(p);
        }
        return exercises;
    }

    /**
     * Returns the next lesson only if skipping pe leaves some other exercise at the overall lowest
     * level. Example: pe at 1 star, others at 1 and 2 gives min 1 both ways, so a step is
     * returned. pe at 0 with others at 1 and 2 gives null.
     */
    public UserJourneyExerciseModel getLevelUpExercise(UserJourneyPractiseExerciseModel pe){
        int min = getMinStarsInAllLesson();
        String uid_to_be_ignored = pe.getUid();
        int min_stars_excluding_pe = 3;
        for (UserJourneyPractiseExerciseModel p : practiseExercises) {
            // Tracks the lowest star count among the other exercises, capped at 3. pe must be
            // non-null, which callers ensure through isRevisable.
            if ((uid_to_be_ignored != null && p.getUid().equals(uid_to_be_ignored))||p.getNumStarsEarned() >= min_stars_excluding_pe)
                continue;
            min_stars_excluding_pe = p.getNumStarsEarned();
        }
        if (min == min_stars_excluding_pe) {
            UserJourneyPractiseExerciseModel next_lesson = findNextPracticeExercise(pe.getUid());
            return buildPracticeStep(next_lesson, pe);
        }
        return null;
    }

    public UserJourneyStepLogicHandler() {
        practiseExercises = new ArrayList<>();
        targetSongs = new ArrayList<>();
        rawEtList = new ArrayList<>();
        // These defaults set three star levels, a 5% best-score rise, 3 repeats in a row and 6
        // tries without a star.
        maxStars = 3;
        improvementThreshold = 5.0;
        defaultThresholds = new ArrayList<>(Arrays.asList(0.60, 0.75, 0.80));
        practiseExerciseTypes = new ArrayList<>(Arrays.asList("quiz"));
        starEarned = false;
        improved = false;
        bestScore = false;
        aboveAverage = false;
        belowAverage = false;
        firstRun = false;
        oneStarInAllLesson = false;
        twoStarsInAllLesson = false;
        threeStarsInAllLesson = false;
        percentChange = roundedAverage = 0.0;
        oneStarLevel = 1;
        twoStarLevel = 2;
        threeStarLevel = 3;
        attemptLimit = 6;
        repeatLimit = 3;
        oneStarReported = false;
        twoStarsReported = false;
        threeStarsReported = false;
        threeStarsShown = false;
        threeStarsLogged = false;
        hasSavedUid = false;
    }

    /**
     * Same ordering as findFirstPracticeExercise, but it skips the given uid. If that uid is the
     * only exercise, it falls through to analytics and returns null.
     */
    public UserJourneyPractiseExerciseModel findNextPracticeExercise(String pe_uid_to_be_ignored) {
        // Lowest star level first, highest best score first within a level
        for (int star = 0; star <= maxStars; star++) {
            ArrayList<UserJourneyPractiseExerciseModel> lesson_list_with_min_star = getExercisesAtLevel(star);
            if (lesson_list_with_min_star.isEmpty()) continue;
            boolean all_scores_are_zero = true;
            for (UserJourneyPractiseExerciseModel pe : lesson_list_with_min_star) {
                if (pe.getMaxExerciseScore() != 0.0)
                    all_scores_are_zero = false;
            }
            if (!all_scores_are_zero)
                Collections.sort(lesson_list_with_min_star, SCORE_COMPARATOR);
            for (UserJourneyPractiseExerciseModel pe : lesson_list_with_min_star) {
                if (pe_uid_to_be_ignored != null && pe.getUid().equals(pe_uid_to_be_ignored))
                    continue;
                return pe;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("origin", "get_next_pe(String pe_uid_to_be_ignored)");
        bundle.putString("pe_uid_to_be_ignored", "" + pe_uid_to_be_ignored);
        bundle.putString("length_of_pe_list", "" + practiseExercises.size());
        bundle.putString("length_of_raw_ts_list", "" + targetSongs.size());
        bundle.putString("length_of_raw_et_list", "" + rawEtList.size());

        AnalyticsUtils.sendAnalytics(bundle, "logic_handler_exception");

        return null;
    }

    /**
     * Returns the first exercise of the lowest star level that has any. It fails only when the
     * list is empty or every star count is above maxStars.
     */
    public UserJourneyPractiseExerciseModel findFirstPracticeExercise(){
        // Where to find pe:   Without stars, with stars, most scores on top

        for(int star=0; star<= maxStars; star++) {
            ArrayList<UserJourneyPractiseExerciseModel> lesson_list_with_min_star = getExercisesAtLevel(star);
            if (lesson_list_with_min_star.isEmpty()) continue;
            boolean all_scores_are_zero = true;
            for (UserJourneyPractiseExerciseModel pe : lesson_list_with_min_star) {
                if(pe.getMaxExerciseScore() != 0.0)
                    all_scores_are_zero = false;
            }
            if (!all_scores_are_zero)
                Collections.sort(lesson_list_with_min_star, SCORE_COMPARATOR);
            return lesson_list_with_min_star.get(0);
        }
        Context context = GarrotecApplication.instance;
        CharSequence message = "Something went wrong with finding the next lesson";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, message, duration);
        toast.show();

        Bundle bundle = new Bundle();
        bundle.putString("origin", "get_next_pe()");
        bundle.putString("length_of_pe_list", "" + practiseExercises.size());
        bundle.putString("length_of_raw_ts_list", "" + targetSongs.size());
        bundle.putString("length_of_raw_et_list", "" + rawEtList.size());

        AnalyticsUtils.sendAnalytics(bundle, "logic_handler_exception");

        return null;
    }

    /**
     * An empty list gives maxStars. A skipped exercise below the current minimum counts as 1 star,
     * so a skipped exercise with 0 stars next to others with 2 gives 1.
     */
    public int getMinStarsInAllLesson() {
        int min = maxStars;
        for(UserJourneyPractiseExerciseModel p: practiseExercises){
            if(p.getNumStarsEarned() < min){
                if(p.isSkipped())
                    min = 1; // a skipped exercise counts as one star
                else
                    min = p.getNumStarsEarned();
            }
        }
        return min;
    }

    /**
     * Returns the entry after the given uid. A null uid returns the first entry, and a last or
     * unknown uid wraps around to the first.
     */
    public UserJourneyPractiseExerciseModel getNextPeInOrder(String last_pe_uid) {
        boolean label = false;
        for (UserJourneyPractiseExerciseModel p : practiseExercises) {
            if (last_pe_uid == null)
                label = true;

            if (label) { //Loop through starting from the element next to the given uid
                return p;
            }

            if (p.getUid().equals(last_pe_uid))
                label = true;
        }
        if (practiseExercises.size() > 0) {
            return practiseExercises.get(0); // first of the list
        }

        Bundle bundle = new Bundle();
        bundle.putString("origin", "get_next_pe_in_order(String last_pe_uid)");
        bundle.putString("Length of pe_list", "" + practiseExercises.size());
        bundle.putString("Length of raw_ts_list", "" + targetSongs.size());
        bundle.putString("Length of raw_et_list", "" + rawEtList.size());

        AnalyticsUtils.sendAnalytics(bundle, "logic_handler_exception");

        return null;
    }

    /**
     * Random.nextInt throws on a bound of 0, so callers check that targetSongs is not empty first.
     */
    public ExcerciseDetails randomTargetSong() {
        Random random = new Random();
        return targetSongs.get(random.nextInt(targetSongs.size()));
    }

    public void resetRepeatCounts(){
        for (UserJourneyPractiseExerciseModel p : practiseExercises) {
            p.setAttemptCount((0));
        }
    }

    /**
     * An unknown uid changes nothing.
     */
    public void incrementRepeatCount(String uid) {
        for (UserJourneyPractiseExerciseModel p : practiseExercises) {
            if (p.getUid().equals(uid)) {
                p.setAttemptCount((p.getAttemptCount() + 1));
                break;
            }
        }
    }

    /**
     * Never returns null. A null next gives an empty model with no type and no flags.
     * previousStarsEarned and previous scores come from last_performed.
     */
    public UserJourneyExerciseModel buildPracticeStep(UserJourneyPractiseExerciseModel next, UserJourneyPractiseExerciseModel last_performed) {
        UserJourneyExerciseModel exerciseModel = new UserJourneyExerciseModel();
        if(next == null)
            return exerciseModel;
        exerciseModel.setLessonId(next.getLessonUid());
        exerciseModel.setModuleId(next.getModuleUid());
        exerciseModel.setLessonType(next.getLessonType());
        exerciseModel.setType("PE");
        if(last_performed == null){
            exerciseModel.setPreviousScores(null);
            exerciseModel.setStarThresholds(null);
            exerciseModel.setStarsEarned(next.getNumStarsEarned());
            exerciseModel.setNumPractices(0);
            exerciseModel.setPreviousLessonType("TS");
            exerciseModel.setPreviousStarsEarned(0);
        }
        else{
            exerciseModel.setPreviousStarsEarned(last_performed.getNumStarsEarned());
            exerciseModel.setPreviousScores(last_performed.getScoreHistory());
            exerciseModel.setStarThresholds(last_performed.getStarThresholds());
            exerciseModel.setStarsEarned(next.getNumStarsEarned());
            exerciseModel.setNumPractices(last_performed.getRecentScores().size());
            exerciseModel.setPreviousLessonType("PE");
            // Needs last_performed's score history and thresholds to be set.
            exerciseModel.setLevelProgress(computeLevelProgress(last_performed));
        }
        exerciseModel.setTitle(next.getTitle());
        exerciseModel.setUid(next.getUid());

        applyFlags(exerciseModel);
        return exerciseModel;
    }

    /**
     * Title and uid are null, so a button built from this step shows no song name.
     */
    public UserJourneyExerciseModel buildTargetSongStep(ExcerciseDetails next, UserJourneyPractiseExerciseModel last_performed) {
        UserJourneyExerciseModel exerciseModel = new UserJourneyExerciseModel();
        exerciseModel.setLessonId(null);
        exerciseModel.setModuleId(null);
        exerciseModel.setLessonType(null);
        exerciseModel.setType("TS");
        exerciseModel.setUid(null);
        exerciseModel.setTitle(null);
        if(last_performed == null){
            exerciseModel.setPreviousScores(null);
            exerciseModel.setStarThresholds(null);
            exerciseModel.setStarsEarned(0);
            exerciseModel.setNumPractices(0);
            exerciseModel.setPreviousLessonType("TS");
            exerciseModel.setPreviousStarsEarned(0);
        }
        else{
            exerciseModel.setPreviousStarsEarned(last_performed.getNumStarsEarned());
            exerciseModel.setPreviousScores(last_performed.getScoreHistory());
            exerciseModel.setStarThresholds(last_performed.getStarThresholds());
            exerciseModel.setStarsEarned(last_performed.getNumStarsEarned());
            exerciseModel.setNumPractices(last_performed.getRecentScores().size());
            exerciseModel.setPreviousLessonType("PE");
            exerciseModel.setLevelProgress(computeLevelProgress(last_performed));
        }

        applyFlags(exerciseModel);
        return exerciseModel;
    }

    /**
     * The step's maxExerciseScore is set to the rounded average, not to the best score.
     */
    public void applyFlags(UserJourneyExerciseModel exerciseModel) {
        exerciseModel.setWasTheBestScore(bestScore);
        exerciseModel.setWasAboveAverage(aboveAverage);
        exerciseModel.setWasBelowAverage(belowAverage);
        exerciseModel.setFirstRun(firstRun);
        exerciseModel.setImproved(improved);
        exerciseModel.setStepFinished(oneStarInAllLesson);
        exerciseModel.setImprovedPercentage(percentChange);
        exerciseModel.setMaxExerciseScore(roundedAverage);
        exerciseModel.setStarEarned(starEarned);
    }

    /**
     * Walks the score history and marks the play where each earned star was first reached. With 2
     * stars, thresholds [0.60, 0.75, 0.80] and history [0.5, 0.65, 0.7, 0.78], the result is
     * [null, 1, null, 2].
     */
    public static ArrayList computeLevelProgress(UserJourneyPractiseExerciseModel lastPlayedPE) {
        ArrayList levelProgress = new ArrayList<Integer>();
        int prevStars = lastPlayedPE.getNumStarsEarned();
        ArrayList<Double> prevScores = lastPlayedPE.getScoreHistory();
        ArrayList<Double> prevStarThreh = lastPlayedPE.getStarThresholds();
        int i = 0;
        for (Double prevScore: prevScores) {
            // Once the earned count is reached, every later entry is null.
            if (i < prevStars) {
                if (prevScore >= prevStarThreh.get(i)) {
                    i++;
                    levelProgress.add(i);
                } else {
                    levelProgress.add(null);
                }
            } else {
                levelProgress.add(null);
            }
        }
        return levelProgress;
    }

    // Leaves every field at its default value
    public UserJourneyStepLogicHandler(int i) {}

    /**
     * The step's exercises become its practice exercises (and the raw exercise list); the target
     * songs are read as ExcerciseDetails. Entries that are not objects are skipped.
     */
    public UserJourneyStepLogicHandler(JSONArray exercises, JSONArray targets) {
        // this() must run first so the lists exist and the defaults are set.
        this();
        for (int i = 0; i < exercises.length(); i++) {
            JSONObject exercise = exercises.optJSONObject(i);
            if (exercise != null) {
                // The same object goes into both lists, so rawEtList is non-empty whenever there
                // is at least one exercise.
                rawEtList.add(exercise);
                practiseExercises.add(new UserJourneyPractiseExerciseModel(exercise));
            }
        }
        Gson gson = new Gson();
        for (int i = 0; i < targets.length(); i++) {
            JSONObject target = targets.optJSONObject(i);
            if (target != null) {
                // Gson maps the JSON field names onto ExcerciseDetails.
                targetSongs.add(gson.fromJson(target.toString(), ExcerciseDetails.class));
            }
        }
    }

    /**
     * Marks the exercises of this lesson skipped, as the server did on a skip.
     */
    public void markLessonSkipped(String lessonUid) {
        // Every exercise of the lesson is marked. The flag affects only getMinStarsInAllLesson.
        for (UserJourneyPractiseExerciseModel p : practiseExercises) {
            if (p.lessonUid != null && p.lessonUid.equals(lessonUid)) {
                p.isSkipped = true;
            }
        }
    }

    /**
     * Starts the next level: the attempt counts of the finished level start again from zero.
     */
    public void levelUp() {
        resetRepeatCounts();
    }

    /**
     * The number of practice exercises (lessons) in the step.
     */
    public int getLessonCount() {
        return practiseExercises.size();
    }
}
