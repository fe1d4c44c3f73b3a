/*
 * Maps string resource names to the int IDs that the Android resource system uses to look up each
 * string, so code can write R$string.add instead of a raw number and pass it to calls such as
 * Context.getString or TextView.setText. No text is held here: each field is only a handle, and
 * the text is read from the app's packaged resources when it is looked up. All values share the
 * upper half 0x7f13, so under Android's package, type and entry ID layout they are entries of one
 * resource type and differ only in their low 16 bits. The class has no methods and no instance
 * state, and callers read its static int fields directly.
 */
package com.sydalin.garrotec;

/**
 * The class is final, so it cannot be subclassed, but with no declared constructor it still gets
 * Java's default public one, and an instance would carry nothing because every member is static.
 * The '$' is an ordinary legal identifier character here, so source code refers to a field as
 * R$string.name. The fields are static but not final, so they are not compile-time constants. The
 * Java compiler does not inline them into callers, each use reads the field at run time, and none
 * of them can serve as a switch case label or an annotation element value.
 */
public final class R$string {
  /**
   * Despite its name, _0 does not hold zero. Its value is 0x7f130000, entry index 0x0000 of this
   * type, so a test such as id == 0, which callers often use to mean "no resource", does not match
   * this field.
   */
  public static int _0=0x7f130000;

  /**
   * _00_00 holds 0x7f130001, entry index 1. The digits in the name have no arithmetic link to the
   * value, so the ID has to be read from this field and cannot be rebuilt from the name.
   */
  public static int _00_00=0x7f130001;

  /**
   * _100 holds 0x7f130002, which is 2,131,951,618 in decimal, not 100. Using the field where a
   * count or a percentage is expected would feed that large number into the calculation instead of
   * a small one.
   */
  public static int _100=0x7f130002;

  public static int _2_mins_warmup_screen_title=0x7f130003;

  public static int _2_minutes_nwarmup=0x7f130004;

  /**
   * From 0x7f130004 on the entry above, the values jump to 0x7f130020 here, skipping 27 indices.
   * The IDs are therefore not contiguous, and counting fields from the top does not give an ID:
   * the 6th field is this one, but 0x7f130000 + 5 is 0x7f130005, which no field here holds.
   */
  public static int accompaniment_volume=0x7f130020;

  public static int achievements=0x7f130021;

  public static int activate_voice_resume=0x7f130022;

  public static int activate_voice_resume_screen_caption=0x7f130023;

  public static int activity=0x7f130024;

  public static int add=0x7f130025;

  public static int add_a_song_link=0x7f130026;

  public static int add_another_song=0x7f130027;

  public static int add_from_youtube=0x7f130028;

  public static int add_it_to_your_library=0x7f130029;

  public static int add_style=0x7f13002a;

  public static int add_your_favorite_songs_premium_screen=0x7f13002b;

  public static int add_your_favourite_songs=0x7f13002c;

  public static int added_to_saved_courses=0x7f13002d;

  public static int age=0x7f13002e;

  /**
   * The three age brackets take 0x2f, 0x30 and 0x31 in name order, which places 18_to_40 ahead of
   * less_than_18 and more_than_40. Listing them by ID therefore shows the middle bracket first, so
   * any youngest-to-oldest order has to be built by the caller.
   */
  public static int age_category_18_to_40=0x7f13002f;

  public static int age_category_less_than_18=0x7f130030;

  public static int age_category_more_than_40=0x7f130031;

  public static int age_group=0x7f130032;

  public static int age_wont_be_shown_publicly=0x7f130033;

  public static int all_our_partner_courses=0x7f130034;

  public static int analysing_natural_speaking_pitch=0x7f130035;

  public static int analysing_your_practise=0x7f130036;

  public static int aol_premium_popup_title=0x7f13003a;

  public static int app_language=0x7f13003b;

  public static int app_name=0x7f13003c;

  public static int are_you_sure=0x7f13003e;

  public static int ask_name_screen_name_text_box_cd=0x7f13003f;

  public static int ask_name_screen_submit_name_image_cd=0x7f130040;

  public static int auto_renewal=0x7f130043;

  public static int auto_text=0x7f130044;

  public static int awesome_news=0x7f130045;

  /**
   * Each of the four bucket entries is only the int ID of a string resource, not a bucket name.
   * Code that needs the name has to call getString with the ID; using the int directly as a name
   * would produce its decimal form, such as 2131951686 for 0x7f130046.
   */
  public static int aws_course_bucket=0x7f130046;

  public static int aws_freeflow_bucket=0x7f130047;

  public static int aws_psd_bucket=0x7f130048;

  public static int aws_userprofile_bucket=0x7f130049;

  public static int back_to_lesson=0x7f130051;

  public static int base_note_is_your_pitch_when_you_speak_comfortably=0x7f130052;

  public static int batch_size=0x7f130053;

  public static int begin_learning=0x7f130054;

  public static int behind_the_scenes=0x7f130055;

  public static int best_so_far=0x7f130056;

  public static int bites=0x7f130057;

  public static int body_copyright_infringements=0x7f130058;

  public static int bonus_claps_multiplied_cd=0x7f130059;

  public static int bpm=0x7f130060;

  public static int breath_capacity=0x7f130061;

  public static int breath_capacity_info=0x7f130062;

  public static int breath_capacity_sessions=0x7f130063;

  public static int breath_control=0x7f130064;

  public static int breath_control_info=0x7f130065;

  public static int breath_control_sessions=0x7f130066;

  /**
   * breath_monitor (0x67) and breath_nmonitor (0x68) are two separate resources with adjacent IDs.
   * Editing the text behind one leaves the other as it is, and passing one in place of the other
   * still resolves to a valid string, so no error shows the mix-up.
   */
  public static int breath_monitor=0x7f130067;

  public static int breath_nmonitor=0x7f130068;

  public static int breath_score_not_available=0x7f130069;

  public static int bring_your_own_lesson_song=0x7f13006a;

  public static int bring_your_own_song=0x7f13006b;

  public static int bring_your_song_is_a_premium=0x7f13006c;

  public static int browse=0x7f13006d;

  public static int browse_courses=0x7f13006e;

  public static int buy=0x7f13006f;

  public static int buy_this_course=0x7f130070;

  public static int buy_this_course_to_get_full_access_to_it=0x7f130071;

  public static int by_bringing_your_friend_through_the_song_you_shared=0x7f130072;

  public static int c_to_a=0x7f130073;

  public static int cancel=0x7f13007b;

  public static int cancel_subscription=0x7f13007c;

  public static int cancel_subscription_info=0x7f13007d;

  public static int cancel_upload=0x7f13007e;

  public static int cannot_read_your_shruti=0x7f13007f;

  public static int carnatic=0x7f130080;

  public static int carnatic_smart_nornelin=0x7f130081;

  public static int change=0x7f130082;

  /**
   * The channel entries hold string resource IDs. Android's NotificationChannel constructor takes
   * a String id and a CharSequence name, not an int, so the text has to be fetched with getString
   * before a channel is built from any of these values.
   */
  public static int channel_general=0x7f130083;

  public static int channel_knowledge=0x7f130084;

  public static int channel_reminders=0x7f130085;

  public static int channel_updates=0x7f130086;

  public static int chat_channel=0x7f13008a;

  public static int check_results=0x7f13008b;

  public static int check_your_microphone_n_silent_environment_message=0x7f13008c;

  public static int checkout_your_voice_resume=0x7f13008d;

  public static int choose_another_genre=0x7f13008e;

  public static int choose_from_files=0x7f13008f;

  public static int choose_languages_nof_the_music_you_like=0x7f130090;

  public static int choose_your_music_style=0x7f130091;

  public static int choose_your_music_track=0x7f130092;

  public static int choose_your_preferred_genre=0x7f130093;

  public static int claps_earned_cd=0x7f130094;

  public static int claps_earned_in_this_session_cd=0x7f130095;

  public static int class_duration=0x7f130096;

  public static int classes_will_be_conducted_and_delivered=0x7f130097;

  public static int clear_all=0x7f130098;

  public static int close_button_cd=0x7f13009a;

  public static int close_cd=0x7f13009b;

  /**
   * Like the other id- and key-named entries, this field stores only the resource ID 0x7f13009e.
   * The identifier text lives in the string resource that the ID points to and is read from there
   * at lookup time.
   */
  public static int com_google_firebase_crashlytics_mapping_file_id=0x7f13009e;

