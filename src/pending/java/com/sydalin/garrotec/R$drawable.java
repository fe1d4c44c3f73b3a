/*
 * Declares a holder class whose public static int fields pair a drawable name with its packed
 * Android resource ID, and nothing runs beyond assigning those values the first time any field is
 * read. Every value begins with 0x7f08, so all fields share one package byte and one type byte.
 * They differ only in the low 16-bit entry index, which runs from 0x0098 (152) in the first field
 * to 0x04d4 (1236) in the last. The IDs rise from top to bottom with gaps, and no two fields hold
 * the same number. The fields are the only shared state, and there are no methods and no required
 * call order.
 */
package com.sydalin.garrotec;

/**
 * Holds the integer IDs of the drawable resources in the com.sydalin.garrotec package. Code passes
 * these IDs to Android resource lookups such as Resources.getDrawable or
 * ImageView.setImageResource, and never the image data itself. Each value must match the entry the
 * build tool wrote into the compiled resource table. If a value is changed by hand, the lookup
 * loads a different drawable, or throws Resources.NotFoundException when no entry has that ID. The
 * fields are static but not final, so they are not compile-time constant expressions. Callers
 * therefore read them at run time rather than having them inlined. It also means they cannot be
 * used as case labels in a switch statement, where the compiler rejects them. Use an if/else chain
 * on the ID instead. The class is final and has only static fields, so nothing needs to construct
 * or extend it.
 */
public final class R$drawable {
  /**
   * The value packs three parts. The top byte 0x7f is the package ID Android gives an app's own
   * resources, the next byte 0x08 is the type slot every field here shares, and the low 16 bits
   * 0x0098 give entry 152. With a top byte of 0x7f, every value stays below Integer.MAX_VALUE
   * 0x7fffffff, so all these IDs are positive ints.
   */
  public static int aol_default = 0x7f080098;

  /**
   * This value is 0xa6 - 0x98 = 14 entries above aol_default, not 1. Adding an offset to a
   * neighbouring field's ID does not give this one, so each lookup must read its own field.
   */
  public static int bacground_select_white2 = 0x7f0800a6;

  public static int background_accent = 0x7f0800a7;

  /**
   * 0x0aa is three entries past background_accent at 0x0a7, another break in the sequence. The
   * spacing comes from the resource table and is not a step size the code can rely on.
   */
  public static int background_volume_adjuster = 0x7f0800aa;

  public static int badge_background = 0x7f0800ab;

  public static int badge_bknd_buy = 0x7f0800ac;

  /**
   * The badge_bknd fields run from 0x0ac to 0x0b0 with no holes, five IDs in a row. That adjacency
   * holds only for the table these values were written from. A mapping from a badge kind to its
   * background should name each field rather than compute 0x7f0800ac plus an index.
   */
  public static int badge_bknd_included_with_garrotec_premium = 0x7f0800ad;

  public static int badge_bknd_owned = 0x7f0800ae;

  public static int badge_bknd_partner_course = 0x7f0800af;

  public static int badge_bknd_practice_course = 0x7f0800b0;

  /**
   * Because the fields are plain ints, the compiler cannot tell a drawable ID from any other int.
   * Passing one to a call that expects a different resource type still compiles without complaint,
   * so keep these values for drawable lookups.
   */
  public static int badge_discount_percentage = 0x7f0800b1;

  public static int bg_add_song_dialog = 0x7f0800b3;

  public static int bg_checklist_bottom_right = 0x7f0800b6;

  public static int bg_quiz_finish = 0x7f0800b7;

  public static int bg_quiz_finish_land = 0x7f0800b8;

  public static int bg_quiz_opt = 0x7f0800b9;

  public static int bg_score_screen_footer = 0x7f0800ba;

  public static int blue_point = 0x7f0800bb;

  public static int blue_round_bold_stroke = 0x7f0800bc;

  /**
   * button_active at 0x0c6 begins a run of twenty consecutive IDs, 0x0c6 through 0x0d9, with one
   * per field down to button_blue_stroke_bkg_for_popups.
   */
  public static int button_active = 0x7f0800c6;

  public static int button_bkg = 0x7f0800c7;

  public static int button_bkg_cancel = 0x7f0800c8;

  public static int button_bkg_correct_answer = 0x7f0800c9;

  public static int button_bkg_incorrect_answer = 0x7f0800ca;

  public static int button_bkg_login_outline = 0x7f0800cb;

  public static int button_bkg_login_outline_white = 0x7f0800cc;

  public static int button_bkg_normal_inactive = 0x7f0800cd;

  public static int button_bkg_normal_transparent = 0x7f0800ce;

  public static int button_bkg_normal_transparent_background = 0x7f0800cf;

  public static int button_bkg_outline = 0x7f0800d0;

  public static int button_bkg_outline_orange = 0x7f0800d1;

  public static int button_bkg_premium = 0x7f0800d2;

  public static int button_bkg_premium_outline = 0x7f0800d3;

  public static int button_bkg_right_ribbon_outline = 0x7f0800d4;

  public static int button_bkg_sing_now = 0x7f0800d5;

  public static int button_bkg_yellow = 0x7f0800d6;

  public static int button_bkg_yellow_drawable = 0x7f0800d7;

  public static int button_blue_stroke_bkg = 0x7f0800d8;

  public static int button_blue_stroke_bkg_for_popups = 0x7f0800d9;

