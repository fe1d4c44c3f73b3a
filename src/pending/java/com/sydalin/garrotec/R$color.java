/*
 * Maps colour names to int identifiers through public static fields, one per name, with values
 * rising from 2131099675 to 2131100707 in the order the fields are declared. Nothing is computed:
 * a field is simply read wherever its value is needed. Because the fields are mutable statics
 * shared by every reader, any assignment changes what all later reads see. No value here matches
 * one in the animation, animator, dimension, font or integer tables, whose ranges lie wholly below
 * or above this one.
 */
package com.sydalin.garrotec;

public final class R$color {
    /**
     * These fields are not final, so they are not constant expressions: they cannot serve as
     * switch case labels or annotation arguments, and code must compare them with if tests
     * instead.
     */
    public static int active_card_divider = 2131099675;
    public static int alert_promo_code_error_dialog_button_color = 2131099677;
    public static int alert_promo_code_error_dialog_button_text_color = 2131099678;
    public static int alert_promo_code_signup_screen = 2131099679;
    public static int alert_promo_code_signup_text_color = 2131099680;
    public static int app_bar = 2131099683;
    public static int app_bar_for_course_details = 2131099684;
    /**
     * Practice background colours come in pairs with adjacent values, as with
     * average_practice_background 2131099685 and average_practice_faded_background 2131099686; the
     * bad pair is 2131099698 and 2131099699 and the good pair 2131099853 and 2131099854. The pairs
     * are therefore far apart, and one pair cannot be reached from another by a fixed offset.
     */
    public static int average_practice_background = 2131099685;
    public static int average_practice_faded_background = 2131099686;
    public static int background_color = 2131099693;
    public static int bad_practice_background = 2131099698;
    public static int bad_practice_faded_background = 2131099699;
    public static int badge_bg = 2131099700;
    public static int badge_bknd_included_with_garrotec_premium_color = 2131099701;
    public static int badge_bknd_practice_course_color = 2131099702;
    public static int black = 2131099703;
    public static int blue = 2131099705;
    public static int blue_screen_background = 2131099707;
    public static int bonus_claps_bottom_sheet_bknd = 2131099708;
    public static int bonus_claps_selection_circle_color = 2131099709;
    public static int bonus_claps_shadow_color = 2131099710;
    public static int border_color = 2131099711;
    public static int bottom_nav_bg = 2131099712;
    public static int breath_capacity_text_color = 2131099713;
    public static int breath_monitor_fill = 2131099714;
    public static int btn_add_song_bg = 2131099726;
    public static int button_active = 2131099727;
    public static int button_disabled = 2131099728;
    public static int button_text = 2131099731;
    public static int byte_creator_image_bg = 2131099732;
    public static int card_background_color = 2131099735;
    /**
     * colorAccent, colorPrimary and colorPrimaryDark hold 2131099740 to 2131099742. These are
     * separate from newcolorPrimary 2131100554 and newcolorPrimaryDark 2131100555, so editing one
     * field leaves the others unchanged.
     */
    public static int colorAccent = 2131099740;
    public static int colorPrimary = 2131099741;
    public static int colorPrimaryDark = 2131099742;
    public static int color_gray_btn_inactive_text = 2131099744;
    public static int context_setting_bknd_color = 2131099756;
    public static int course_tab_disabled = 2131099757;
    public static int create_options_card_color = 2131099758;
    public static int darker_grey_recorder_screen = 2131099760;
    public static int deep_blue = 2131099763;
    public static int deep_error_red = 2131099764;
    public static int disabled_emphasis = 2131099811;
    public static int disabled_grey = 2131099812;
    public static int disabled_rating_star_grey = 2131099813;
    public static int divider_color = 2131099814;
    public static int divider_grey = 2131099815;
    public static int edit_text_disabled_color = 2131099817;
    /**
     * The ordinal families are declared in name order, not numeric order: eighth, eleventh, fifth,
     * first and fourth all come before second or third. As a result, first_module is 2131099845
     * and second_module is 2131100615, so code that wants the n-th entry has to name the fields
     * rather than add an offset to first_module.
     */
    public static int eighth_module = 2131099818;
    /**
     * Within one ordinal the module and svara values sit next to each other, for example
     * eighth_module 2131099818 and eighth_svara 2131099819. eleventh_svara and twelfth_svara have
     * no module field of the same ordinal, and the ninth pair is spelled nineth_module and
     * ninth_svara.
     */
    public static int eighth_svara = 2131099819;
    public static int eleventh_svara = 2131099820;
    public static int error_red = 2131099823;
    public static int error_toast_bg = 2131099824;
    public static int eval_activity_notes_bar = 2131099825;
    public static int eval_activity_rec_contour = 2131099826;
    public static int eval_activity_rec_contour_new_screen = 2131099827;
    public static int eval_activity_trans_teacher_contour = 2131099828;
    public static int feed_card_color = 2131099839;
    public static int feed_pitch_bar = 2131099840;
    public static int feed_pitch_contour = 2131099841;
    public static int ffdfac = 2131099842;
    public static int fifth_module = 2131099843;
    public static int fifth_svara = 2131099844;
    public static int first_module = 2131099845;
    public static int first_svara = 2131099846;
    public static int fourth_module = 2131099849;
    public static int fourth_svara = 2131099850;
    /**
     * get_premium_gradient_end 2131099851 precedes get_premium_gradient_start 2131099852 because
     * entries follow name order, and gradient_end_home likewise comes before gradient_start_home.
     * Declaration order therefore says nothing about which end of a gradient comes first.
     */
    public static int get_premium_gradient_end = 2131099851;
    public static int get_premium_gradient_start = 2131099852;
    public static int good_practice_background = 2131099853;
    public static int good_practice_faded_background = 2131099854;
    public static int gradient_end_home = 2131099855;
    public static int gradient_end_no_headphone_overlay = 2131099856;
    public static int gradient_start_home = 2131099857;
    public static int gradient_start_no_headphone_overlay = 2131099858;
    public static int green = 2131099863;
    public static int green_rating_background = 2131099864;
    public static int green_rating_text = 2131099865;
    public static int high_emphasis = 2131099866;
    public static int ic_launcher_background = 2131099869;
    public static int intro_dot_active = 2131099871;
    public static int intro_dot_inactive = 2131099872;
    public static int item_selected = 2131099875;
    public static int item_unselected = 2131099876;
    public static int layover_color = 2131099877;
    public static int leaderboard_bites_outline_color = 2131099878;
    public static int leaderboard_statistics_color = 2131099879;
    public static int lightTextColor = 2131099880;
    public static int light_grey = 2131099882;
    public static int light_grey2 = 2131099883;
    public static int light_red = 2131099884;
    public static int light_yellow = 2131099885;
    public static int lighter_grey = 2131099886;
    public static int listen_overlay_background = 2131099887;
    public static int loading_fade_background = 2131099888;
    public static int login_facebook_button_bknd_color = 2131099889;
    public static int login_google_text_color = 2131099890;
    public static int login_may_be_later_bknd_color = 2131099891;
    public static int loop_selected_background = 2131099892;
    public static int lyrics_text_color = 2131099893;
    /**
     * The value jumps here from 2131099893 for lyrics_text_color to 2131100329, a gap of 436 with
     * no field in between, and then by 165 to 2131100494 on the next line. Counting fields
     * therefore does not give a value.
     */
    public static int mascot_dialog_background_color = 2131100329;
    public static int medium_emphasis = 2131100494;
    public static int msg_view_outgoing_green = 2131100495;
    public static int natural_speaking_pitch_card_bknd_color = 2131100551;
    public static int natural_speaking_pitch_text_color = 2131100552;
    public static int navigation_bar_background = 2131100553;
    public static int newcolorPrimary = 2131100554;
    public static int newcolorPrimaryDark = 2131100555;
    public static int nineth_module = 2131100557;
    public static int ninth_svara = 2131100558;
    public static int no_headphone_nornelin_tooltip_text_color = 2131100559;
    public static int note_text_color = 2131100561;
    public static int objective_text_color = 2131100565;
    public static int pitch_background_color = 2131100568;
    public static int pitch_line_color = 2131100569;
    public static int pitch_line_highlighted_color = 2131100570;
    public static int player_control_background_circle_color = 2131100571;
    public static int player_control_tap_circle_color = 2131100572;
    public static int popup_background = 2131100573;
    public static int popup_body_text_color = 2131100574;
    public static int popup_title_text_color = 2131100575;
    public static int practice_checklist_disabled_color = 2131100576;
    public static int practice_overlay_control_background = 2131100577;
    public static int practice_screen_background = 2131100578;
    public static int practice_time_text_color = 2131100579;
    public static int premium_count_down_times_up_color = 2131100581;
    public static int premium_light_yellow = 2131100582;
    public static int premium_ribbon_caption_color = 2131100583;
    public static int preview_practice_layout_bg_color = 2131100584;
    public static int preview_progress_bg = 2131100585;
    /**
     * primaryTextColorNew 2131100586 and primaryTextColour 2131100587 are two separate fields with
     * the spellings shown; a lookup by name must match each one exactly.
     */
    public static int primaryTextColorNew = 2131100586;
    public static int primaryTextColour = 2131100587;
    public static int progress_bars_holder_background = 2131100596;
    public static int pure_white = 2131100597;
    public static int quiz_button_disabled = 2131100598;
    public static int quiz_finish_score_layout_bg_color = 2131100599;
    public static int quiz_opt_num_bg = 2131100600;
    public static int quiz_option_num = 2131100601;
    public static int quiz_progress_bg = 2131100602;
    public static int red_rating_background = 2131100603;
    public static int ref_bar_end_color = 2131100604;
    public static int ref_bar_start_color = 2131100605;
    public static int report_item_divider_color = 2131100606;
    /**
     * garrotec_blue and garrotec_text_white sit between report_item_divider_color and
     * screen_background rather than in name order. Their values, 2131100609 and 2131100610, still
     * continue the ascending sequence, so the list is ordered by value, not by name.
     */
    public static int garrotec_blue = 2131100609;
    public static int garrotec_text_white = 2131100610;
    public static int screen_background = 2131100614;
    public static int second_module = 2131100615;
    public static int second_svara = 2131100616;
    public static int secondaryTextColour = 2131100617;
    public static int secondary_variant = 2131100622;
    public static int segmented_control_outline_color = 2131100623;
    public static int segmented_control_text_color = 2131100624;
    public static int sepataror_line_color = 2131100625;
    public static int seventh_module = 2131100626;
    public static int seventh_svara = 2131100627;
    public static int shadow_black = 2131100628;
    public static int similar_bites_item_bknd_color = 2131100629;
    public static int sing_now_btn = 2131100630;
    public static int singing_pitch_color = 2131100631;
    public static int sixth_module = 2131100632;
    public static int sixth_svara = 2131100633;
    public static int splash_screen_background = 2131100634;
    public static int splashscreen_bknd_color = 2131100635;
    public static int step_view_line_disabled_color = 2131100636;
    public static int step_viewer_done_check_mark_color = 2131100637;
    public static int student_region = 2131100638;
    public static int success_toast_bg = 2131100640;
    public static int success_toast_msg = 2131100641;
    /**
     * The four switch tints take the consecutive values 2131100642 to 2131100645, with active
     * thumb and track before inactive thumb and track.
     */
    public static int switch_active_thumb_tint = 2131100642;
    public static int switch_active_track_tint = 2131100643;
    public static int switch_inactive_thumb_tint = 2131100644;
    public static int switch_inactive_track_tint = 2131100645;
    /**
     * nornelin_settings_background and nornelin_settings_disabled_color likewise follow their
     * values 2131100652 and 2131100653, landing between the switch tints and teacher_region after
     * a gap from 2131100645.
     */
    public static int nornelin_settings_background = 2131100652;
    public static int nornelin_settings_disabled_color = 2131100653;
    public static int teacher_region = 2131100654;
    public static int teacher_stripe = 2131100655;
    public static int tenth_module = 2131100656;
    public static int tenth_svara = 2131100657;
    public static int text_background = 2131100658;
    public static int third_module = 2131100660;
    public static int third_svara = 2131100661;
    public static int tools_bknd_color = 2131100662;
    public static int total_time_text_color = 2131100665;
    /**
     * transparent 2131100666, transparent_black 2131100667 and transparent_color 2131100668 are
     * three distinct values, and nothing here ties transparent and transparent_color together, so
     * each has to be changed on its own.
     */
    public static int transparent = 2131100666;
    public static int transparent_black = 2131100667;
    public static int transparent_color = 2131100668;
    public static int twelfth_svara = 2131100669;
    public static int view_background = 2131100672;
    public static int view_course = 2131100673;
    public static int vocal_range_text_color = 2131100674;
    public static int voice_resume_disabled_color = 2131100675;
    public static int voice_resume_enabled_color = 2131100676;
    public static int warning_color = 2131100690;
    public static int warning_color_transparent = 2131100691;
    public static int warning_toast_bg = 2131100692;
    public static int warning_yellow = 2131100693;
    public static int white = 2131100694;
    /**
     * The white_ entries run from 2131100695 to 2131100703 with 2131100698 and 2131100701 unused
     * between them, so their names, not arithmetic on values, pick among them.
     */
    public static int white_5dffffff = 2131100695;
    public static int white_60ffffff = 2131100696;
    public static int white_99ffffff = 2131100697;
    public static int white_ddffffff = 2131100699;
    public static int white_deffffff = 2131100700;
    public static int white_g1 = 2131100702;
    public static int white_ripple = 2131100703;
    public static int yellow = 2131100705;
    public static int yellow_new_theme = 2131100706;
    public static int yellow_rating_star = 2131100707;

    /**
     * The constructor does no work; all data is static, so callers read the fields through the
     * class name without creating an instance.
     */
    public R$color() {
    }
}