  public static int comfort_zone=0x7f13009f;

  public static int coming_soon=0x7f1300a0;

  public static int completed_courses_text=0x7f1300b3;

  public static int completed_home_currently_learning=0x7f1300b4;

  public static int confirm=0x7f1300b5;

  public static int congrats_you_have_improved_in=0x7f1300b6;

  public static int congratulations_home_currently_learning=0x7f1300b7;

  public static int connect_headphone_tooltip_nornelin=0x7f1300b8;

  public static int connecting_in_app_billing=0x7f1300b9;

  public static int connecting_to_mentor=0x7f1300ba;

  public static int contact_number=0x7f1300bb;

  public static int contact_us=0x7f1300bc;

  public static int contact_us_msg=0x7f1300bd;

  public static int contact_us_small_case=0x7f1300be;

  public static int context_setting_text=0x7f1300bf;

  public static int contine_where_left=0x7f1300c0;

  public static int continue_hello_garrotec=0x7f1300c1;

  public static int continue_learning=0x7f1300c2;

  public static int continue_with_premium=0x7f1300c3;

  public static int could_not_hear_you_message=0x7f1300c6;

  public static int couldnt_find=0x7f1300c7;

  /**
   * From country_code at 0x0155 the next entry, course_contents, jumps to 0x03aa, a gap of 597
   * indices. The values keep rising down the list, but the size of a gap says nothing about how
   * many fields lie between two IDs.
   */
  public static int country_code=0x7f130155;

  public static int course_contents=0x7f1303aa;

  public static int course_details_screen_back_btn_cd=0x7f1303ab;

  public static int course_details_screen_begin_course_cta=0x7f1303ac;

  public static int course_details_screen_course_content_tab_cd=0x7f1303ad;

  public static int course_details_screen_fav_btn_cd=0x7f1303ae;

  public static int course_details_screen_lesson_item_cd=0x7f1303af;

  public static int course_details_screen_practice_plan_tab_cd=0x7f1303b0;

  public static int course_details_screen_read_more_cd=0x7f1303b1;

  public static int course_details_screen_share_btn_cd=0x7f1303b2;

  public static int course_details_screen_step_item_cd=0x7f1303b3;

  public static int courses=0x7f1303b4;

  public static int courses_from_our_partners=0x7f1303b5;

  public static int courses_search=0x7f1303b6;

  /**
   * The bottom-nav entries for the courses, home, my_lib, profile, sessions and songs tabs are
   * spread through the table at 0x3b7, 0x499, 0x5a7, 0x649, 0x6b8 and 0x6e3. Their ID order
   * follows their names, so it cannot supply the order in which the tabs appear.
   */
  public static int courses_tab_bottom_nav_btn_cd=0x7f1303b7;

  public static int courses_tab_cancel_search_btn_cd=0x7f1303b8;

  public static int courses_tab_course_item_cd=0x7f1303b9;

  public static int courses_tab_other_category_item_cd=0x7f1303ba;

  public static int courses_tab_see_all_cd=0x7f1303bb;

  public static int courses_tab_see_all_others_categories_cd=0x7f1303bc;

  public static int courses_vocal_monitor=0x7f1303bd;

  public static int create_folders_failed=0x7f1303be;

  public static int credit_card=0x7f1303bf;

  public static int current=0x7f1303c0;

  public static int current_milestone_title=0x7f1303c1;

  public static int current_points=0x7f1303c2;

  public static int daily_bite_cannot_load=0x7f1303c3;

  public static int daily_bite_lesson_locked=0x7f1303c4;

  public static int daily_bite_lesson_practice_title=0x7f1303c5;

  public static int daily_bite_lesson_warmup_title=0x7f1303c6;

  public static int daily_bite_screen_title=0x7f1303c7;

  public static int daily_bite_screen_title_vitals=0x7f1303c8;

  public static int debit_card_upi_or_others=0x7f1303c9;

  public static int default_notification_channel_id=0x7f1303cb;

  public static int default_web_client_id=0x7f1303cd;

  public static int delete_item=0x7f1303ce;

  public static int delete_post=0x7f1303cf;

  public static int did_you_know=0x7f1303d1;

  public static int didn_t_find_what_you_re_looking_for_nadd_it_from_youtube_to_your_library=0x7f1303d2;

  public static int disaster_msg=0x7f1303d3;

  public static int disaster_msg_retry=0x7f1303d4;

  public static int dismiss=0x7f1303d5;

  public static int do_not_disturb_channel=0x7f1303d6;

  public static int do_you_know=0x7f1303d8;

  public static int do_you_want_to_delete_this_post=0x7f1303d9;

  public static int do_you_want_to_save_this_bite_for_practicing_in_the_future=0x7f1303da;

  public static int done=0x7f1303db;

  public static int done_course_screen=0x7f1303dc;

  public static int each_day_you_sing_will_be_a_marked_as_a_joy_day_start_practicing_and_make_everyday_a_joyful_one=0x7f1303df;

  public static int edit=0x7f1303e9;

  public static int edit_course_screen=0x7f1303ea;

  public static int email_address=0x7f1303eb;

  public static int empty_session=0x7f1303ec;

  public static int encountered_network_issue=0x7f1303ed;

  public static int enrolled=0x7f1303ee;

  public static int enter_a_youtube_url_here=0x7f1303ef;

  public static int enter_vaild_coupon_code=0x7f1303f2;

  public static int enter_your_contact_number_here=0x7f1303f3;

  public static int enter_your_coupon_code_below=0x7f1303f4;

  public static int enter_your_coupon_code_here=0x7f1303f5;

  public static int enter_your_email_id_here=0x7f1303f6;

  public static int enter_your_name_here=0x7f1303f7;

  public static int error_api_request_failed=0x7f1303f9;

  public static int error_getting_pitch_score=0x7f1303fa;

  public static int error_loading_course=0x7f1303fc;

  public static int error_missing_tonic=0x7f1303fd;

  public static int error_not_enough_data_for_analysis=0x7f1303fe;

  public static int error_unexpected_api=0x7f1303ff;

  public static int error_user_not_logged_in=0x7f130401;

  /**
   * eval_cat_1 through eval_cat_5 are consecutive, running from 0x7f130402 to 0x7f130406, so
   * within these values category n sits at 0x7f130401 + n. For n = 3 that gives 0x7f130404, which
   * is eval_cat_3. Nothing in the class enforces this offset, and n = 6 would land on 0x7f130407,
   * eval_screen_alternate_shruti, a valid but unrelated string.
   */
  public static int eval_cat_1=0x7f130402;

  public static int eval_cat_2=0x7f130403;

  public static int eval_cat_3=0x7f130404;

  public static int eval_cat_4=0x7f130405;

  public static int eval_cat_5=0x7f130406;

  public static int eval_screen_alternate_shruti=0x7f130407;

  public static int eval_screen_dismiss_go_to_vocal_range=0x7f130408;

  public static int eval_screen_go_to_vocal_range=0x7f130409;

  public static int eval_screen_headphones_msg=0x7f13040a;

  public static int eval_screen_lesson_loaded_in_new_key=0x7f13040b;

  public static int eval_screen_vocal_range_det_msg_post_practise=0x7f13040c;

  public static int eval_screen_vocal_range_det_msg_while_practise=0x7f13040d;

  public static int evaluation_settings=0x7f13040e;

  public static int evaluation_volume=0x7f13040f;

  public static int exit_title=0x7f130410;

  public static int expand_collapse_course_description=0x7f130447;

  public static int explore_more_courses=0x7f130448;

  public static int explore_more_songs=0x7f130449;

  public static int facing_any_trouble=0x7f13044d;

  public static int favourites=0x7f130452;

  public static int fb_request_err=0x7f130453;

  public static int fdbk_msg_user_silent=0x7f130455;

  public static int featured_courses=0x7f130456;

  public static int feeds_youtube_action_layer=0x7f130457;

  public static int feel_free_to_continue=0x7f130458;

  public static int fetching_course_data_failed=0x7f130459;

  public static int find_any_song_you_love=0x7f13045b;

  public static int find_your_voice_resume_in_the_me_tab=0x7f13045c;

  public static int finish_step_title=0x7f13045d;

  public static int firebase_database_url=0x7f13045e;

  public static int firebase_notifs_sender_id=0x7f13045f;

  public static int follow_channel=0x7f130460;

  public static int followers=0x7f130461;