  /**
   * button_disabled at 0x0dc comes two entries past 0x0da, and button_no_fill_blue_stroke_bkg at
   * 0x0de skips one more. Even fields whose names group together do not always sit on adjacent
   * IDs.
   */
  public static int button_disabled = 0x7f0800dc;

  public static int button_no_fill_blue_stroke_bkg = 0x7f0800de;

  public static int button_profile_pic_bg = 0x7f0800df;

  public static int callout_background = 0x7f0800e0;

  public static int checklist_boy_icon = 0x7f0800e2;

  public static int circle_ring_avatar = 0x7f0800e4;

  public static int close_red = 0x7f0800e5;

  public static int collections_default_thumbnail = 0x7f0800e6;

  public static int coming_soon_background = 0x7f0800e7;

  /**
   * The value jumps 0xfb - 0xe7 = 20 entries from coming_soon_background. As with every gap here,
   * an int that falls between two fields' values belongs to neither of them.
   */
  public static int community_video_preview_bknd = 0x7f0800fb;

  public static int community_video_preview_img_bknd = 0x7f0800fc;

  public static int congratulations_prompt_background = 0x7f0800ff;

  public static int current_score = 0x7f080100;

  /**
   * default_dot (0x104, entry 260) sits four entries after current_score (0x100, entry 256). No
   * two fields here share a value, so comparing an unknown int with == against these fields
   * matches at most one of them.
   */
  public static int default_dot = 0x7f080104;

  public static int default_garrotec_placeholder = 0x7f080105;

  public static int ear_training = 0x7f08010d;

  public static int ellipice_bg = 0x7f08010e;

  public static int feed_delete_post_bknd = 0x7f08015e;

  public static int feed_item_divider = 0x7f08015f;

  public static int feed_practice_result_bottom_sheet_popup_bg = 0x7f080160;

  public static int fifth_point_circular = 0x7f080161;

  /**
   * full_screen_gradient at 0x258 (entry 600) follows fifth_point_circular at 0x161 (entry 353).
   * This is the widest gap in the class, 247 entries.
   */
  public static int full_screen_gradient = 0x7f080258;

  public static int get_premium_divider_wave = 0x7f080259;

  public static int gradient_linear_overlay = 0x7f08025c;

  public static int gradient_linear_overlay_no_headphone_overlay_bottom = 0x7f08025d;

  public static int green_circle_stroke_bkg = 0x7f08025e;

  public static int headphone_yellow = 0x7f08025f;

  public static int help_and_support_bottom_sheet_popup_bg = 0x7f080260;

  public static int history_new = 0x7f080261;

  /**
   * A block of ic_ fields starts here. The IDs climb by one per field up to
   * ic_add_track_music_track at 0x268, and then no field holds 0x269.
   */
  public static int ic_active_course_shimmer = 0x7f080262;

  public static int ic_add_premium_screen = 0x7f080263;

  public static int ic_add_song = 0x7f080264;

  public static int ic_add_song_card = 0x7f080265;

  public static int ic_add_song_grey = 0x7f080266;

  public static int ic_add_track_icon = 0x7f080267;

  public static int ic_add_track_music_track = 0x7f080268;

  public static int ic_alert_round_rect_promocode = 0x7f08026a;

  public static int ic_aol_premium = 0x7f08026b;

  public static int ic_arrow_down = 0x7f08026d;

  public static int ic_arrow_down_round = 0x7f080270;

  public static int ic_arrow_forward_black_24dp = 0x7f080272;

  public static int ic_arrow_right_grey = 0x7f080275;

  public static int ic_axis = 0x7f080278;

  public static int ic_back = 0x7f080279;

  public static int ic_background_glow = 0x7f08027a;

  public static int ic_badge_owned = 0x7f08027b;

  public static int ic_bookmark_song = 0x7f08027c;

  /**
   * ic_bookmark_song at 0x27c and this field at 0x27d are two separate IDs. Showing one drawable
   * or the other is a choice between two ints passed to the same lookup, not a change to either
   * field.
   */
  public static int ic_bookmarked_song = 0x7f08027d;

  public static int ic_boost_top_right = 0x7f08027e;

  public static int ic_bottom_nav_session_selection = 0x7f08027f;

  public static int ic_breath_capacity_disabled_voicetracker = 0x7f080280;

  public static int ic_breath_capacity_enabled_voicetracker = 0x7f080281;

  public static int ic_breath_monitor_lesson_list = 0x7f080282;

  public static int ic_bring_your_own_song = 0x7f080283;

  public static int ic_bring_your_own_song_bottomsheet = 0x7f080284;

  public static int ic_bring_your_own_song_lesson = 0x7f080285;

  public static int ic_bts_board = 0x7f080286;

  public static int ic_buy_badge = 0x7f080287;

  public static int ic_call_scheduled_live_classes = 0x7f08028e;

  public static int ic_cancel_white = 0x7f08028f;

  public static int ic_check = 0x7f080290;

  public static int ic_check_with_circle = 0x7f080291;

  public static int ic_checkbox_circle = 0x7f080292;

  public static int ic_chevron_right_settings = 0x7f080295;

  public static int ic_circular_close_btn = 0x7f080296;

  public static int ic_clap_bonus_counter = 0x7f080297;

  /**
   * ic_obnora_bottom_sheet at 0x298 lies between ic_clap_bonus_counter (0x297) and
   * ic_clapping_obnora (0x299). The order of IDs therefore does not match the alphabetical order
   * of field names, and sorting fields by name does not sort their values.
   */
  public static int ic_obnora_bottom_sheet = 0x7f080298;

