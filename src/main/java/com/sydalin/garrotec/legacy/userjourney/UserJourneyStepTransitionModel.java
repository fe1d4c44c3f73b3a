/*
 * Holds what a step-transition popup shows: a view type naming the case, a title and subtitle, the
 * exercise whose data it plots, earlier lesson and module titles, song segment info, and an
 * ordered list of buttons. Static factory methods build each kind of button with a fixed style,
 * type, text, icon and action, linking it to the exercise it leads to; callers then append the
 * buttons with addButton in display order. Accessors such as getDescription, getTagLine,
 * getTransitionCase and getScoreHistory return plain fields under other names. The lessonInfo
 * flags live in one object per instance.
 */
package com.sydalin.garrotec.legacy.userjourney;

import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every object reachable from here, including the buttons, the view-data
 * model and each SongSegmentsInfo, so all of them must be serializable for it to succeed.
 */
public class UserJourneyStepTransitionModel implements Serializable {

    // View type
    public String viewType; // view_type

    // Previous lesson title
    public String previousLessonTitle; // previous_lesson_title

    // Previous module title
    public String previousModuleTitle; // previous_module_title

    // View data
    public UserJourneyExerciseModel viewData; // view_data

    // Title
    public String title;

    // Subtitle
    public String subtitle;

    // Buttons
    public ArrayList<UserJourneyStepTransitionButtonModel> buttons = new ArrayList<>();

    // Song segments info
    public List<SongSegmentsInfo> songSegmentsInfoList;

    /**
     * What kind of lesson led to this transition.
     */
    public static class LessonInfo implements Serializable {
        /**
         * All three flags start false; nothing in this class sets them.
         */
        public boolean isMentorLesson;
        public boolean isByocSong;
        public boolean isExercise;
    }

    /**
     * Final and private with no setter, so callers change the flags through the object that
     * getLessonInfo returns, and that object lives as long as this model.
     */
    private final LessonInfo lessonInfo = new LessonInfo();

    public LessonInfo getLessonInfo() {
        return lessonInfo;
    }

    /**
     * Appends, so buttons keep the order they were added in. After setButtons(null) this throws
     * NullPointerException.
     */
    public final void addButton(UserJourneyStepTransitionButtonModel button) {
        buttons.add(button);
    }

    /**
     * Although it is a repeat button, its action is "start_exercise", the same as the practice
     * buttons; only type "repeat_practice" and the refresh icon set it apart.
     */
    public static UserJourneyStepTransitionButtonModel createRepeatButton(UserJourneyExerciseModel type_r_lesson) {
        UserJourneyStepTransitionButtonModel buttonModel = new UserJourneyStepTransitionButtonModel();
        buttonModel.style = "btn_1";
        buttonModel.type = "repeat_practice";
        buttonModel.buttonTitle = "Repeat";
        buttonModel.buttonSubtitle = "this lesson";
        buttonModel.drawable = UserJourneyStepTransitionButtonModel.refreshIcon;
        buttonModel.buttonAction = "start_exercise";
        buttonModel.actionIntent = type_r_lesson;
        return buttonModel;
    }

    public static UserJourneyStepTransitionButtonModel createPowerUpButton(UserJourneyExerciseModel type_r_lesson) {
        UserJourneyStepTransitionButtonModel buttonModel = new UserJourneyStepTransitionButtonModel();
        buttonModel.style = "btn_2";
        buttonModel.type = "powerup_ts";
        buttonModel.buttonTitle = "Power Up";
        // Reads the lesson's title, so a null lesson throws NullPointerException here, and a null
        // title produces the text "with null".
        buttonModel.buttonSubtitle = "with " + type_r_lesson.title;
        buttonModel.drawable = UserJourneyStepTransitionButtonModel.micIcon;
        buttonModel.buttonAction = "start_exercise";
        buttonModel.actionIntent = type_r_lesson;
        return buttonModel;
    }

    public static UserJourneyStepTransitionButtonModel createLevelUpButton(UserJourneyExerciseModel type_r_lesson, Integer stars) {
        UserJourneyStepTransitionButtonModel buttonModel = new UserJourneyStepTransitionButtonModel();
        buttonModel.style = "btn_2";
        buttonModel.type = "level_up_repeat";
        buttonModel.buttonTitle = "Level up";
        // The subtitle names the next level. For example, stars 2 gives "to 3 Stars". A null stars
        // value throws when it is unboxed for the addition.
        buttonModel.buttonSubtitle = String.format("to %d Stars", stars + 1);
        buttonModel.drawable = UserJourneyStepTransitionButtonModel.starIcon;
        buttonModel.buttonAction = "level_up";
        buttonModel.actionIntent = type_r_lesson;
        return buttonModel;
    }