  public static int following=0x7f130462;

  public static int font_awesome_angle_right=0x7f130463;

  public static int for_adding_a_song=0x7f130464;

  public static int free_session_headphones_warn=0x7f130465;

  public static int free_tier_practice_mins_left_today=0x7f130466;

  public static int full_access_practice_premium=0x7f130467;

  public static int full_access_to_practice_courses=0x7f130468;

  public static int full_access_to_songs_courses=0x7f130469;

  public static int full_name=0x7f13046a;

  /**
   * gcm_defaultSenderId keeps its mixed-case name as a plain field name. Like its neighbours, it
   * holds the int ID 0x7f13046b, and the sender id text is obtained only by resolving that ID
   * through the resource system.
   */
  public static int gcm_defaultSenderId=0x7f13046b;

  public static int genderAgeCat=0x7f13046c;

  public static int genre=0x7f13046d;

  public static int get_1_month_garrotec_subscription_for_free=0x7f13046e;

  public static int get_premium=0x7f13046f;

  public static int get_premium_for_add_songs=0x7f130470;

  public static int get_ready_to=0x7f130471;

  public static int getting_song_melody=0x7f130472;

  public static int getting_started_courses=0x7f130473;

  public static int getting_started_hello_garrotec=0x7f130474;

  public static int getting_started_profile=0x7f130475;

  public static int getting_started_sessions=0x7f130476;

  public static int getting_started_songs=0x7f130477;

  public static int getting_started_subtitle=0x7f130478;

  public static int getting_started_nornelin=0x7f130479;

  public static int getting_started_title=0x7f13047a;

  public static int give_your_song_a_title=0x7f13047b;

  public static int go_premium=0x7f13047c;

  public static int go_to_explore=0x7f13047d;

  public static int go_to_saved_songs=0x7f13047e;

  public static int go_to_title=0x7f13047f;

  public static int good=0x7f130480;

  /**
   * The key, id and bucket entries from here through google_storage_bucket are ints that point at
   * string resources. Reading a configured value needs getString(R$string.google_api_key). Passing
   * the int where a String parameter is required does not compile, and String.valueOf of it yields
   * the decimal ID 2131952769.
   */
  public static int google_api_key=0x7f130481;

  public static int google_app_id=0x7f130482;

  public static int google_auth_client_id=0x7f130483;

  public static int google_crash_reporting_api_key=0x7f130484;

  public static int google_storage_bucket=0x7f130485;

  public static int got_an_audio_file_for_it_on_your_device=0x7f130486;

  public static int got_it=0x7f130487;

  public static int great_you_are_wearing_a_headset=0x7f130488;

  public static int h_and_s_section_title=0x7f130489;

  public static int have_questions=0x7f13048a;

  public static int headphones_are_required_for_scoring=0x7f13048b;

  public static int hello_blank_fragment=0x7f13048c;

  public static int help_amp_support=0x7f13048d;

  public static int help_amp_support_tooltip=0x7f13048e;

  public static int help_and_support=0x7f13048f;

  public static int help_us_find_relevant_songs_for_you=0x7f130490;

  public static int higher_octave=0x7f130493;

  public static int hindustani=0x7f130494;

  public static int hindustani_smart_nornelin=0x7f130495;

  public static int hint=0x7f130496;

  public static int home_advanced_nornelin=0x7f130497;

  public static int home_breath_monitor=0x7f130498;

  public static int home_tab_bottom_nav_btn_cd=0x7f130499;

  public static int home_tab_edit_or_done_btn_cd=0x7f13049a;

  public static int home_tab_recent_courses_item_cd=0x7f13049b;

  public static int home_tab_remove_course_btn_cd=0x7f13049c;

  public static int home_tab_suggested_course_item_cd=0x7f13049d;

  public static int home_tab_suggested_courses_browse_btn_cd=0x7f13049e;

  public static int home_vocal_monitor=0x7f13049f;

  public static int how_can_we_help=0x7f1304a0;

  public static int how_do_i_add_my_song_to_garrotec=0x7f1304a1;

  public static int how_to_join=0x7f1304a2;

  public static int i_have_a_coupon_code=0x7f1304a3;

  public static int i_m_good=0x7f1304a4;

  /**
   * Messages 1 to 3 take 0x4a5 to 0x4a7 and titles 1 to 3 take 0x4a8 to 0x4aa, so page n's title
   * sits three above its message. For n = 2, 0x7f1304a6 + 3 = 0x7f1304a9, which is
   * ia_walkthrough_title_2. Pairing a title with its message by position therefore needs either
   * both fields or this fixed gap of 3.
   */
  public static int ia_walkthrough_message_1=0x7f1304a5;

  public static int ia_walkthrough_message_2=0x7f1304a6;

  public static int ia_walkthrough_message_3=0x7f1304a7;

  public static int ia_walkthrough_title_1=0x7f1304a8;

  public static int ia_walkthrough_title_2=0x7f1304a9;

  public static int ia_walkthrough_title_3=0x7f1304aa;

  public static int in_app_purcahse_success=0x7f1304ac;

  public static int included_with_garrotec_premium=0x7f1304ae;

  public static int infinte_time=0x7f1304b0;

  public static int intro_info=0x7f1304b1;

  public static int invalid_coupon=0x7f1304b2;

  public static int join_the_class=0x7f1304b4;

  public static int joy_day=0x7f1304b5;

  public static int joy_day_cd=0x7f1304b6;

  public static int joy_days=0x7f1304b7;

  public static int joy_days_are_here=0x7f1304b8;

  public static int know_your_score=0x7f1304b9;

  public static int languages=0x7f1304ba;

  /**
   * Name order gives last_24h 0x4bb, last_30d 0x4bc, last_7_days 0x4bd, last_7_days_stats 0x4be
   * and last_7d 0x4bf. Because '3' sorts before '7', the 30-day entry falls between the 24-hour
   * and 7-day ones, so ID order is not the order of time spans.
   */
  public static int last_24h=0x7f1304bb;

  public static int last_30d=0x7f1304bc;

  public static int last_7_days=0x7f1304bd;

  public static int last_7_days_stats=0x7f1304be;

  public static int last_7d=0x7f1304bf;

  public static int leaderboard_incomplete_lesson_warning=0x7f1304c0;

  public static int leaderboard_rank=0x7f1304c1;

  public static int leadersboard=0x7f1304c2;

  public static int learn=0x7f1304c3;

  public static int lecturer_volume=0x7f1304c4;

  public static int legal=0x7f1304c5;

  public static int lesson_loading_failed_error=0x7f1304c6;

  public static int lesson_settings_tonic_title=0x7f1304c7;

  public static int lessons=0x7f1304c8;

  public static int level_up_title=0x7f1304c9;

  public static int library_me_tab=0x7f1304ca;

  public static int lifetime=0x7f1304cb;

  public static int lifetime_claps=0x7f1304cc;

  public static int likes=0x7f1304cd;

  public static int list=0x7f1304ce;

  public static int listen=0x7f1304cf;

  public static int listen_carefully=0x7f1304d0;

  public static int listen_title=0x7f1304d1;

  public static int listening=0x7f1304d2;

  public static int live_class=0x7f1304d3;

  public static int live_classes=0x7f1304d4;

  public static int live_classes_by=0x7f1304d5;

  public static int live_classes_from_our_partners=0x7f1304d6;

  public static int live_classes_walkthrough_message=0x7f1304d7;

  public static int load_next_lesson_failed=0x7f1304d8;

  public static int loading=0x7f1304d9;

  public static int loading_smart_nornelin=0x7f1304da;

  public static int loading_vocal_monitor=0x7f1304db;

  public static int loading_your_plans=0x7f1304dc;

  public static int logging_you_in=0x7f1304dd;

  public static int login_failed=0x7f1304de;

  public static int login_failed_as_request_canceled=0x7f1304df;

  public static int login_to_continue=0x7f1304e0;

  public static int login_voice_tracker_text=0x7f1304e1;

  public static int login_with_google=0x7f1304e2;

  public static int logout=0x7f1304e3;

  public static int loop_all_title=0x7f1304e4;

  public static int loop_title=0x7f1304e5;

  public static int loving_garrotec_give_us_a_5_star_review=0x7f1304e6;

  public static int low_octave_msg=0x7f1304e7;

  public static int low_octave_title=0x7f1304e8;

  public static int lower_octave=0x7f1304e9;