  public static int ic_clapping_obnora = 0x7f080299;

  public static int ic_claps_bonus_view = 0x7f08029a;

  public static int ic_claps_feedback = 0x7f08029b;

  public static int ic_claps_toolbar = 0x7f08029c;

  public static int ic_clock = 0x7f08029e;

  /**
   * The value steps by two from ic_clock at 0x29e, and no field here holds 0x29f.
   */
  public static int ic_clock_practice_time = 0x7f0802a0;

  public static int ic_close_bottom_bar = 0x7f0802a1;

  public static int ic_close_btn_tooltip_no_headphone = 0x7f0802a2;

  public static int ic_close_button_thin = 0x7f0802a3;

  public static int ic_close_white_button = 0x7f0802a5;

  public static int ic_complete_icon = 0x7f0802a8;

  public static int ic_concept_card = 0x7f0802a9;

  public static int ic_content_card = 0x7f0802aa;

  public static int ic_could_not_hear = 0x7f0802ab;

  public static int ic_coupon_apply_click = 0x7f0802ac;

  public static int ic_coupon_offer_icon = 0x7f0802ad;

  public static int ic_course_intro_play_button = 0x7f0802ae;

  public static int ic_courses_icon_badge_new = 0x7f0802af;

  public static int ic_courses_icon_badge_new_selected = 0x7f0802b0;

  public static int ic_cross_add_song_dialog = 0x7f0802b1;

  public static int ic_cross_remove_course = 0x7f0802b2;

  public static int ic_crown = 0x7f0802b3;

  public static int ic_customer_care_garrotec = 0x7f0802b4;

  public static int ic_date_active_live_class = 0x7f0802b5;

  public static int ic_delete_your_track_selection = 0x7f0802b6;

  public static int ic_down_arrow_live_classes = 0x7f0802b7;

  public static int ic_down_arrow_step = 0x7f0802b8;

  public static int ic_edit_profile_photo = 0x7f0802b9;

  public static int ic_email_red = 0x7f0802ba;

  public static int ic_email_warning = 0x7f0802bb;

  public static int ic_empty_save = 0x7f0802bc;

  public static int ic_error_add_song = 0x7f0802bd;

  public static int ic_exo_player_thumb = 0x7f0802be;

  public static int ic_expand_collapse_arrow = 0x7f0802bf;

  public static int ic_explore_active = 0x7f0802c0;

  public static int ic_explore_inactive = 0x7f0802c1;

  public static int ic_full_access_practice_course_bottomsheet = 0x7f0802c2;

  public static int ic_full_access_to_premium_courses = 0x7f0802c3;

  public static int ic_fullscreen_video = 0x7f0802c4;

  public static int ic_gear = 0x7f0802c5;

  public static int ic_get_premium_btn_icon = 0x7f0802c6;

  public static int ic_get_premium_crown = 0x7f0802c7;

  /**
   * ic_go_ahead (0x2c8) and ic_go_ahead_disable (0x2c9) sit inside an unbroken block of 0x2d8 -
   * 0x2a8 + 1 = 49 entries, from ic_complete_icon to ic_help_icon_primary. Even a block this long
   * gives no basis for reaching a field's ID by arithmetic.
   */
  public static int ic_go_ahead = 0x7f0802c8;

  public static int ic_go_ahead_disable = 0x7f0802c9;

  public static int ic_go_to_library = 0x7f0802ca;

  public static int ic_google_pay = 0x7f0802cb;

  public static int ic_graph_boost = 0x7f0802cc;

  public static int ic_graph_star = 0x7f0802cd;

  public static int ic_graph_star_transparent = 0x7f0802ce;

  public static int ic_hdfc = 0x7f0802cf;

  public static int ic_headphone_connected = 0x7f0802d0;

  public static int ic_headphone_not_connected = 0x7f0802d1;

  public static int ic_hello_garrotec_icon = 0x7f0802d2;

  public static int ic_help_20dp = 0x7f0802d3;

  public static int ic_help_and_support = 0x7f0802d4;

  public static int ic_help_and_support_large = 0x7f0802d5;

  public static int ic_help_and_support_tooltip = 0x7f0802d6;

  public static int ic_help_and_support_white = 0x7f0802d7;

  public static int ic_help_icon_primary = 0x7f0802d8;

  public static int ic_icici = 0x7f0802da;

  public static int ic_icon_folder_open = 0x7f0802db;

  public static int ic_icon_user_selected_song_delete = 0x7f0802dc;

  public static int ic_img_placeholder_banner = 0x7f0802dd;

  public static int ic_included_with_garrotec_premium = 0x7f0802de;

  public static int ic_infinte_card = 0x7f0802df;

  public static int ic_infinte_time = 0x7f0802e0;

  public static int ic_info_dkgray = 0x7f0802e1;

  public static int ic_join_wait_list_green_btn = 0x7f0802e2;

  public static int ic_joined_wait_list = 0x7f0802e3;

  public static int ic_joy_days_complete_bottomsheet = 0x7f0802e4;

  public static int ic_joy_days_incomplete_bottomsheet = 0x7f0802e5;

  public static int ic_joy_days_profile = 0x7f0802e6;

  public static int ic_galvelor_calendar_back = 0x7f0802e7;

  public static int ic_galvelor_calendar_forward = 0x7f0802e8;