    /**
     * This and createPracticePlainButton share their text and action and differ only in style
     * (btn_2 vs btn_1), type and icon.
     */
    public static UserJourneyStepTransitionButtonModel createPracticeNextButton(UserJourneyExerciseModel type_r_lesson) {
        UserJourneyStepTransitionButtonModel buttonModel = new UserJourneyStepTransitionButtonModel();
        buttonModel.style = "btn_2";
        buttonModel.type = "practice_blue";
        buttonModel.buttonTitle = "Practice";
        buttonModel.buttonSubtitle = "next lesson";
        buttonModel.drawable = UserJourneyStepTransitionButtonModel.targetIcon;
        buttonModel.buttonAction = "start_exercise";
        buttonModel.actionIntent = type_r_lesson;
        return buttonModel;
    }

    public static UserJourneyStepTransitionButtonModel createPracticePlainButton(UserJourneyExerciseModel type_r_lesson) {
        UserJourneyStepTransitionButtonModel buttonModel = new UserJourneyStepTransitionButtonModel();
        buttonModel.style = "btn_1";
        buttonModel.type = "practice_white";
        buttonModel.buttonTitle = "Practice";
        buttonModel.buttonSubtitle = "next lesson";
        buttonModel.drawable = UserJourneyStepTransitionButtonModel.targetBlueIcon;
        buttonModel.buttonAction = "start_exercise";
        buttonModel.actionIntent = type_r_lesson;
        return buttonModel;
    }

    /**
     * The only factory that takes no exercise; actionIntent is null because finishing leads to no
     * further exercise.
     */
    public static UserJourneyStepTransitionButtonModel createFinishButton() {
        UserJourneyStepTransitionButtonModel buttonModel = new UserJourneyStepTransitionButtonModel();
        buttonModel.style = "btn_1";
        buttonModel.type = "iam_good";
        buttonModel.buttonTitle = "I'm done";
        buttonModel.buttonSubtitle = "for today";
        buttonModel.drawable = UserJourneyStepTransitionButtonModel.tickBlueIcon;
        buttonModel.buttonAction = "finish_step";
        buttonModel.actionIntent = null;
        return buttonModel;
    }

    public static UserJourneyStepTransitionButtonModel createSkipButton(UserJourneyExerciseModel nextExrcise) {

        UserJourneyStepTransitionButtonModel button = new UserJourneyStepTransitionButtonModel();
        button.style = "btn_1";
        button.type = "skip_step_lesson";
        button.buttonTitle = "Skip";
        button.buttonSubtitle = "to next lesson";
        button.drawable = UserJourneyStepTransitionButtonModel.skipIcon;
        button.buttonAction = "skip_lesson";
        // With no next exercise the subtitle changes to "and finish", but the action stays
        // "skip_lesson", so whatever handles that action must cope with a null intent.
        if(nextExrcise == null) button.buttonSubtitle = "and finish";
        button.actionIntent = nextExrcise;
        return button;
    }

    /**
     * Nests the toString output of viewData and of each button, which in turn nests each button's
     * exercise, so the output can be long.
     */
    @Override
    public final String toString() {
        return "UserJourneyStepTransitionModel{" +
                "view_type='" + viewType + '\'' +
                ", previous_lesson_title='" + previousLessonTitle + '\'' +
                ", previous_module_title='" + previousModuleTitle + '\'' +
                ", view_data=" + viewData +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", buttons=" + buttons +
                ", songSegmentsInfoList=" + songSegmentsInfoList +
                '}';
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setViewData(UserJourneyExerciseModel viewData) {
        this.viewData = viewData;
    }

    /**
     * Replaces the list reference, so later addButton calls append to the caller's list.
     */
    public void setButtons(ArrayList<UserJourneyStepTransitionButtonModel> buttons) {
        this.buttons = buttons;
    }

    public ArrayList<UserJourneyStepTransitionButtonModel> getButtons() {
        return buttons;
    }

    /** The title line the popups show as their description. */
    public String getDescription() {
        return title;
    }

    /** The subtitle line the popups show as their tag line. */
    public String getTagLine() {
        return subtitle;
    }

    /** The view type names the transition case the popups branch on. */
    public String getTransitionCase() {
        return viewType;
    }

    /** The exercise whose scores the score popup plots. */
    public UserJourneyExerciseModel getScoreHistory() {
        // Despite its name, this returns the viewData exercise model, not a list; the scores come
        // from that model.
        return viewData;
    }

    /**
     * Writes previousLessonTitle, the field toString prints as previous_lesson_title.
     */
    public void setLastPracticedTitle(String previousLessonTitle) {
        this.previousLessonTitle = previousLessonTitle;
    }
}