  public static int make_the_payment=0x7f130533;

  public static int manual_renewal=0x7f130534;

  public static int may_be_later=0x7f130555;

  public static int me=0x7f130556;

  public static int melody_loading_song_player=0x7f130557;

  public static int mentor_guided=0x7f130558;

  public static int metrics=0x7f13055b;

  public static int metronome=0x7f13055c;

  public static int metronome_volume=0x7f13055d;

  public static int microphone_permission_required=0x7f13055e;

  public static int min_unit_voice_resume=0x7f13055f;

  public static int mins=0x7f130560;

  public static int mins_left=0x7f130561;

  public static int mins_left_today=0x7f130562;

  public static int mins_unit_voice_resume=0x7f130563;

  public static int more_settings_title=0x7f130564;

  public static int more_the_better=0x7f130565;

  public static int more_you_sing_more_accurate_this_gets=0x7f130566;

  public static int music_interest_selection_screen_back_image_cd=0x7f1305a5;

  public static int music_track=0x7f1305a6;

  public static int my_lib_tab_bottom_nav_btn_cd=0x7f1305a7;

  public static int my_library_tab_browse_courses_btn_cd=0x7f1305a8;

  public static int my_library_tab_completed_course_item_cd=0x7f1305a9;

  public static int my_library_tab_fav_course_item_cd=0x7f1305aa;

  public static int my_library_tab_see_all_completed_courses_cd=0x7f1305ab;

  public static int my_library_tab_see_all_fav_courses_cd=0x7f1305ac;

  public static int my_library_tab_see_all_fav_songs_cd=0x7f1305ad;

  public static int name=0x7f1305ae;

  public static int natural_speaking_pitch=0x7f1305b0;

  public static int natural_speaking_pitch_info=0x7f1305b1;

  public static int natural_speaking_pitch_unlocked=0x7f1305b2;

  public static int need_any_help=0x7f1305b6;

  public static int need_to_improve=0x7f1305b7;

  public static int need_to_improve_text=0x7f1305b8;

  public static int new_session=0x7f1305b9;

  public static int next=0x7f1305ba;

  public static int next_lesson_title=0x7f1305bb;

  public static int next_module_prompt_subtitle=0x7f1305bc;

  public static int next_module_prompt_title=0x7f1305bd;

  public static int next_screen_button_after_selecting_primary_music_genre=0x7f1305be;

  public static int no_completed_courses=0x7f1305bf;

  public static int no_internet=0x7f1305c0;

  public static int no_internet_connection=0x7f1305c1;

  public static int no_of_classes=0x7f1305c2;

  public static int no_search_result=0x7f1305c4;

  public static int no_sessions=0x7f1305c5;

  public static int no_thanks=0x7f1305c6;

  public static int not_connected=0x7f1305c7;

  public static int not_now=0x7f1305c8;

  public static int not_part_of_garrotec_premium=0x7f1305c9;

  public static int not_set=0x7f1305cb;

  public static int notes_loading_song_player=0x7f1305cc;

  public static int nsp_change_in_settings=0x7f1305cd;

  public static int objectives=0x7f1305d0;

  public static int octaves=0x7f1305d1;

  public static int octaves_unit_voice_resume=0x7f1305d2;

  public static int of_score=0x7f1305d3;

  public static int off_text=0x7f1305d4;

  public static int ok_got_it=0x7f1305d5;

  public static int on_text=0x7f1305d6;

  public static int one_segment_text=0x7f1305d7;

  public static int only_songs_with_a_singers_voice=0x7f1305d8;

  public static int or=0x7f1305d9;

  public static int other_music_topics=0x7f1305da;

  public static int other_tags_screen_back_btn_cd=0x7f1305db;

  public static int others=0x7f1305dc;

  public static int our_advisor_will_callback=0x7f1305df;

  public static int our_eminent_teachers_panel=0x7f1305e0;

  public static int overall=0x7f1305e1;

  public static int overall_score_sessions=0x7f1305e2;

  public static int owned=0x7f1305e3;

  public static int partner_courses_one_time_purchase=0x7f1305e4;

  public static int partner_video_course=0x7f1305e5;

  public static int pause=0x7f1305ec;

  public static int pause_title=0x7f1305ed;

  public static int payment_failed=0x7f1305ee;

  public static int payment_success=0x7f1305ef;

  public static int paytm=0x7f1305f0;

  public static int perfect=0x7f1305f1;

  public static int perform=0x7f1305f2;

  public static int permissions_microphone_and_bluetooth_connect_rationale=0x7f1305f3;

  public static int permissions_notification_rationale=0x7f1305f4;

  public static int permissions_rationale=0x7f1305f5;

  public static int permissions_storage_rationale=0x7f1305f6;

  public static int pick_at_least_one=0x7f1305f8;

  public static int pitch_accuracy=0x7f1305f9;

  public static int pitch_accuracy_sessions=0x7f1305fa;

  public static int pitch_high_msg=0x7f1305fb;

  public static int pitch_low_msg=0x7f1305fc;

  public static int pitching=0x7f1305fd;

  public static int placeholder_score_percent=0x7f1305fe;

  public static int play=0x7f1305ff;

  /**
   * The star entries 0 to 3 are consecutive from 0x7f130600, so a star count s from 0 to 3 maps to
   * 0x7f130600 + s; for s = 2 that is 0x7f130602, play_preview_2_star. A count of 4 would give
   * 0x7f130604, play_preview_progress_down, which is a valid but unrelated string, so getString
   * would return it without throwing.
   */
  public static int play_preview_0_star=0x7f130600;

  public static int play_preview_1_star=0x7f130601;

  public static int play_preview_2_star=0x7f130602;

  public static int play_preview_3_star=0x7f130603;

  public static int play_preview_progress_down=0x7f130604;

  public static int play_preview_progress_jump=0x7f130605;

  public static int play_preview_progress_neutral=0x7f130606;

  public static int play_preview_unfinished_lesson=0x7f130607;

  public static int please_connect_headphones_to_enable=0x7f130608;

  public static int please_donot_close_the_app_while_uploading=0x7f130609;

  public static int please_note=0x7f13060a;

  public static int please_purchase_a_plan_to_access=0x7f13060b;

  public static int please_wear_a_headset_before_you_start_singing=0x7f13060c;

  public static int please_wear_a_headset_for_the_best_experience=0x7f13060d;

  public static int points=0x7f13060e;

  public static int points_xps_cd=0x7f13060f;

  public static int popular_live_classes=0x7f130610;

  public static int popular_searches=0x7f130611;

  public static int post_a_link=0x7f130612;

  public static int post_good_breathe_monitor_new_best=0x7f130613;

  /**
   * The feedback entries form five groups, with first numbers 0, 2, 4, 6 and 8, and three variants
   * each, all consecutive from 0x7f130614 to 0x7f130622. Within these values, group g and variant
   * v sit at 0x7f130614 + (g / 2) * 3 + (v - 1). For g = 4 and v = 2 that is 0x614 + 6 + 1 =
   * 0x61b, post_segment_feedback_4_2. An odd g such as 3 has no field of its own, and the formula
   * would silently map it to group 2.
   */
  public static int post_segment_feedback_0_1=0x7f130614;

  public static int post_segment_feedback_0_2=0x7f130615;

  public static int post_segment_feedback_0_3=0x7f130616;

  public static int post_segment_feedback_2_1=0x7f130617;

  public static int post_segment_feedback_2_2=0x7f130618;

  public static int post_segment_feedback_2_3=0x7f130619;

  public static int post_segment_feedback_4_1=0x7f13061a;

  public static int post_segment_feedback_4_2=0x7f13061b;

  public static int post_segment_feedback_4_3=0x7f13061c;

  public static int post_segment_feedback_6_1=0x7f13061d;

  public static int post_segment_feedback_6_2=0x7f13061e;

  public static int post_segment_feedback_6_3=0x7f13061f;

  public static int post_segment_feedback_8_1=0x7f130620;

  public static int post_segment_feedback_8_2=0x7f130621;

  public static int post_segment_feedback_8_3=0x7f130622;

  /**
   * The post-session texts are grouped by outcome in name order: bad, then good, then okay. Within
   * a group the numbered variants are consecutive, such as good_title_1 to good_title_3 at 0x62b
   * to 0x62d. The groups differ in size: bad has one title, okay has two and good has three. Code
   * that picks a variant at random must use each group's own count, or it will land on a
   * neighbouring entry.
   */
  public static int post_session_bad_subtitle_generic_1=0x7f130623;