  public static int ic_galvelor_calendar_forward_enabled = 0x7f0802e9;

  public static int ic_joydays_walkthrough_msg = 0x7f0802ea;

  public static int ic_kotak = 0x7f0802ec;

  /**
   * ic_launcher_foreground holds 0x7f0802ed, whose entry index is 0x02ed = 2*256 + 14*16 + 13 =
   * 749.
   */
  public static int ic_launcher_foreground = 0x7f0802ed;

  public static int ic_leader_board = 0x7f0802ee;

  public static int ic_leaderboard_dots = 0x7f0802ef;

  public static int ic_learn_icon_session = 0x7f0802f0;

  public static int ic_lesson_completed_tick = 0x7f0802f1;

  public static int ic_lesson_tick = 0x7f0802f2;

  public static int ic_like_feed_white = 0x7f0802f3;

  public static int ic_liked_feed = 0x7f0802f4;

  public static int ic_likes_search_result = 0x7f0802f5;

  public static int ic_link_broken = 0x7f0802f6;

  public static int ic_list_search_result = 0x7f0802f7;

  public static int ic_live_class_badge = 0x7f0802f8;

  public static int ic_lock_icon_voice_resume = 0x7f0802f9;

  public static int ic_login_facebook = 0x7f0802fa;

  public static int ic_login_google = 0x7f0802fb;

  public static int ic_login_phone_number = 0x7f0802fc;

  public static int ic_mastercard = 0x7f080300;

  public static int ic_me_icon_session = 0x7f080301;

  /**
   * ic_me_tab_selected (0x302), ic_me_tab_selector (0x303) and ic_me_tab_unselected (0x304) are
   * three consecutive but independent IDs. Each loads its own drawable, and assigning a new value
   * to one field at run time leaves the other two unchanged.
   */
  public static int ic_me_tab_selected = 0x7f080302;

  public static int ic_me_tab_selector = 0x7f080303;

  public static int ic_me_tab_unselected = 0x7f080304;

  public static int ic_me_white = 0x7f080305;

  public static int ic_medal_steps_liveclasses = 0x7f080306;

  public static int ic_metrics_card = 0x7f080307;

  public static int ic_metronome = 0x7f080308;

  public static int ic_music_icon_user_uploaded_songs = 0x7f08030d;

  public static int ic_music_notes_premium = 0x7f08030e;

  public static int ic_music_premium = 0x7f08030f;

  public static int ic_music_symbols = 0x7f080310;

  public static int ic_music_symbols_home = 0x7f080311;

  public static int ic_my_library_icon = 0x7f080312;

  public static int ic_my_library_icon_selected = 0x7f080313;

  public static int ic_natural_speaking_pitch_large = 0x7f080314;

  public static int ic_natural_speaking_pitch_voicetracker = 0x7f080315;

  public static int ic_new_record_badge = 0x7f080316;

  public static int ic_next_lesson = 0x7f080317;

  public static int ic_no_claps = 0x7f080318;

  public static int ic_no_headphone = 0x7f080319;

  public static int ic_no_headphone_bknd_nornelin = 0x7f08031a;

  public static int ic_no_headphone_new = 0x7f08031b;

  public static int ic_objective_title = 0x7f08031c;

  public static int ic_offer_icon = 0x7f08031d;

  public static int ic_partner_video_course = 0x7f08031f;

  public static int ic_pause = 0x7f080322;

  public static int ic_pause_recent_practice = 0x7f080324;

  public static int ic_paytm = 0x7f080325;

  public static int ic_phone_pe = 0x7f080328;

  public static int ic_placeholder_premium_plan = 0x7f080329;

  public static int ic_placeholder_premium_plan_feature = 0x7f08032a;

  public static int ic_play_recent_practice = 0x7f08032b;

  public static int ic_play_similar_bites = 0x7f08032c;

  public static int ic_point_double_circle = 0x7f08032d;

  public static int ic_popular_search = 0x7f08032e;

  public static int ic_popular_search_white = 0x7f08032f;

  public static int ic_popup_button_ear = 0x7f080330;

  public static int ic_popup_button_mic = 0x7f080331;

  public static int ic_popup_button_mic_blue = 0x7f080332;

  public static int ic_popup_button_refresh = 0x7f080333;

  public static int ic_popup_button_refresh_white = 0x7f080334;

  public static int ic_popup_button_star = 0x7f080335;

  public static int ic_popup_button_target = 0x7f080336;

  public static int ic_popup_button_target_blue = 0x7f080337;

  public static int ic_popup_button_tick = 0x7f080338;

  public static int ic_popup_close = 0x7f080339;

  public static int ic_post_bottom_nav = 0x7f08033a;

  public static int ic_powerup_blue = 0x7f08033b;

  public static int ic_powerup_white = 0x7f08033c;

  public static int ic_practice = 0x7f08033d;

  public static int ic_practice_course_badge = 0x7f08033e;

  public static int ic_practice_exit = 0x7f08033f;

  public static int ic_practice_finish_step = 0x7f080340;

  public static int ic_practice_goto = 0x7f080341;

  public static int ic_practice_learn = 0x7f080342;

  public static int ic_practice_level_up = 0x7f080343;

  public static int ic_practice_listen = 0x7f080344;

  public static int ic_practice_loop = 0x7f080345;

  public static int ic_practice_more_settings = 0x7f080346;

  public static int ic_practice_next_lesson = 0x7f080347;

