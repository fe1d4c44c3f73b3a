/*
 * Describes one button of a step-transition popup: style and type keys, an icon resource id, a
 * title and subtitle line, an action string, and the exercise the action targets. Static constants
 * name the icon resources and the action strings. The factory methods in
 * UserJourneyStepTransitionModel fill the fields directly. Several setters write fields whose
 * names differ from their own, so read each setter's body before using it.
 */
package com.sydalin.garrotec.legacy.userjourney;

import com.sydalin.garrotec.R;

import java.io.Serializable;

public class UserJourneyStepTransitionButtonModel implements Serializable {

    // Button style
    public String style; // button_style

    // Button type
    public String type; // button_type

    // Button drawable
    public int drawable; // button_drawable

    // Button title
    public String buttonTitle; // button_title

    // Button subtitle
    public String buttonSubtitle; // button_subtitle

    // Button action
    public String buttonAction; // button_action

    // Button action intent
    public UserJourneyExerciseModel actionIntent; // action_intent

    // Icons
    public static final int targetBlueIcon = R.drawable.ic_popup_button_target_blue;
    /**
     * Each icon constant holds an Android drawable resource id; the drawable field stores one of
     * these ids, not an image.
     */
    public static final int targetIcon = R.drawable.ic_popup_button_target;
    public static final int starIcon = R.drawable.ic_popup_button_star;
    public static final int tickIcon = R.drawable.ic_popup_button_tick;
    public static final int tickBlueIcon = R.drawable.tick_blue;
    public static final int refreshIcon = R.drawable.ic_popup_button_refresh;
    public static final int refreshWhiteIcon = R.drawable.ic_popup_button_refresh_white;
    public static final int micIcon = R.drawable.ic_popup_button_mic;
    public static final int micBlueIcon = R.drawable.ic_popup_button_mic_blue;
    public static final int earIcon = R.drawable.ic_popup_button_ear;
    public static final int skipIcon = R.drawable.skip_white;
    /**
     * defaultIcon is an alias of targetBlueIcon, so both hold the same id.
     */
    public static final int defaultIcon = targetBlueIcon;

    // The icons the step logic picks by purpose.
    public static final int ICON_DEFAULT = defaultIcon;
    /**
     * The purpose names are aliases of the icon ids above, so two names can share one id. For
     * example, ICON_DEFAULT equals targetBlueIcon and ICON_DONE equals tickBlueIcon.
     */
    public static final int ICON_DONE = tickBlueIcon;
    public static final int ICON_REPEAT = refreshIcon;
    public static final int ICON_REPEAT_SONG = refreshWhiteIcon;
    public static final int ICON_REVISE = micBlueIcon;
    public static final int ICON_POWER_UP = micIcon;
    public static final int ICON_POWER_UP_EAR_TRAINING = earIcon;
    public static final int ICON_LEVEL_UP = starIcon;
    public static final int ICON_TARGET_SONG = targetIcon;

    // Button actions the transition popup branches on.
    public static final String FINISH_STEP = "finish_step";
    /**
     * The factory methods write the same literals directly, so compare a button's action against
     * these with equals. NEXT_EXERCISE holds "start_exercise", which is also what the repeat,
     * power-up and practice buttons use.
     */
    public static final String LEVEL_UP = "level_up";
    public static final String SKIP_LESSON = "skip_lesson";
    public static final String NEXT_EXERCISE = "start_exercise";
    public static final String REPEAT_LESSON = "repeat_lesson";
    public static final String NEXT_LESSON = "next_lesson";

    /** The star level a level-up button leads to, as its subtitle gives it. */
    public String getLevelLabel() {
        // Returns the whole subtitle, not a number. For example, a button from createLevelUpButton
        // with stars 2 gives "to 3 Stars".
        return buttonSubtitle;
    }

    /**
     * Includes actionIntent through its own toString, so the output nests the full exercise model;
     * a null intent prints "null".
     */
    @Override
    public final String toString() {
        return "UserJourneyStepTransitionButtonModel{" +
                "button_style='" + style + '\'' +
                ", button_type='" + type + '\'' +
                ", button_drawable=" + drawable +
                ", button_title='" + buttonTitle + '\'' +
                ", button_subtitle='" + buttonSubtitle + '\'' +
                ", button_action='" + buttonAction + '\'' +
                ", action_intent=" + actionIntent +
                '}';
    }

    /**
     * Writes the style key, not an identifier.
     */
    public void setId(String style) {
        this.style = style;
    }

    /**
     * Writes the type key, not the visible title; setLine1 sets the visible title.
     */
    public void setTitle(String type) {
        this.type = type;
    }

    /**
     * setLine1 and setLine2 write the title and subtitle lines.
     */
    public void setLine1(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setLine2(String buttonSubtitle) {
        this.buttonSubtitle = buttonSubtitle;
    }

    /**
     * Takes a drawable resource id, such as one of the icon constants above.
     */
    public void setIcon(int drawable) {
        this.drawable = drawable;
    }

    public void setAction(String buttonAction) {
        this.buttonAction = buttonAction;
    }

    /**
     * Null is accepted; the finish button from createFinishButton carries no target exercise.
     */
    public void setNext(UserJourneyExerciseModel actionIntent) {
        this.actionIntent = actionIntent;
    }

    public String getAction() {
        return buttonAction;
    }
}