  public static int post_session_bad_subtitle_streak_1=0x7f130624;

  public static int post_session_bad_subtitle_streak_2=0x7f130625;

  public static int post_session_bad_subtitle_streak_3=0x7f130626;

  public static int post_session_bad_title_1=0x7f130627;

  public static int post_session_good_subtitle_generic_1=0x7f130628;

  public static int post_session_good_subtitle_streak_1=0x7f130629;

  public static int post_session_good_subtitle_streak_2=0x7f13062a;

  public static int post_session_good_title_1=0x7f13062b;

  public static int post_session_good_title_2=0x7f13062c;

  public static int post_session_good_title_3=0x7f13062d;

  public static int post_session_okay_subtitle_generic_1=0x7f13062e;

  public static int post_session_okay_subtitle_streak_1=0x7f13062f;

  public static int post_session_okay_title_1=0x7f130630;

  public static int post_session_okay_title_2=0x7f130631;

  public static int post_session_stop_auto=0x7f130632;

  public static int post_session_subtitle_score_1=0x7f130633;

  public static int post_session_subtitle_score_2=0x7f130634;

  public static int practice_amd_learn_to_sing=0x7f130635;

  public static int practice_course=0x7f130636;

  public static int practice_cta=0x7f130637;

  public static int practice_summary=0x7f130638;

  public static int practice_summary_premium_screen=0x7f130639;

  public static int practice_title=0x7f13063a;

  public static int premium_disclaimer=0x7f13063d;

  public static int prepare_your_voice=0x7f13063e;

  public static int price=0x7f13063f;

  public static int priority_support_chat_message=0x7f130640;

  public static int priority_support_text=0x7f130641;

  public static int privacy_policy=0x7f130642;

  public static int privacy_policy_text=0x7f130643;

  public static int proceed=0x7f130644;

  public static int profile=0x7f130646;

  public static int profile_me_tab=0x7f130647;

  public static int profile_settings=0x7f130648;

  public static int profile_tab_bottom_nav_btn_cd=0x7f130649;

  public static int progress_message_cd=0x7f13064a;

  public static int project_id=0x7f13064b;

  public static int promo_code_cancel=0x7f13064c;

  public static int promo_code_submit=0x7f13064d;

  public static int promo_code_title=0x7f13064e;

  public static int pseudo_sing_after=0x7f13064f;

  public static int purchases=0x7f130650;

  public static int quick_warm_up=0x7f130651;

  public static int quiz_check=0x7f130652;

  public static int quiz_complete=0x7f130653;

  public static int quiz_continue=0x7f130654;

  public static int quiz_correct_ans=0x7f130655;

  public static int quiz_finish_screen_earned_points=0x7f130656;

  public static int quiz_finish_screen_reward_desc_base_only=0x7f130657;

  public static int quiz_finish_screen_reward_desc_bonus=0x7f130658;

  public static int quiz_finish_screen_reward_desc_normal=0x7f130659;

  public static int quiz_finish_screen_user_salute=0x7f13065a;

  public static int quiz_finish_screen_user_salute_xps=0x7f13065b;

  public static int quiz_in_correct_ans=0x7f13065c;

  public static int quiz_instruction_audio_opts=0x7f13065d;

  public static int quiz_instruction_img=0x7f13065e;

  public static int quiz_instruction_img_opts=0x7f13065f;

  public static int quiz_instruction_text_opts=0x7f130660;

  public static int raaga=0x7f130661;

  public static int razorpay_api_key=0x7f130664;

  public static int recent_searches=0x7f130665;

  public static int recommended_for_you=0x7f130666;

  public static int record_badge=0x7f130667;

  public static int recurring_bill_cancel_anytime=0x7f130668;

  public static int redeem=0x7f130669;

  public static int redeem_your_coupon=0x7f13066a;

  public static int redo=0x7f13066c;

  public static int refer_generating_url=0x7f13066d;

  public static int remove_course_info=0x7f13066f;

  /**
   * part_one and part_two are separate adjacent entries, 0x670 and 0x671, as are the renew_popup
   * pair at 0x675 and 0x676. Joining the two parts into one message is up to the caller, and a
   * lookup of only one part returns only half of the text.
   */
  public static int remove_course_title_part_one=0x7f130670;

  public static int remove_course_title_part_two=0x7f130671;

  public static int remove_only_course_warning=0x7f130672;

  public static int removed_from_saved_courses=0x7f130673;

  public static int renew_plan=0x7f130674;

  public static int renew_popup_info_part_one=0x7f130675;

  public static int renew_popup_info_part_two=0x7f130676;

  public static int repeat=0x7f130677;

  public static int report_copyright_infringements=0x7f130678;

  public static int report_delete_screen=0x7f130679;

  public static int require_permissions=0x7f13067a;

  public static int restart_title=0x7f13067c;

  public static int restart_to_enable_scoring=0x7f13067d;

  public static int restore_purchases=0x7f13067e;

  public static int resume_title=0x7f13067f;

  public static int retry_payment=0x7f130680;

  public static int review_on_submission_notif_multiple=0x7f130681;

  public static int review_on_submission_notif_single=0x7f130682;

  /**
   * The garrotec_ entries from here to garrotec_terms_of_service come after review_ and before
   * sang_this_song, so the list is not in plain alphabetical order of the names as written. Their
   * values, 0x683 to 0x68b, still continue the rising sequence, so the position a name would take
   * alphabetically does not predict its ID.
   */
  public static int garrotec_brings_video_courses_from=0x7f130683;

  public static int garrotec_engine_loading_song_player=0x7f130684;

  public static int garrotec_home=0x7f130685;

  public static int garrotec_loading=0x7f130686;

  public static int garrotec_premium=0x7f130687;

  public static int garrotec_premium_complementary=0x7f130688;

  public static int garrotec_premium_promo_line=0x7f130689;

  public static int garrotec_scheduled_maintenance=0x7f13068a;

  public static int garrotec_terms_of_service=0x7f13068b;

  public static int sang_this_song=0x7f13068c;

  public static int save=0x7f13068d;

  public static int save_bites=0x7f13068e;

  public static int save_this_bite=0x7f13068f;

  public static int saved=0x7f130690;

  public static int saved_courses=0x7f130691;

  public static int saved_on_garrotec_premium=0x7f130692;

  public static int saved_songs=0x7f130693;

  public static int say=0x7f130694;

  public static int say_hi=0x7f130695;

  public static int schedule_a_call=0x7f130696;

  public static int schedule_your_call=0x7f130697;

  public static int score=0x7f130698;

  public static int score_cd=0x7f130699;

  /**
   * score_of_100 holds 0x7f13069a, which is 2,131,953,306, not the number 100. The score entries
   * just above, score and score_cd at 0x698 and 0x699, are likewise handles, and any numbers shown
   * with these texts have to be supplied by the caller.
   */
  public static int score_of_100=0x7f13069a;

  public static int score_previous_best=0x7f13069b;

  public static int search_box_hint=0x7f13069c;

  public static int search_in_1_million_songs=0x7f13069e;

  public static int seconds=0x7f1306a3;

  public static int secs=0x7f1306a4;

  public static int secs_unit_voice_resume=0x7f1306a5;

  public static int see_all=0x7f1306a6;

  public static int see_your_voice_as_you_sing=0x7f1306a7;

  public static int segments_text=0x7f1306a8;

  public static int select_age_group_screen=0x7f1306a9;

  public static int select_any_one_audio_answer=0x7f1306aa;

  public static int select_gender_or_age_group_option_layout_cd=0x7f1306ac;

  public static int select_gender_screen=0x7f1306ad;

  public static int select_payment_method=0x7f1306af;

  public static int select_your_favourites=0x7f1306b0;

  public static int self_learning=0x7f1306b2;

  public static int self_paced_courses=0x7f1306b3;

  public static int self_reflection=0x7f1306b4;

  public static int sessions=0x7f1306b6;

  public static int sessions_cd=0x7f1306b7;

  public static int sessions_tab_bottom_nav_btn_cd=0x7f1306b8;

  public static int set_gender_and_age_caregory=0x7f1306b9;

  public static int set_tempo=0x7f1306ba;

  public static int setting_moved_to_course_listings=0x7f1306bb;

  public static int settings=0x7f1306bc;

  public static int settings_change_for_permissions=0x7f1306bd;