  public static int ic_practice_pause = 0x7f080348;

  public static int ic_practice_repeat = 0x7f080349;

  public static int ic_practice_restart = 0x7f08034a;

  public static int ic_practice_resume = 0x7f08034b;

  public static int ic_practice_skip_lesson = 0x7f08034c;

  public static int ic_premium_bring_your_own_song = 0x7f08034d;

  public static int ic_premium_course_search = 0x7f08034e;

  public static int ic_premium_course_small = 0x7f08034f;

  public static int ic_premium_diamond_small = 0x7f080350;

  public static int ic_premium_icon_screen = 0x7f080351;

  public static int ic_preview_pause = 0x7f080352;

  public static int ic_preview_play = 0x7f080353;

  public static int ic_previous_best_badge = 0x7f080354;

  public static int ic_profile_home = 0x7f080355;

  public static int ic_profile_me_icon = 0x7f080356;

  public static int ic_progress = 0x7f080357;

  public static int ic_pseudo_perform = 0x7f080358;

  public static int ic_quiz = 0x7f080359;

  public static int ic_quiz_audio_option = 0x7f08035a;

  public static int ic_quiz_bonus_no_xps = 0x7f08035b;

  public static int ic_quiz_bonus_xps = 0x7f08035c;

  public static int ic_quiz_finish_full_stars = 0x7f08035d;

  public static int ic_quiz_finish_less_stars = 0x7f08035e;

  public static int ic_recent_search = 0x7f08035f;

  public static int ic_recent_search_delete = 0x7f080360;

  /**
   * The digits in ic_rectangle_230 and ic_rectangle_247 belong to the names only. Their values are
   * 0x361 and 0x362, one entry apart, so neither digit string leads to the other field's ID.
   */
  public static int ic_rectangle_230 = 0x7f080361;

  public static int ic_rectangle_247 = 0x7f080362;

  public static int ic_redo_onboarding = 0x7f080363;

  public static int ic_retry = 0x7f080364;

  public static int ic_retry_black = 0x7f080365;

  public static int ic_retry_error_red = 0x7f080366;

  public static int ic_retry_red = 0x7f080367;

  public static int ic_retry_warning = 0x7f080368;

  public static int ic_right_arrow = 0x7f080369;

  public static int ic_right_arrow_grey = 0x7f08036a;

  public static int ic_garrotec_icon_toolbar = 0x7f08036b;

  public static int ic_garrotec_keep_looping_off = 0x7f08036c;

  /**
   * The off and on variants hold 0x36c and 0x36d. A caller that picks one by a boolean must test
   * it and read the matching field; true selecting this field passes 0x7f08036d.
   */
  public static int ic_garrotec_keep_looping_on = 0x7f08036d;

  public static int ic_garrotec_logo_razorpay_page = 0x7f08036e;

  public static int ic_garrotec_music_symbols = 0x7f08036f;

  public static int ic_garrotec_notification = 0x7f080370;

  public static int ic_garrotec_pause_practice = 0x7f080371;

  public static int ic_garrotec_practice_settings = 0x7f080372;

  public static int ic_garrotec_premium_cart_primary = 0x7f080373;

  public static int ic_garrotec_premium_icon = 0x7f080374;

  public static int ic_garrotec_premium_logo = 0x7f080375;

  public static int ic_garrotec_premium_logo_text_icon = 0x7f080376;

  public static int ic_garrotec_premium_priority_support = 0x7f080377;

  public static int ic_garrotec_restart_practice = 0x7f080378;

  public static int ic_garrotec_resume_practice = 0x7f080379;

  public static int ic_garrotec_rewind_practice = 0x7f08037a;

  public static int ic_garrotec_stop_practice = 0x7f08037b;

  public static int ic_sand_clock = 0x7f08037c;

  public static int ic_save_similar_bites = 0x7f08037d;

  public static int ic_save_stream = 0x7f08037e;

  public static int ic_saved_bite = 0x7f08037f;

  public static int ic_saved_similar_bites = 0x7f080380;

  public static int ic_sbi = 0x7f080381;

  public static int ic_search_bottom_nav = 0x7f080383;

  public static int ic_search_box_seach = 0x7f080384;

  public static int ic_search_toolbar = 0x7f080385;

  public static int ic_sessions_getting_started = 0x7f080386;

  public static int ic_sessions_getting_started_right = 0x7f080387;

  public static int ic_sessions_icon = 0x7f080388;

  public static int ic_sessions_icon_selected = 0x7f080389;

  public static int ic_share = 0x7f08038a;

  public static int ic_skip_to_lesson = 0x7f08038c;

  public static int ic_smal_star_white = 0x7f08038f;

  public static int ic_smart_nornelin_pause_button = 0x7f080390;

  public static int ic_smart_nornelin_settings = 0x7f080391;

  public static int ic_smart_nornelin_start_button = 0x7f080392;

  public static int ic_smart_nornelin_stop_button = 0x7f080393;

  public static int ic_song_cannot_be_added = 0x7f080394;

  public static int ic_song_pause = 0x7f080395;

  public static int ic_song_play = 0x7f080396;

  public static int ic_song_progress_bg = 0x7f080397;

  public static int ic_song_uploaded_successfully = 0x7f080398;

  public static int ic_songs_icon_badge_new = 0x7f080399;

  public static int ic_songs_icon_badge_new_selected = 0x7f08039a;

