/*
 * Gives each animation name a public static int field; the values rise from 2130771980 to
 * 2130772049 in declaration order, and no two are equal. The fields are mutable statics with no
 * instance state, so every reader shares one copy, and they are not constant expressions, so they
 * cannot be switch case labels.
 */
package com.sydalin.garrotec;

public final class R$anim {
    public static int appearingfromright = 2130771980;
    public static int countdown_text_anim = 2130771993;
    public static int fade_in_2 = 2130771998;
    public static int fade_in_layout_animation = 2130771999;
    public static int fade_out_youtube_player = 2130772000;
    public static int fast_fade_in = 2130772001;
    public static int fragment_pull_in = 2130772003;
    public static int fragment_pull_out = 2130772004;
    public static int hold = 2130772005;
    /**
     * Values are not contiguous: hold is 2130772005 and mascot_rotate_from_left is 2130772018, so
     * no field's value can be reached from a neighbour by adding an offset.
     */
    public static int mascot_rotate_from_left = 2130772018;
    public static int mascot_rotate_right_to_left = 2130772019;
    public static int no_anim = 2130772027;
    public static int pop_up_enter = 2130772028;
    public static int pop_up_exit = 2130772029;
    public static int practice_seekbar_thumb_pressed_to_unpressed_thumb_animation = 2130772030;
    /**
     * The two seekbar thumb fields use different prefixes, practice_ and practiec_, and hold
     * 2130772030 and 2130772031; each must be referenced by its exact name.
     */
    public static int practiec_seekbar_thumb_unpressed_to_pressed_thumb_0_animation = 2130772031;
    public static int pull_in = 2130772032;
    public static int pull_out = 2130772033;
    public static int slide_down = 2130772035;
    public static int slide_from_bottom = 2130772036;
    public static int slide_from_right = 2130772037;
    public static int slide_from_right_language = 2130772038;
    public static int slide_to_right = 2130772039;
    public static int slide_to_right_language = 2130772040;
    public static int slide_up = 2130772041;
    public static int slide_up_bonus_multiplier = 2130772042;
    public static int slide_up_claps = 2130772043;
    public static int slide_up_exit_bonus_multiplier = 2130772044;
    public static int text_up_fast = 2130772045;
    public static int zoom_in_quiz_img_land = 2130772046;
    public static int zoom_in_quiz_img_port = 2130772047;
    public static int zoom_out_quiz_img_land = 2130772048;
    public static int zoom_out_quiz_img_port = 2130772049;

    public R$anim() {
    }
}