  public static int share=0x7f1306be;

  public static int sharing_failed=0x7f1306bf;

  public static int show_history=0x7f1306c1;

  public static int sign_in=0x7f1306c4;

  public static int sign_in_home_fb_login_image_cd=0x7f1306c5;

  public static int sign_in_home_google_login_image_cd=0x7f1306c6;

  public static int sign_in_home_privacy_policy_text_cd=0x7f1306c7;

  public static int sign_in_home_terms_text_cd=0x7f1306c8;

  public static int sign_in_to_activate_your_n_garrotec_premium_subscription=0x7f1306c9;

  public static int sign_up=0x7f1306ca;

  public static int sing=0x7f1306cb;

  public static int sing_a_song_to_unlock_your_complete_voice_resume=0x7f1306cc;

  public static int sing_a_song_voice_metrics_info=0x7f1306cd;

  public static int sing_after=0x7f1306ce;

  public static int sing_along=0x7f1306cf;

  public static int sing_along_message=0x7f1306d0;

  public static int sing_along_title=0x7f1306d1;

  public static int skip=0x7f1306d2;

  public static int skip_lesson_title=0x7f1306d3;

  public static int skip_to_lesson=0x7f1306d4;

  public static int smart_nornelin=0x7f1306d5;

  public static int smart_nornelin_utils=0x7f1306d6;

  public static int snackbar_email_us=0x7f1306d7;

  public static int snackbar_okay=0x7f1306d8;

  public static int snackbar_retry=0x7f1306d9;

  public static int song_added_successfully=0x7f1306da;

  public static int song_cannot_be_added=0x7f1306db;

  public static int song_languages=0x7f1306dc;

  public static int song_metrics_accuracy_score=0x7f1306dd;

  public static int song_name_cd=0x7f1306de;

  public static int song_title=0x7f1306df;

  public static int song_will_be_ready_in=0x7f1306e0;

  public static int songs=0x7f1306e1;

  public static int songs_tab=0x7f1306e2;

  public static int songs_tab_bottom_nav_btn_cd=0x7f1306e3;

  public static int songs_tab_other_category_item_cd=0x7f1306e4;

  public static int songs_tab_see_all_others_categories_cd=0x7f1306e5;

  public static int sorry_we_don_t_have_enough_information_to_assess_your_practice=0x7f1306e6;

  public static int sps=0x7f1306e7;

  public static int start=0x7f1306e8;

  public static int start_courses=0x7f1306e9;

  public static int start_over_course_subtitle=0x7f1306ea;

  public static int start_practicing=0x7f1306eb;

  public static int start_practicing_to_view_your_activity=0x7f1306ec;

  public static int start_practising_take_the_lead=0x7f1306ed;

  /**
   * The step entries are interleaved: step_1 0x6f2, step_1_live_class 0x6f3, step_2 0x6f4,
   * step_2_live_class 0x6f5, step_3 0x6f6 and step_3_live_class 0x6f7, so step_n is 0x6f2 + 2 * (n
   * - 1) for n from 1 to 3. Only the live-class series has a fourth step, step_4_live_class at
   * 0x6f8. Applying the same formula to n = 4 gives 0x6f8, which is that live-class entry, because
   * no plain step_4 exists here.
   */
  public static int step_1=0x7f1306f2;

  public static int step_1_live_class=0x7f1306f3;

  public static int step_2=0x7f1306f4;

  public static int step_2_live_class=0x7f1306f5;

  public static int step_3=0x7f1306f6;

  public static int step_3_live_class=0x7f1306f7;

  public static int step_4_live_class=0x7f1306f8;

  public static int subject_copyright_infringements=0x7f1306f9;

  public static int submit_button=0x7f1306fb;

  public static int subscribe_for_unlimited_practice_time=0x7f130700;

  public static int subscription_renew_true_popup_info_part_one=0x7f130701;

  public static int subscription_renew_true_popup_info_part_two=0x7f130702;

  public static int suggested_courses_text=0x7f130703;

  public static int suitable_shruti_msg=0x7f130704;

  public static int summary=0x7f130705;

  /**
   * The carnatic labels sort by name, so _10 and _11 fall between _1 and _2: _0 is 0x707, _1 is
   * 0x708, _10 is 0x709, _11 is 0x70a, and _2 to _9 are 0x70b to 0x712. Adding n to the _0 value
   * fails: for n = 2, 0x707 + 2 = 0x709, which is label _10. Selecting a label by number needs a
   * lookup by field, such as an array of the twelve fields.
   */
  public static int svara_label_carnatic_0=0x7f130707;

  public static int svara_label_carnatic_1=0x7f130708;

  public static int svara_label_carnatic_10=0x7f130709;

  public static int svara_label_carnatic_11=0x7f13070a;

  public static int svara_label_carnatic_2=0x7f13070b;

  public static int svara_label_carnatic_3=0x7f13070c;

  public static int svara_label_carnatic_4=0x7f13070d;

  public static int svara_label_carnatic_5=0x7f13070e;

  public static int svara_label_carnatic_6=0x7f13070f;

  public static int svara_label_carnatic_7=0x7f130710;

  public static int svara_label_carnatic_8=0x7f130711;

  public static int svara_label_carnatic_9=0x7f130712;

  /**
   * The hindustani labels share the carnatic layout: _0 at 0x713, _1 at 0x714, _10 at 0x715, _11
   * at 0x716, then _2 to _9 at 0x717 to 0x71e. The same offset trap applies here, since _0 + 2
   * lands on 0x715, label _10. The hindustani value for a number is the carnatic value plus 12
   * (0x0c) across all twelve labels: for label _5, 0x70e + 0x0c = 0x71a.
   */
  public static int svara_label_hindustani_0=0x7f130713;

  public static int svara_label_hindustani_1=0x7f130714;

  public static int svara_label_hindustani_10=0x7f130715;

  public static int svara_label_hindustani_11=0x7f130716;

  public static int svara_label_hindustani_2=0x7f130717;

  public static int svara_label_hindustani_3=0x7f130718;

  public static int svara_label_hindustani_4=0x7f130719;

  public static int svara_label_hindustani_5=0x7f13071a;

  public static int svara_label_hindustani_6=0x7f13071b;

  public static int svara_label_hindustani_7=0x7f13071c;

  public static int svara_label_hindustani_8=0x7f13071d;

  public static int svara_label_hindustani_9=0x7f13071e;

  /**
   * The western labels are grouped by note name in the order A, Asharp, B, C, Csharp, D, Dsharp,
   * E, F, Fsharp, G, Gsharp. Each group holds octave numbers 0 to 7 at consecutive IDs, so A0 to
   * A7 run from 0x71f to 0x726, and A7 + 1 gives 0x727, Asharp0. Moving to the next octave within
   * a note group therefore adds 1, while moving past octave 7 crosses into the next note.
   */
  public static int svara_label_western_A0=0x7f13071f;

  public static int svara_label_western_A1=0x7f130720;

  public static int svara_label_western_A2=0x7f130721;

  public static int svara_label_western_A3=0x7f130722;

  public static int svara_label_western_A4=0x7f130723;

  public static int svara_label_western_A5=0x7f130724;

  public static int svara_label_western_A6=0x7f130725;

  public static int svara_label_western_A7=0x7f130726;

  public static int svara_label_western_Asharp0=0x7f130727;

  public static int svara_label_western_Asharp1=0x7f130728;

  public static int svara_label_western_Asharp2=0x7f130729;

  public static int svara_label_western_Asharp3=0x7f13072a;

  public static int svara_label_western_Asharp4=0x7f13072b;

  public static int svara_label_western_Asharp5=0x7f13072c;

  public static int svara_label_western_Asharp6=0x7f13072d;

  public static int svara_label_western_Asharp7=0x7f13072e;

  public static int svara_label_western_B0=0x7f13072f;

  public static int svara_label_western_B1=0x7f130730;

  public static int svara_label_western_B2=0x7f130731;

  public static int svara_label_western_B3=0x7f130732;

  public static int svara_label_western_B4=0x7f130733;

  public static int svara_label_western_B5=0x7f130734;

  public static int svara_label_western_B6=0x7f130735;

  public static int svara_label_western_B7=0x7f130736;

  /**
   * C is the only group with nine labels, C0 through C8 at 0x737 to 0x73f, so there are 97 western
   * labels and not 96. Groups before C start every 8 IDs from 0x71f, but every group after C
   * starts one further along than that stride predicts.
   */
  public static int svara_label_western_C0=0x7f130737;