  public static int ic_songs_icon_selection_with_badge = 0x7f08039b;

  public static int ic_songs_icon_session = 0x7f08039c;

  /**
   * ic_step1_liveclasses through ic_step4_liveclasses hold 0x39d, 0x39e, 0x39f and 0x3a0, so step
   * n equals 0x7f08039c + n in this table. Choosing by step number should still go through an
   * if/else chain on n, because that sum stops matching as soon as the table assigns other values.
   */
  public static int ic_step1_liveclasses = 0x7f08039d;

  public static int ic_step2_liveclasses = 0x7f08039e;

  public static int ic_step3_liveclasses = 0x7f08039f;

  public static int ic_step4_liveclasses = 0x7f0803a0;

  public static int ic_stream_mute = 0x7f0803a1;

  public static int ic_stream_unmute = 0x7f0803a2;

  public static int ic_sun_complete_last7days_galvelor = 0x7f0803a3;

  public static int ic_sun_incomplete_last7days_galvelor = 0x7f0803a4;

  public static int ic_tab_browse_selected = 0x7f0803a5;

  public static int ic_tab_course_selection = 0x7f0803a6;

  public static int ic_tab_explore_selector = 0x7f0803a7;

  public static int ic_tab_learn_selected = 0x7f0803a8;

  public static int ic_tab_learn_unselected = 0x7f0803a9;

  /**
   * ic_nornelin at 0x3aa comes straight after ic_tab_learn_unselected at 0x3a9, even though the
   * names do not sort together. Names and IDs follow separate orders.
   */
  public static int ic_nornelin = 0x7f0803aa;

  public static int ic_nornelin_bottom_32 = 0x7f0803ab;

  public static int ic_nornelin_bottom_bar = 0x7f0803ac;

  public static int ic_nornelin_getting_started = 0x7f0803ad;

  public static int ic_nornelin_volume_off = 0x7f0803ae;

  public static int ic_nornelin_volume_on = 0x7f0803af;

  public static int ic_target_song = 0x7f0803b0;

  public static int ic_teacher_live_classes_placeholder = 0x7f0803b1;

  public static int ic_teacher_panel_live_classes = 0x7f0803b2;

  public static int ic_teachers_panel_title_icon_live_classes = 0x7f0803b3;

  public static int ic_thank_you_promo_redeem = 0x7f0803b4;

  public static int ic_three_dots_verticle = 0x7f0803b5;

  public static int ic_thunder = 0x7f0803b6;

  public static int ic_tick = 0x7f0803b7;

  public static int ic_time_active_live_class = 0x7f0803b9;

  public static int ic_time_expired_icon = 0x7f0803ba;

  public static int ic_timer_empty = 0x7f0803bb;

  public static int ic_tooltip_bg_hello_garrotec = 0x7f0803bc;

  public static int ic_tooltip_bg_large = 0x7f0803bd;

  public static int ic_tooltip_empty_bg = 0x7f0803be;

  public static int ic_tootip_sing_to_draw = 0x7f0803bf;

  public static int ic_tootip_wear_headphones = 0x7f0803c0;

  public static int ic_topic_placeholder = 0x7f0803c1;

  public static int ic_total_time_voice_tracker = 0x7f0803c2;

  public static int ic_tradition_premium_carnatic = 0x7f0803c3;

  public static int ic_tradition_premium_hindhustani = 0x7f0803c4;

  public static int ic_tradition_premium_westren = 0x7f0803c5;

  public static int ic_transparent_overlay_recorder = 0x7f0803c6;

  public static int ic_tune_for_new_garrotec = 0x7f0803c7;

  public static int ic_tune_for_garrotec = 0x7f0803c8;

  public static int ic_uncheck = 0x7f0803c9;

  public static int ic_up_arrow_step = 0x7f0803ca;

  public static int ic_upi = 0x7f0803cb;

  public static int ic_upload_mp3_file = 0x7f0803cc;

  public static int ic_upload_video = 0x7f0803cd;

  public static int ic_upload_video_focus = 0x7f0803ce;

  public static int ic_user = 0x7f0803cf;

  public static int ic_user_uploaded_songs_processed = 0x7f0803d0;

  public static int ic_user_uploaded_songs_under_processing = 0x7f0803d1;

  public static int ic_video = 0x7f0803d2;

  public static int ic_video_classes_play = 0x7f0803d3;

  public static int ic_video_coures_owned = 0x7f0803d4;

  public static int ic_video_courses_cart = 0x7f0803d5;

  public static int ic_video_courses_cart_payment_screen = 0x7f0803d6;

  public static int ic_video_courses_cart_round = 0x7f0803d7;

  public static int ic_video_lesson = 0x7f0803d8;

  public static int ic_video_lesson_locked = 0x7f0803d9;

  public static int ic_view_pager_next_item = 0x7f0803da;

  public static int ic_view_pager_previous_item = 0x7f0803db;

  public static int ic_visa = 0x7f0803dc;

  public static int ic_vm_breath_control = 0x7f0803dd;

  public static int ic_vm_no_headphone = 0x7f0803de;

  public static int ic_vm_no_score = 0x7f0803df;

  public static int ic_vm_pitch_accuracy = 0x7f0803e0;

  public static int ic_vm_vocal_range = 0x7f0803e1;

  public static int ic_vm_voice_agility = 0x7f0803e2;

  public static int ic_vocal_range_disabled_voicetracker = 0x7f0803e3;