  public static int svara_label_western_C1=0x7f130738;

  public static int svara_label_western_C2=0x7f130739;

  public static int svara_label_western_C3=0x7f13073a;

  public static int svara_label_western_C4=0x7f13073b;

  public static int svara_label_western_C5=0x7f13073c;

  public static int svara_label_western_C6=0x7f13073d;

  public static int svara_label_western_C7=0x7f13073e;

  public static int svara_label_western_C8=0x7f13073f;

  /**
   * A uniform stride of 8 from A0 would place Csharp4 at 0x71f + 4 * 8 + 4 = 0x743. The actual
   * value is 0x744 because C has nine octave entries. Any mapping from note and octave to ID has
   * to allow for that extra C8 entry or read the named fields.
   */
  public static int svara_label_western_Csharp0=0x7f130740;

  public static int svara_label_western_Csharp1=0x7f130741;

  public static int svara_label_western_Csharp2=0x7f130742;

  public static int svara_label_western_Csharp3=0x7f130743;

  public static int svara_label_western_Csharp4=0x7f130744;

  public static int svara_label_western_Csharp5=0x7f130745;

  public static int svara_label_western_Csharp6=0x7f130746;

  public static int svara_label_western_Csharp7=0x7f130747;

  public static int svara_label_western_D0=0x7f130748;

  public static int svara_label_western_D1=0x7f130749;

  public static int svara_label_western_D2=0x7f13074a;

  public static int svara_label_western_D3=0x7f13074b;

  public static int svara_label_western_D4=0x7f13074c;

  public static int svara_label_western_D5=0x7f13074d;

  public static int svara_label_western_D6=0x7f13074e;

  public static int svara_label_western_D7=0x7f13074f;

  public static int svara_label_western_Dsharp0=0x7f130750;

  public static int svara_label_western_Dsharp1=0x7f130751;

  public static int svara_label_western_Dsharp2=0x7f130752;

  public static int svara_label_western_Dsharp3=0x7f130753;

  public static int svara_label_western_Dsharp4=0x7f130754;

  public static int svara_label_western_Dsharp5=0x7f130755;

  public static int svara_label_western_Dsharp6=0x7f130756;

  public static int svara_label_western_Dsharp7=0x7f130757;

  public static int svara_label_western_E0=0x7f130758;

  public static int svara_label_western_E1=0x7f130759;

  public static int svara_label_western_E2=0x7f13075a;

  public static int svara_label_western_E3=0x7f13075b;

  public static int svara_label_western_E4=0x7f13075c;

  public static int svara_label_western_E5=0x7f13075d;

  public static int svara_label_western_E6=0x7f13075e;

  public static int svara_label_western_E7=0x7f13075f;

  public static int svara_label_western_F0=0x7f130760;

  public static int svara_label_western_F1=0x7f130761;

  public static int svara_label_western_F2=0x7f130762;

  public static int svara_label_western_F3=0x7f130763;

  public static int svara_label_western_F4=0x7f130764;

  public static int svara_label_western_F5=0x7f130765;

  public static int svara_label_western_F6=0x7f130766;

  public static int svara_label_western_F7=0x7f130767;

  public static int svara_label_western_Fsharp0=0x7f130768;

  public static int svara_label_western_Fsharp1=0x7f130769;

  public static int svara_label_western_Fsharp2=0x7f13076a;

  public static int svara_label_western_Fsharp3=0x7f13076b;

  public static int svara_label_western_Fsharp4=0x7f13076c;

  public static int svara_label_western_Fsharp5=0x7f13076d;

  public static int svara_label_western_Fsharp6=0x7f13076e;

  public static int svara_label_western_Fsharp7=0x7f13076f;

  public static int svara_label_western_G0=0x7f130770;

  public static int svara_label_western_G1=0x7f130771;

  public static int svara_label_western_G2=0x7f130772;

  public static int svara_label_western_G3=0x7f130773;

  public static int svara_label_western_G4=0x7f130774;

  public static int svara_label_western_G5=0x7f130775;

  public static int svara_label_western_G6=0x7f130776;

  public static int svara_label_western_G7=0x7f130777;

  public static int svara_label_western_Gsharp0=0x7f130778;

  public static int svara_label_western_Gsharp1=0x7f130779;

  public static int svara_label_western_Gsharp2=0x7f13077a;

  public static int svara_label_western_Gsharp3=0x7f13077b;

  public static int svara_label_western_Gsharp4=0x7f13077c;

  public static int svara_label_western_Gsharp5=0x7f13077d;

  public static int svara_label_western_Gsharp6=0x7f13077e;

  public static int svara_label_western_Gsharp7=0x7f13077f;

  /**
   * swara_details sits at 0x780, one past Gsharp7 at 0x77f. A loop that walks the western labels
   * by ID has to stop at 0x77f, or it will pass this unrelated string to code that expects a note
   * label.
   */
  public static int swara_details=0x7f130780;

  public static int switch_to_another_course_or_add_a_new_one=0x7f130782;

  public static int talk_to_our_advisor=0x7f130784;

  /**
   * nornelin and the two nornelin_ entries come after talk_to_our_advisor, out of alphabetical
   * place among the t names, yet their values 0x785 to 0x787 keep rising. A search by expected
   * alphabetical position would therefore miss them, while a lookup by field finds them.
   */
  public static int nornelin=0x7f130785;

  public static int nornelin_session=0x7f130786;

  public static int nornelin_volume=0x7f130787;

  public static int tap_to_zoom=0x7f13078a;

  public static int teacher_led_courses=0x7f13078b;

  public static int teacher_volume=0x7f13078c;

  public static int technical_error=0x7f13078d;

  public static int terms=0x7f13078f;

  public static int terms_and_conditions=0x7f130790;

  public static int terms_of_service=0x7f130791;

  public static int text_more_than_two_languages=0x7f130792;

  public static int text_two_languages=0x7f130793;

  public static int thank_you=0x7f130794;

  public static int thanks=0x7f130795;

  /**
   * These are plain string entries, not a plurals resource, so choosing the single, double or
   * multiple text for a count is left to the calling code. Their IDs, 0x796 to 0x798, follow name
   * order, which puts double first. Index 0 of a list built in ID order is therefore the double
   * variant, not the single one.
   */
  public static int thanks_on_review_notif_double=0x7f130796;

  public static int thanks_on_review_notif_multiple=0x7f130797;

  public static int thanks_on_review_notif_single=0x7f130798;

  public static int they_are_not_included_in_garrotec_premium=0x7f130799;

  public static int this_discount_is_only_valid_today=0x7f13079a;

  public static int this_song_is_being_processed_and_will_be_ready=0x7f13079b;

  public static int time_s_almost_up_session=0x7f13079c;

  public static int time_s_almost_up_song=0x7f13079d;

  /**
   * The three time-slot entries are ordered by name, 12pm_to_5pm at 0x79e, then 5pm_to_10pm at
   * 0x79f and 9am_to_12pm at 0x7a0. A slot picker filled in ID order would show afternoon, evening
   * and then morning, so time-of-day order has to be set by the caller.
   */
  public static int time_slot_12pm_to_5pm=0x7f13079e;

  public static int time_slot_5pm_to_10pm=0x7f13079f;

  public static int time_slot_9am_to_12pm=0x7f1307a0;

  public static int time_slot_for_contact=0x7f1307a1;

  public static int title_of_the_song=0x7f1307a2;

  public static int tnc_privacy_policy=0x7f1307a3;

  public static int today_is_a_joy_day=0x7f1307a4;

  /**
   * today_galvelor keeps its name as written and sits at 0x7a5 between today_is_a_joy_day and
   * today_text. Like every field here, it is resolved only through getString, and its int value
   * carries nothing about its text.
   */
  public static int today_galvelor=0x7f1307a5;

  public static int today_text=0x7f1307a6;

  public static int tonic=0x7f1307a7;

  public static int tools=0x7f1307a8;

  public static int tooltip_subscription_canceled=0x7f1307ab;

  public static int top_results=0x7f1307ac;

  public static int topics=0x7f1307ad;

  public static int total_time=0x7f1307ae;

  public static int total_time_voice_resume=0x7f1307af;

  public static int track_your_practices_on_garrotec=0x7f1307b0;

  public static int trending_songs=0x7f1307b1;