  public static int ic_vocal_range_enabled_voicetracker = 0x7f0803e4;

  public static int ic_voice_resume_lock = 0x7f0803e5;

  public static int ic_voice_resume_unlocked = 0x7f0803e6;

  public static int ic_voice_tracker_date_icon = 0x7f0803e7;

  public static int ic_volume_disabled_nornelin = 0x7f0803e8;

  public static int ic_vr_activate_progress = 0x7f0803e9;

  public static int ic_vr_pitch_accuracy = 0x7f0803ea;

  public static int ic_vr_voice_agility = 0x7f0803eb;

  public static int ic_wait_uploaded_song_under_processing = 0x7f0803ec;

  public static int ic_walkthrough_migration_bknd = 0x7f0803ed;

  public static int ic_warning_close = 0x7f0803ee;

  public static int ic_what_you_will_learn = 0x7f0803ef;

  public static int ic_whatsapp = 0x7f0803f0;

  public static int ic_whatsapp_grey = 0x7f0803f1;

  public static int ic_wrong_shruti = 0x7f0803f2;

  public static int ic_yellow_back = 0x7f0803f3;

  public static int ic_your_track_arrow_down = 0x7f0803f4;

  public static int ic_your_track_arrow_up = 0x7f0803f5;

  public static int img_concept_card_bg = 0x7f0803f7;

  public static int img_premium_course = 0x7f0803f8;

  public static int img_profile_rewards = 0x7f0803f9;

  public static int img_rewards_badge = 0x7f0803fa;

  public static int item_selectable_bg = 0x7f0803fc;

  public static int layout_background_no_headphones = 0x7f0803fd;

  public static int leaderboard_bites = 0x7f080400;

  /**
   * leaderboard_rank_1 to leaderboard_rank_3 are 0x401, 0x402 and 0x403, with leaderboard_bites at
   * 0x400 before them. No field exists for rank 0 or for ranks of 4 and above, so code that maps a
   * rank to these IDs needs its own branch for every other rank.
   */
  public static int leaderboard_rank_1 = 0x7f080401;

  public static int leaderboard_rank_2 = 0x7f080402;

  public static int leaderboard_rank_3 = 0x7f080403;

  public static int live_classes_walkthrough_image = 0x7f080404;

  public static int lock_journey_step = 0x7f080405;

  public static int login_bknd_voicetracker = 0x7f080406;

  public static int login_bottom_sheet_header_image = 0x7f080407;

  /**
   * mascot_idle_test (0x413, entry 1043) and multiplier1 (0x445, entry 1093) are 50 entries apart.
   * Only the gaps before feed_delete_post_bknd (80) and full_screen_gradient (247) are wider.
   */
  public static int mascot_idle_test = 0x7f080413;

  public static int multiplier1 = 0x7f080445;

  public static int newly_arrived_course = 0x7f080447;

  public static int no_headphone_blue = 0x7f080448;

  public static int nosearchresult = 0x7f080449;

  /**
   * noun_edit_562275 holds 0x457, entry 1111. The number in its name has no link to that value, so
   * reach the ID through the field and never through the digits.
   */
  public static int noun_edit_562275 = 0x7f080457;

  public static int on_boarding_next_button = 0x7f080458;

  public static int pause = 0x7f08045a;

  public static int pause_button = 0x7f08045b;

  public static int payment_background = 0x7f08045c;

  public static int person_placeholder_grey = 0x7f080460;

  public static int pitch_head = 0x7f080461;

  public static int placeholder_icon_community = 0x7f080462;

  public static int placeholder_person = 0x7f080463;

  public static int play = 0x7f080464;

  public static int play_button = 0x7f080465;

  public static int popup_background = 0x7f080466;

  public static int practice_seekbar_thumb = 0x7f080467;

  /**
   * The five practice_seekbar_thumb fields hold 0x467 through 0x46b, each a separate resource ID.
   * Switching between them means passing a different int, and the lookup loads whatever the table
   * stores under that entry.
   */
  public static int practice_seekbar_thumb_pressed_to_unpressed = 0x7f080468;

  public static int practice_seekbar_thumb_pressed_to_unpressed_animation = 0x7f080469;

  public static int practice_seekbar_thumb_unpressed_to_pressed = 0x7f08046a;

  public static int practice_seekbar_thumb_unpressed_to_pressed_animation = 0x7f08046b;

  public static int premium_full_access_card = 0x7f08046d;

  public static int premium_infinite_card = 0x7f08046e;

  public static int premium_metrics_card = 0x7f08046f;

  public static int preview_play_background = 0x7f080470;

  public static int preview_play_round = 0x7f080471;

  public static int progress_bar_loop_progress = 0x7f080472;

  public static int progress_bar_quiz = 0x7f080473;

  public static int progress_bar_volume_meter_vertical = 0x7f080475;

  public static int progress_horizontal_material_feedback = 0x7f080476;

  public static int progress_horizontal_material_practice_seekbar = 0x7f080477;

  public static int quiz_correct_background = 0x7f080478;

  public static int quiz_finish_score_layout_bg = 0x7f080479;

  public static int quiz_image_correct_bkg = 0x7f08047a;

  public static int quiz_image_incorrect_bkg = 0x7f08047b;

  public static int quiz_image_unselected_bkg = 0x7f08047c;

  public static int quiz_incorrect_background = 0x7f08047d;

  public static int quiz_selected_background = 0x7f08047e;