  public static int try_again_hello_garrotec=0x7f1307b2;

  public static int try_out_data_load_fail=0x7f1307b3;

  public static int try_out_skip=0x7f1307b4;

  public static int try_out_skip_practise_desc_logged_in=0x7f1307b5;

  public static int tuning=0x7f1307b6;

  public static int type_here_ask_name_screen=0x7f1307b7;

  public static int unable_start_practise=0x7f1307b8;

  public static int unable_start_vocal_monitor=0x7f1307b9;

  public static int unfinished_lesson_subtitle=0x7f1307ba;

  public static int unlimited_practice=0x7f1307bb;

  public static int unlimited_practice_premium=0x7f1307bc;

  public static int unlock_complete_voice_resume=0x7f1307bd;

  public static int upcoming_live_classes=0x7f1307be;

  public static int upload_a_mp3_file=0x7f1307bf;

  public static int upload_failed=0x7f1307c0;

  public static int upload_mp3_file=0x7f1307c1;

  public static int upload_video=0x7f1307c2;

  public static int uploaded_song_not_practicable_yet=0x7f1307c3;

  public static int uploading_your_song=0x7f1307c4;

  public static int use_garrotec_in_your_language=0x7f1307c6;

  public static int used_while_finding_mentor=0x7f1307c7;

  public static int user_doing_great=0x7f1307c8;

  public static int user_go_on_streak=0x7f1307c9;

  public static int user_no_practise=0x7f1307ca;

  public static int user_practise_often=0x7f1307cb;

  public static int user_settings_title=0x7f1307cc;

  public static int user_settings_tradition_title=0x7f1307cd;

  public static int username=0x7f1307ce;

  public static int vc_final_msg=0x7f1307d1;

  public static int video_description_cd=0x7f1307d3;

  public static int video_next_end_of_course=0x7f1307d4;

  public static int video_next_session=0x7f1307d5;

  public static int video_next_session_timer=0x7f1307d6;

  public static int video_thumbnail=0x7f1307d7;

  public static int video_title_cd=0x7f1307d8;

  public static int video_url_cd=0x7f1307d9;

  public static int view_all=0x7f1307da;

  public static int view_practice_summary=0x7f1307db;

  public static int vitals_time_left=0x7f1307dc;

  public static int vitals_time_left_completed=0x7f1307dd;

  public static int vocal_monitor=0x7f1307de;

  public static int vocal_monitor_score_string=0x7f1307df;

  public static int vocal_range=0x7f1307e0;

  public static int vocal_range_error_stage_2=0x7f1307e1;

  public static int vocal_range_info=0x7f1307e2;

  public static int vocal_range_ndetector=0x7f1307e3;

  public static int vocal_range_sessions=0x7f1307e4;

  public static int vocal_range_unable_detect_note=0x7f1307e5;

  public static int voice_agility=0x7f1307e6;

  public static int voice_agility_sessions=0x7f1307e7;

  public static int voice_metrics=0x7f1307e8;

  public static int voice_r_sum_unlocked=0x7f1307e9;

  public static int voice_resume=0x7f1307ea;

  public static int voice_resume_screen_caption=0x7f1307eb;

  public static int volume=0x7f1307ec;

  public static int warmup_objective_1=0x7f1307f0;

  public static int warmup_objective_2=0x7f1307f1;

  /**
   * The two we_can_t_plot entries, with and without the n in the name, are separate resources at
   * 0x7f2 and 0x7f3. A change to the text behind one leaves the other unchanged, and code must
   * name the one it means, since both IDs resolve without error.
   */
  public static int we_can_t_plot_your_voice_unless_nyou_wear_a_headset=0x7f1307f2;

  public static int we_can_t_plot_your_voice_unless_you_wear_a_headset=0x7f1307f3;

  public static int we_couldn_t_analyse_your_voice_since_you_weren_t_using_headphones=0x7f1307f4;

  public static int we_couldn_t_score_you_since_you_weren_t_using_headphones=0x7f1307f5;

  public static int we_will_notify_you_when_it_is_ready_to_sing_you_can_find_your_song_under_my_uploads_in_my_library=0x7f1307f6;

  public static int we_won_t_be_able_to_plot_your_voice_if_you_don_t_have_a_headset=0x7f1307f7;

  public static int we_would_like_to_listen_to_your_voice_to_tune_the_experience=0x7f1307f8;

  public static int wear_a_headset_to_see_your_voice=0x7f1307f9;

  public static int wear_headset_to_start_practice=0x7f1307fa;

  public static int western_classical=0x7f1307fb;

  public static int western_smart_nornelin=0x7f1307fc;

  public static int what_s_new=0x7f1307fd;

  public static int what_s_your_name=0x7f1307fe;

  public static int what_you_will_learn=0x7f1307ff;

  public static int whats_your_age=0x7f130800;

  public static int whatsapp_not_installed=0x7f130801;

  public static int whatsapp_us=0x7f130802;

  public static int whoo_hoo=0x7f130803;

  public static int wow_you_re_a_scholar=0x7f130804;

  public static int write_to_grievance_officer=0x7f130805;

  public static int write_to_us_title=0x7f130806;

  public static int xp=0x7f130807;

  public static int yes_please=0x7f130808;

  public static int yesterday_text=0x7f130809;

  public static int you_and=0x7f13080a;

  public static int you_and_120_others_n_sang_this_song=0x7f13080b;

  public static int you_and_others=0x7f13080c;

  public static int you_are_singing_too_high_take_vocal_range_assessment=0x7f13080d;

  public static int you_are_singing_too_low_take_vocal_range_assessment=0x7f13080e;

  public static int you_can_always_change_this_in_your_profile_settings=0x7f13080f;

  public static int you_can_change_this_in_settings=0x7f130810;

  public static int you_have_no_active_subscriptions=0x7f130811;

  /**
   * The four you_missed entries run 0x812 to 0x815 in name order: last_seven_days,
   * last_thirty_days, lifetime and today. Picking one by a period index in ID order would put
   * today last rather than first.
   */
  public static int you_missed_garrotec_last_seven_days=0x7f130812;

  public static int you_missed_garrotec_last_thirty_days=0x7f130813;

  public static int you_missed_garrotec_lifetime=0x7f130814;

  public static int you_missed_garrotec_today=0x7f130815;

  public static int you_ran_out_of_the_daily_free_practice_quota_come_back_tomorrow=0x7f130816;

  public static int you_seem_to_have_sung_in_wrong_key_shruti_let_s_fix_it_shall_we=0x7f130817;

  public static int your_best=0x7f130818;

  public static int your_call_is_scheduled=0x7f130819;

  public static int your_music_styles=0x7f13081a;

  public static int your_nsp_caption=0x7f13081b;

  public static int your_saved_courses_songs_will_n_appear_here=0x7f13081c;

  public static int your_saved_courses_will_n_appear_here=0x7f13081d;

  public static int your_score=0x7f13081e;

  public static int your_settings_tonic_title=0x7f13081f;

  public static int your_song_will_be_ready_to_sing_within_30_mins_the_song_can_be_found_under_saved_songs_in_my_library=0x7f130820;

  public static int your_songs=0x7f130821;

  public static int your_subscription=0x7f130822;

  public static int your_turn_title=0x7f130823;

  public static int your_vocal_range=0x7f130824;

  public static int your_voice_resume=0x7f130825;

  public static int youtube_service_disabled=0x7f130826;

  public static int youtube_service_generic_error_message=0x7f130827;

  public static int youtube_service_invalid=0x7f130828;

  public static int youtube_service_missing=0x7f130829;

  public static int youtube_service_update_req=0x7f13082a;

  public static int youtube_sharing_it_with_garrotec_msg=0x7f13082b;

  /**
   * youve_consumed_todays_free_tier (0x82c) and youve_exhausted_todays_free_tier (0x82d) are
   * distinct adjacent entries. Swapping one for the other is not caught at run time, because both
   * are valid string IDs.
   */
  public static int youve_consumed_todays_free_tier=0x7f13082c;

  /**
   * This last entry, 0x7f13082d, has entry index 0x082d, which is 2093, the highest in the table,
   * or 2,131,953,709 as a whole int. The class declares 959 fields against that top index, so the
   * number of fields gives no bound on the IDs, and a value below 0x7f13082d is not proof that
   * some field holds it.
   */
  public static int youve_exhausted_todays_free_tier=0x7f13082d;
}