  public static int quiz_tip_background = 0x7f08047f;

  public static int quiz_unselected_background = 0x7f080480;

  public static int rect_free_garrotec_subscription_days = 0x7f080481;

  public static int report_feed_item_seprator = 0x7f080482;

  public static int restart_backgournd = 0x7f080483;

  public static int restart_yellow = 0x7f080484;

  public static int right_round_rect_corner_grey_filled = 0x7f080485;

  public static int ripple_effect = 0x7f080486;

  public static int ripple_effect_for_white_background = 0x7f080487;

  public static int ripple_effect_with_accent_background = 0x7f080488;

  /**
   * garrotec_logo_with_text at 0x489 falls between ripple_effect_with_accent_background (0x488)
   * and round_corner_box (0x48a). This is another place where ID order and name order part ways.
   */
  public static int garrotec_logo_with_text = 0x7f080489;

  public static int round_corner_box = 0x7f08048a;

  public static int round_corner_box_coupon_applied = 0x7f08048b;

  public static int round_corner_box_grey = 0x7f08048c;

  public static int round_corner_edittext = 0x7f08048d;

  public static int round_corner_grey_filled_box = 0x7f08048e;

  public static int round_corner_highlighted_box_bg = 0x7f08048f;

  public static int round_corner_normal_popup = 0x7f080490;

  public static int round_corner_popup_bg = 0x7f080491;

  public static int round_corner_search_box = 0x7f080492;

  public static int round_corner_selected_button = 0x7f080493;

  public static int round_corner_white_filled_box = 0x7f080494;

  public static int round_corner_yellow_music_genre = 0x7f080495;

  public static int round_corner_yellow_theme_box = 0x7f080496;

  public static int round_rect_corner_grey_filled = 0x7f080497;

  /**
   * saved_courses_icon (0x4a1) comes ten entries after round_rect_corner_grey_filled (0x497).
   */
  public static int saved_courses_icon = 0x7f0804a1;

  public static int scrollingbackground = 0x7f0804a2;

  public static int second_point_circle = 0x7f0804a3;

  public static int selected_dot = 0x7f0804a4;

  public static int settings = 0x7f0804a5;

  public static int shape_circle_white = 0x7f0804a6;

  public static int skip_white = 0x7f0804a7;

  public static int smart_nornelin_settings_card_bg = 0x7f0804a8;

  public static int smart_nornelin_settings_card_bg_disabled = 0x7f0804a9;

  public static int song_default_thumbnail = 0x7f0804aa;

  public static int spinner_bkg_white = 0x7f0804ab;

  public static int spinner_dropdown = 0x7f0804ac;

  public static int spinner_smart_nornelin = 0x7f0804ad;

  /**
   * Each value comes from the compiled resource table, so an ID saved outside the process, such as
   * in preferences, means something only while that table keeps the same entry. Store a name or
   * another key instead, and map it to the field when it is read back.
   */
  public static int splash_screen_layout = 0x7f0804ae;

  public static int star_dim = 0x7f0804af;

  public static int star_small = 0x7f0804b0;

  public static int start_step_icon = 0x7f0804b1;

  public static int strike_through_line_dark = 0x7f0804b2;

  public static int strike_through_line_white = 0x7f0804b3;

  public static int tab_menu_color = 0x7f0804b4;

  public static int tab_selector = 0x7f0804b5;

  public static int tablayout_selector = 0x7f0804b6;

  public static int tap_here_to_play = 0x7f0804b7;

  public static int target_song_pink = 0x7f0804b8;

  public static int target_song_point = 0x7f0804b9;

  public static int third_point_circular = 0x7f0804bb;

  public static int thumbnail_trial_tbd = 0x7f0804bc;

  public static int tick_blue = 0x7f0804bd;

  public static int tick_course_completed = 0x7f0804be;

  public static int toast_bite_bookmark_status_bg = 0x7f0804bf;

  public static int toast_enroll_success_bg = 0x7f0804c0;

  public static int toast_error_bg = 0x7f0804c1;

  public static int toast_success_bg = 0x7f0804c2;

  /**
   * The toast background fields run from 0x4bf to 0x4c4, six consecutive IDs. Like every field
   * here, they hold no drawable data, only the key the lookup resolves.
   */
  public static int toast_success_bg_live_classes = 0x7f0804c3;

  public static int toast_warning_bg = 0x7f0804c4;

  public static int transparent_round_music_preference = 0x7f0804c8;

  public static int video_course_walkthrough_first = 0x7f0804cb;

  public static int video_course_walkthrough_second = 0x7f0804cc;

  public static int vocal_training = 0x7f0804cd;

  public static int voice_metric_info_bottom_sheet_popup_bg = 0x7f0804ce;

  public static int voice_resume_blurred = 0x7f0804cf;

  public static int voice_resume_item_disabled_bknd = 0x7f0804d0;

  public static int voice_resume_item_enabled_bknd = 0x7f0804d1;

  public static int volume_adjuster = 0x7f0804d2;

  public static int wear_headphone = 0x7f0804d3;

  /**
   * white_circle_bkg holds the highest ID here, 0x7f0804d4, with entry 0x04d4 = 1236. The class's
   * 554 fields therefore spread across entries 152 to 1236. Each field can be reassigned, so an
   * assignment anywhere in the process changes what every later reader of that field passes to the
   * lookup.
   */
  public static int white_circle_bkg = 0x7f0804d4;
}
