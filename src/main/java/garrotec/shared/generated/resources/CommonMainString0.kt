/*
 * Describes every string in the shared common resource set as a StringResource whose text sits at
 * a fixed byte slice of one packed strings.commonMain.cvr file. On first read, each public
 * property of CommonMainString0 hands off to a private init_ function of the same name. That
 * function builds the descriptor from three things: an id of the form "string:<key>", the key
 * itself, and a single ResourceItem holding an empty qualifier set, the file path, a byte offset
 * and a byte length. The slices are packed back to back in declaration order. Each offset equals
 * the previous offset plus its length plus one, starting at 10 and ending before byte 7212.
 */
@file:OptIn(InternalResourceApi::class)

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem in this file. Each init_ function appends
 * values/strings.commonMain.cvr to it, giving
 * composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr, so changing
 * this one value moves every string lookup at once. Being private, it is visible only to code in
 * this file.
 */
private const val MD: String = "composeResources/garrotec.shared.generated.resources/"

/**
 * Holds one descriptor holder per string key and no other state. Because the object is internal,
 * code outside its module cannot read these properties directly. A new string needs two things: a
 * property here, and a matching init_ function whose offset and length match the bytes in the .cvr
 * file. In the current layout, that offset is one byte past the previous slice's end.
 */
internal object CommonMainString0 {
  /**
   * Each property is built on its first read by its init_ function and that same instance is
   * returned on every later read. Kotlin's default lazy mode is synchronized, so two threads
   * reading first at the same time still get one instance.
   */
  public val active_plan_button: StringResource by lazy { init_active_plan_button() }

  public val active_plan_cancelled_notice: StringResource by lazy { init_active_plan_cancelled_notice() }

  public val active_plan_end_date_prefix: StringResource by lazy { init_active_plan_end_date_prefix() }

  public val activity: StringResource by lazy { init_activity() }

  public val app_language_title: StringResource by lazy { init_app_language_title() }

  public val app_maintenance_message: StringResource by lazy { init_app_maintenance_message() }

  public val aria_label_joy_day_icon: StringResource by lazy { init_aria_label_joy_day_icon() }

  public val ask_name_title: StringResource by lazy { init_ask_name_title() }

  public val auth_button_label: StringResource by lazy { init_auth_button_label() }

  public val breath_capacity_label: StringResource by lazy { init_breath_capacity_label() }

  public val breath_control_label: StringResource by lazy { init_breath_control_label() }

  public val breath_monitor: StringResource by lazy { init_breath_monitor() }

  public val breath_monitor_title: StringResource by lazy { init_breath_monitor_title() }

  public val cancel: StringResource by lazy { init_cancel() }

  public val cancelled_plan_button: StringResource by lazy { init_cancelled_plan_button() }

  public val change: StringResource by lazy { init_change() }

  public val chat_with_us_we_re_always_here_to_help: StringResource by lazy { init_chat_with_us_we_re_always_here_to_help() }

  public val choose_payment_method: StringResource by lazy { init_choose_payment_method() }

  public val click_here: StringResource by lazy { init_click_here() }

  public val clips: StringResource by lazy { init_clips() }

  public val contact_us: StringResource by lazy { init_contact_us() }

  public val coupon_code_hint: StringResource by lazy { init_coupon_code_hint() }

  public val coupon_error_message: StringResource by lazy { init_coupon_error_message() }

  public val days: StringResource by lazy { init_days() }

  public val done_label: StringResource by lazy { init_done_label() }

  public val empty_session_text: StringResource by lazy { init_empty_session_text() }

  public val featured: StringResource by lazy { init_featured() }

  public val featured_heading: StringResource by lazy { init_featured_heading() }

  public val genre_label: StringResource by lazy { init_genre_label() }

  public val getting_started_first_step: StringResource by lazy { init_getting_started_first_step() }

  public val getting_started_second_step: StringResource by lazy { init_getting_started_second_step() }

  public val getting_started_third_step: StringResource by lazy { init_getting_started_third_step() }

  public val getting_started_title: StringResource by lazy { init_getting_started_title() }

  public val go_premium_button_text: StringResource by lazy { init_go_premium_button_text() }

  /**
   * google and google_play are separate keys read from separate slices, at 1857 and 1880.
   * Res.drawable.google_play is a DrawableResource on a different receiver, so it does not collide
   * with the string of the same name.
   */
  public val google: StringResource by lazy { init_google() }

  public val google_play: StringResource by lazy { init_google_play() }

  public val help_and_support: StringResource by lazy { init_help_and_support() }

  public val help_and_support_message: StringResource by lazy { init_help_and_support_message() }

  public val indicator_your_vocal_metrics: StringResource by lazy { init_indicator_your_vocal_metrics() }

  public val joy_day_header: StringResource by lazy { init_joy_day_header() }

  public val joy_day_message: StringResource by lazy { init_joy_day_message() }

  public val joy_day_subtitle: StringResource by lazy { init_joy_day_subtitle() }

  public val joy_day_today_caption: StringResource by lazy { init_joy_day_today_caption() }

  /**
   * The camel-case spelling is repeated in the id and key strings inside init_keepItUp. Renaming
   * the property alone leaves those strings as they are.
   */
  public val keepItUp: StringResource by lazy { init_keepItUp() }

  public val label_premium_ad_1: StringResource by lazy { init_label_premium_ad_1() }

  public val label_time_left: StringResource by lazy { init_label_time_left() }

  public val label_time_over: StringResource by lazy { init_label_time_over() }

  public val minutes: StringResource by lazy { init_minutes() }

  public val msg_error_occured: StringResource by lazy { init_msg_error_occured() }

  public val my_courses: StringResource by lazy { init_my_courses() }

  public val my_purchases: StringResource by lazy { init_my_purchases() }

  public val name_placeholder: StringResource by lazy { init_name_placeholder() }

  public val new_section_voice_tools_has_been_added_to_the_practice_tab: StringResource by lazy { init_new_section_voice_tools_has_been_added_to_the_practice_tab() }

  /**
   * The spelling nigth_cry is shared by the property, the init function and both strings inside
   * it. Callers must use it exactly as written.
   */
  public val nigth_cry: StringResource by lazy { init_nigth_cry() }

  public val no_claps: StringResource by lazy { init_no_claps() }

  public val no_subscription_title: StringResource by lazy { init_no_subscription_title() }

  /**
   * noti_day, noti_month and noti_week are three independent keys with slices of 20, 26 and 25
   * bytes. No code here chooses among them.
   */
  public val noti_day: StringResource by lazy { init_noti_day() }

  public val noti_month: StringResource by lazy { init_noti_month() }

  public val noti_week: StringResource by lazy { init_noti_week() }

  /**
   * The four obnora_caption_ keys (day, lifetime, month, week) are declared in alphabetical order.
   * That is also their order in the file, running contiguously from 3070 to 3316.
   */
  public val obnora_caption_day: StringResource by lazy { init_obnora_caption_day() }

  public val obnora_caption_lifetime: StringResource by lazy { init_obnora_caption_lifetime() }

  public val obnora_caption_month: StringResource by lazy { init_obnora_caption_month() }

  public val obnora_caption_week: StringResource by lazy { init_obnora_caption_week() }

  public val onboardingInfoSubtitle1: StringResource by lazy { init_onboardingInfoSubtitle1() }

  public val onboardingInfoSubtitle2: StringResource by lazy { init_onboardingInfoSubtitle2() }

  public val onboardingInfoTitle1: StringResource by lazy { init_onboardingInfoTitle1() }

  public val onboardingInfoTitle2: StringResource by lazy { init_onboardingInfoTitle2() }

  public val other_plans_button: StringResource by lazy { init_other_plans_button() }

  public val other_plans_title: StringResource by lazy { init_other_plans_title() }

  public val overall_score_label: StringResource by lazy { init_overall_score_label() }

  public val pastTense: StringResource by lazy { init_pastTense() }

  public val phone_number_prompt_description: StringResource by lazy { init_phone_number_prompt_description() }

  public val phone_number_prompt_dismiss: StringResource by lazy { init_phone_number_prompt_dismiss() }

  public val phone_number_prompt_placeholder: StringResource by lazy { init_phone_number_prompt_placeholder() }

  public val phone_number_prompt_submit: StringResource by lazy { init_phone_number_prompt_submit() }

  public val phone_number_prompt_title: StringResource by lazy { init_phone_number_prompt_title() }

  public val pitch_accuracy_label: StringResource by lazy { init_pitch_accuracy_label() }

  public val plus: StringResource by lazy { init_plus() }

  public val practice_header: StringResource by lazy { init_practice_header() }

  public val privacy_policy: StringResource by lazy { init_privacy_policy() }

  public val profile: StringResource by lazy { init_profile() }

  public val razor_pay: StringResource by lazy { init_razor_pay() }

  public val reached: StringResource by lazy { init_reached() }

  public val recent: StringResource by lazy { init_recent() }

  public val recurring_payment_info: StringResource by lazy { init_recurring_payment_info() }

  public val redeem: StringResource by lazy { init_redeem() }

  public val redeem_coupon_title: StringResource by lazy { init_redeem_coupon_title() }

  public val renew: StringResource by lazy { init_renew() }

  public val renew_subscription_message_end: StringResource by lazy { init_renew_subscription_message_end() }

  public val renew_subscription_message_start: StringResource by lazy { init_renew_subscription_message_start() }

  public val renew_subscription_title: StringResource by lazy { init_renew_subscription_title() }

  public val retry_button: StringResource by lazy { init_retry_button() }

  public val saved: StringResource by lazy { init_saved() }

  public val see_all: StringResource by lazy { init_see_all() }

  public val settings: StringResource by lazy { init_settings() }

  public val settings_hint: StringResource by lazy { init_settings_hint() }

  public val signup_login_header: StringResource by lazy { init_signup_login_header() }

  public val signup_login_subtitle: StringResource by lazy { init_signup_login_subtitle() }

  public val skip_button_label: StringResource by lazy { init_skip_button_label() }

  public val smart_nornelin: StringResource by lazy { init_smart_nornelin() }

  public val smart_nornelin_off: StringResource by lazy { init_smart_nornelin_off() }

  public val smart_nornelin_off_title: StringResource by lazy { init_smart_nornelin_off_title() }

  public val smart_nornelin_on_title: StringResource by lazy { init_smart_nornelin_on_title() }

  public val something_went_wrong: StringResource by lazy { init_something_went_wrong() }

  /**
   * The prefix and suffix are separate descriptors read from separate slices at 5397 and 5438.
   * Nothing in this object joins them.
   */
  public val song_duration_prefix: StringResource by lazy { init_song_duration_prefix() }

  public val song_duration_suffix: StringResource by lazy { init_song_duration_suffix() }

  public val start_practicing: StringResource by lazy { init_start_practicing() }

  public val start_practicing_today_to_see_your_stats: StringResource by lazy { init_start_practicing_today_to_see_your_stats() }

  public val step_one_instruction: StringResource by lazy { init_step_one_instruction() }

  public val step_three_instruction: StringResource by lazy { init_step_three_instruction() }

  public val step_two_instruction: StringResource by lazy { init_step_two_instruction() }

  public val subscribe_button: StringResource by lazy { init_subscribe_button() }

  public val subscription_section_title: StringResource by lazy { init_subscription_section_title() }

  public val support: StringResource by lazy { init_support() }

  public val support_contact_label: StringResource by lazy { init_support_contact_label() }

  public val tab_learn: StringResource by lazy { init_tab_learn() }

  public val tab_me: StringResource by lazy { init_tab_me() }

  public val tab_practice: StringResource by lazy { init_tab_practice() }

  public val tab_song: StringResource by lazy { init_tab_song() }

  /**
   * Distinct from terms_condition below: this is 52 bytes at 6067, against 131 bytes at 6120, so
   * the two are not interchangeable.
   */
  public val terms_and_conditions: StringResource by lazy { init_terms_and_conditions() }

  public val terms_condition: StringResource by lazy { init_terms_condition() }

  public val terms_prefix: StringResource by lazy { init_terms_prefix() }

  public val the_vocal_edge: StringResource by lazy { init_the_vocal_edge() }

  public val use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice: StringResource by lazy { init_use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice() }

  public val user_uploaded_songs_title: StringResource by lazy { init_user_uploaded_songs_title() }

  public val vocal_agility_label: StringResource by lazy { init_vocal_agility_label() }

  /**
   * vocal_range, vocal_range_label and vocal_range_title are three keys. The label and the title
   * are both 41 bytes long but start at 6674 and 6716, so they are separate slices that can hold
   * different text.
   */
  public val vocal_range: StringResource by lazy { init_vocal_range() }

  public val vocal_range_label: StringResource by lazy { init_vocal_range_label() }

  public val vocal_range_title: StringResource by lazy { init_vocal_range_title() }

  public val warm_up: StringResource by lazy { init_warm_up() }

  public val warmup_title: StringResource by lazy { init_warmup_title() }

  public val wellDone: StringResource by lazy { init_wellDone() }

  public val whats_new: StringResource by lazy { init_whats_new() }

  public val whats_new_button: StringResource by lazy { init_whats_new_button() }

  public val whats_new_description: StringResource by lazy { init_whats_new_description() }

  public val whats_new_tag: StringResource by lazy { init_whats_new_tag() }

  public val whats_new_title: StringResource by lazy { init_whats_new_title() }

  /**
   * Last property declared. Its slice ends just before byte 7212, the highest end any descriptor
   * here reaches.
   */
  public val you_are_in_the_top_volume_of_professional_singers: StringResource by lazy { init_you_are_in_the_top_volume_of_professional_singers() }
}

/**
 * Bytes 10 to 51, 42 long. The empty qualifier set attaches no language, theme or density
 * condition, and this item is the only one in its set. No slice here starts before byte 10.
 */
private fun init_active_plan_button(): StringResource = StringResource(
  "string:active_plan_button", "active_plan_button",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 42),
    )
)

/**
 * Bytes 53 to 144, 92 long. Here 53 = 10 + 42 + 1, the packing rule applied once.
 */
private fun init_active_plan_cancelled_notice(): StringResource = StringResource(
  "string:active_plan_cancelled_notice", "active_plan_cancelled_notice",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 53, 92),
    )
)

/**
 * Bytes 146 to 196, 51 long, since 146 = 53 + 92 + 1.
 */
private fun init_active_plan_end_date_prefix(): StringResource = StringResource(
  "string:active_plan_end_date_prefix", "active_plan_end_date_prefix",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 146, 51),
    )
)

/**
 * Bytes 198 to 225, 28 long, since 198 = 146 + 51 + 1.
 */
private fun init_activity(): StringResource = StringResource(
  "string:activity", "activity",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 198, 28),
    )
)

/**
 * Bytes 227 to 284, 58 long, since 227 = 198 + 28 + 1.
 */
private fun init_app_language_title(): StringResource = StringResource(
  "string:app_language_title", "app_language_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 227, 58),
    )
)

/**
 * Bytes 286 to 408, 123 long, one of the larger slices here.
 */
private fun init_app_maintenance_message(): StringResource = StringResource(
  "string:app_maintenance_message", "app_maintenance_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 286, 123),
    )
)

/**
 * Bytes 410 to 452, 43 long, since 410 = 286 + 123 + 1.
 */
private fun init_aria_label_joy_day_icon(): StringResource = StringResource(
  "string:aria_label_joy_day_icon", "aria_label_joy_day_icon",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 410, 43),
    )
)

/**
 * Bytes 454 to 499, 46 long.
 */
private fun init_ask_name_title(): StringResource = StringResource(
  "string:ask_name_title", "ask_name_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 454, 46),
    )
)

/**
 * Bytes 501 to 553, 53 long.
 */
private fun init_auth_button_label(): StringResource = StringResource(
  "string:auth_button_label", "auth_button_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 501, 53),
    )
)

/**
 * Bytes 555 to 603, 49 long.
 */
private fun init_breath_capacity_label(): StringResource = StringResource(
  "string:breath_capacity_label", "breath_capacity_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 555, 49),
    )
)

/**
 * Bytes 605 to 652, 48 long.
 */
private fun init_breath_control_label(): StringResource = StringResource(
  "string:breath_control_label", "breath_control_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 605, 48),
    )
)

/**
 * Bytes 654 to 695, 42 long. The drawable with the same name is a separate DrawableResource.
 */
private fun init_breath_monitor(): StringResource = StringResource(
  "string:breath_monitor", "breath_monitor",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 654, 42),
    )
)

/**
 * Bytes 697 to 744, 48 long.
 */
private fun init_breath_monitor_title(): StringResource = StringResource(
  "string:breath_monitor_title", "breath_monitor_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 697, 48),
    )
)

/**
 * Bytes 746 to 767, 22 long. This is the same length as change at 815, but a different slice.
 */
private fun init_cancel(): StringResource = StringResource(
  "string:cancel", "cancel",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 746, 22),
    )
)

/**
 * Bytes 769 to 813, 45 long, since 769 = 746 + 22 + 1.
 */
private fun init_cancelled_plan_button(): StringResource = StringResource(
  "string:cancelled_plan_button", "cancelled_plan_button",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 769, 45),
    )
)

/**
 * Bytes 815 to 836, 22 long.
 */
private fun init_change(): StringResource = StringResource(
  "string:change", "change",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 815, 22),
    )
)

/**
 * Bytes 838 to 935, 98 long. The long name is written out in full as both the id suffix and the
 * key.
 */
private fun init_chat_with_us_we_re_always_here_to_help(): StringResource = StringResource(
  "string:chat_with_us_we_re_always_here_to_help", "chat_with_us_we_re_always_here_to_help",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 838, 98),
    )
)

/**
 * Bytes 937 to 997, 61 long.
 */
private fun init_choose_payment_method(): StringResource = StringResource(
  "string:choose_payment_method", "choose_payment_method",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 937, 61),
    )
)

/**
 * Bytes 999 to 1032, 34 long.
 */
private fun init_click_here(): StringResource = StringResource(
  "string:click_here", "click_here",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 999, 34),
    )
)

/**
 * Bytes 1034 to 1070, 37 long.
 */
private fun init_clips(): StringResource = StringResource(
  "string:clips", "clips",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1034, 37),
    )
)

/**
 * Bytes 1072 to 1105, 34 long.
 */
private fun init_contact_us(): StringResource = StringResource(
  "string:contact_us", "contact_us",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1072, 34),
    )
)

/**
 * Bytes 1107 to 1154, 48 long.
 */
private fun init_coupon_code_hint(): StringResource = StringResource(
  "string:coupon_code_hint", "coupon_code_hint",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1107, 48),
    )
)

/**
 * Bytes 1156 to 1243, 88 long.
 */
private fun init_coupon_error_message(): StringResource = StringResource(
  "string:coupon_error_message", "coupon_error_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1156, 88),
    )
)

/**
 * Bytes 1245 to 1268, 24 long.
 */
private fun init_days(): StringResource = StringResource(
  "string:days", "days",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1245, 24),
    )
)

/**
 * Bytes 1270 to 1295, 26 long.
 */
private fun init_done_label(): StringResource = StringResource(
  "string:done_label", "done_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1270, 26),
    )
)

/**
 * Bytes 1297 to 1402, 106 long, since 1297 = 1270 + 26 + 1.
 */
private fun init_empty_session_text(): StringResource = StringResource(
  "string:empty_session_text", "empty_session_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1297, 106),
    )
)

/**
 * Bytes 1404 to 1431, 28 long.
 */
private fun init_featured(): StringResource = StringResource(
  "string:featured", "featured",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1404, 28),
    )
)

/**
 * Bytes 1433 to 1480, 48 long.
 */
private fun init_featured_heading(): StringResource = StringResource(
  "string:featured_heading", "featured_heading",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1433, 48),
    )
)

/**
 * Bytes 1482 to 1508, 27 long.
 */
private fun init_genre_label(): StringResource = StringResource(
  "string:genre_label", "genre_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1482, 27),
    )
)

/**
 * Bytes 1510 to 1591, 82 long. Alphabetical order of first, second and third happens to match the
 * step order, so the three slices sit in that sequence.
 */
private fun init_getting_started_first_step(): StringResource = StringResource(
  "string:getting_started_first_step", "getting_started_first_step",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1510, 82),
    )
)

/**
 * Bytes 1593 to 1683, 91 long, since 1593 = 1510 + 82 + 1.
 */
private fun init_getting_started_second_step(): StringResource = StringResource(
  "string:getting_started_second_step", "getting_started_second_step",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1593, 91),
    )
)

/**
 * Bytes 1685 to 1758, 74 long.
 */
private fun init_getting_started_third_step(): StringResource = StringResource(
  "string:getting_started_third_step", "getting_started_third_step",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1685, 74),
    )
)

/**
 * Bytes 1760 to 1808, 49 long.
 */
private fun init_getting_started_title(): StringResource = StringResource(
  "string:getting_started_title", "getting_started_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1760, 49),
    )
)

/**
 * Bytes 1810 to 1855, 46 long.
 */
private fun init_go_premium_button_text(): StringResource = StringResource(
  "string:go_premium_button_text", "go_premium_button_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1810, 46),
    )
)

/**
 * Bytes 1857 to 1878, 22 long.
 */
private fun init_google(): StringResource = StringResource(
  "string:google", "google",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1857, 22),
    )
)

/**
 * Bytes 1880 to 1914, 35 long.
 */
private fun init_google_play(): StringResource = StringResource(
  "string:google_play", "google_play",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1880, 35),
    )
)

/**
 * Bytes 1916 to 1959, 44 long.
 */
private fun init_help_and_support(): StringResource = StringResource(
  "string:help_and_support", "help_and_support",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1916, 44),
    )
)

/**
 * Bytes 1961 to 2068, 108 long.
 */
private fun init_help_and_support_message(): StringResource = StringResource(
  "string:help_and_support_message", "help_and_support_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1961, 108),
    )
)

/**
 * Bytes 2070 to 2129, 60 long, since 2070 = 1961 + 108 + 1.
 */
private fun init_indicator_your_vocal_metrics(): StringResource = StringResource(
  "string:indicator_your_vocal_metrics", "indicator_your_vocal_metrics",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2070, 60),
    )
)

/**
 * Bytes 2131 to 2164, 34 long.
 */
private fun init_joy_day_header(): StringResource = StringResource(
  "string:joy_day_header", "joy_day_header",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2131, 34),
    )
)

/**
 * Bytes 2166 to 2252, 87 long.
 */
private fun init_joy_day_message(): StringResource = StringResource(
  "string:joy_day_message", "joy_day_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2166, 87),
    )
)

/**
 * Bytes 2254 to 2301, 48 long.
 */
private fun init_joy_day_subtitle(): StringResource = StringResource(
  "string:joy_day_subtitle", "joy_day_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2254, 48),
    )
)

/**
 * Bytes 2303 to 2339, 37 long.
 */
private fun init_joy_day_today_caption(): StringResource = StringResource(
  "string:joy_day_today_caption", "joy_day_today_caption",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2303, 37),
    )
)

/**
 * Bytes 2341 to 2372, 32 long. Both strings keep the camel case of the property name.
 */
private fun init_keepItUp(): StringResource = StringResource(
  "string:keepItUp", "keepItUp",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2341, 32),
    )
)

/**
 * Bytes 2374 to 2431, 58 long.
 */
private fun init_label_premium_ad_1(): StringResource = StringResource(
  "string:label_premium_ad_1", "label_premium_ad_1",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2374, 58),
    )
)

/**
 * Bytes 2433 to 2463, 31 long.
 */
private fun init_label_time_left(): StringResource = StringResource(
  "string:label_time_left", "label_time_left",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2433, 31),
    )
)

/**
 * Bytes 2465 to 2503, 39 long.
 */
private fun init_label_time_over(): StringResource = StringResource(
  "string:label_time_over", "label_time_over",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2465, 39),
    )
)

/**
 * Bytes 2505 to 2531, 27 long.
 */
private fun init_minutes(): StringResource = StringResource(
  "string:minutes", "minutes",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2505, 27),
    )
)

/**
 * Bytes 2533 to 2605, 73 long. The key is spelled msg_error_occured in the property, the id and
 * the key alike.
 */
private fun init_msg_error_occured(): StringResource = StringResource(
  "string:msg_error_occured", "msg_error_occured",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2533, 73),
    )
)

/**
 * Bytes 2607 to 2640, 34 long.
 */
private fun init_my_courses(): StringResource = StringResource(
  "string:my_courses", "my_courses",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2607, 34),
    )
)

/**
 * Bytes 2642 to 2677, 36 long.
 */
private fun init_my_purchases(): StringResource = StringResource(
  "string:my_purchases", "my_purchases",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2642, 36),
    )
)

/**
 * Bytes 2679 to 2722, 44 long.
 */
private fun init_name_placeholder(): StringResource = StringResource(
  "string:name_placeholder", "name_placeholder",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2679, 44),
    )
)

/**
 * Bytes 2724 to 2869, 146 long, second only to the 167-byte slice at 6360.
 */
private fun init_new_section_voice_tools_has_been_added_to_the_practice_tab(): StringResource = StringResource(
  "string:new_section_voice_tools_has_been_added_to_the_practice_tab", "new_section_voice_tools_has_been_added_to_the_practice_tab",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2724, 146),
    )
)

/**
 * Bytes 2871 to 2899, 29 long, since 2871 = 2724 + 146 + 1.
 */
private fun init_nigth_cry(): StringResource = StringResource(
  "string:nigth_cry", "nigth_cry",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2871, 29),
    )
)

/**
 * Bytes 2901 to 2932, 32 long.
 */
private fun init_no_claps(): StringResource = StringResource(
  "string:no_claps", "no_claps",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2901, 32),
    )
)

/**
 * Bytes 2934 to 2994, 61 long.
 */
private fun init_no_subscription_title(): StringResource = StringResource(
  "string:no_subscription_title", "no_subscription_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2934, 61),
    )
)

/**
 * Bytes 2996 to 3015, 20 long.
 */
private fun init_noti_day(): StringResource = StringResource(
  "string:noti_day", "noti_day",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2996, 20),
    )
)

/**
 * Bytes 3017 to 3042, 26 long.
 */
private fun init_noti_month(): StringResource = StringResource(
  "string:noti_month", "noti_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3017, 26),
    )
)

/**
 * Bytes 3044 to 3068, 25 long.
 */
private fun init_noti_week(): StringResource = StringResource(
  "string:noti_week", "noti_week",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3044, 25),
    )
)

/**
 * Bytes 3070 to 3127, 58 long.
 */
private fun init_obnora_caption_day(): StringResource = StringResource(
  "string:obnora_caption_day", "obnora_caption_day",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3070, 58),
    )
)

/**
 * Bytes 3129 to 3191, 63 long.
 */
private fun init_obnora_caption_lifetime(): StringResource = StringResource(
  "string:obnora_caption_lifetime", "obnora_caption_lifetime",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3129, 63),
    )
)

/**
 * Bytes 3193 to 3256, 64 long.
 */
private fun init_obnora_caption_month(): StringResource = StringResource(
  "string:obnora_caption_month", "obnora_caption_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3193, 64),
    )
)

/**
 * Bytes 3258 to 3316, 59 long.
 */
private fun init_obnora_caption_week(): StringResource = StringResource(
  "string:obnora_caption_week", "obnora_caption_week",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3258, 59),
    )
)

/**
 * Bytes 3318 to 3400, 83 long.
 */
private fun init_onboardingInfoSubtitle1(): StringResource = StringResource(
  "string:onboardingInfoSubtitle1", "onboardingInfoSubtitle1",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3318, 83),
    )
)

/**
 * Bytes 3402 to 3488, 87 long.
 */
private fun init_onboardingInfoSubtitle2(): StringResource = StringResource(
  "string:onboardingInfoSubtitle2", "onboardingInfoSubtitle2",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3402, 87),
    )
)

/**
 * Bytes 3490 to 3557, 68 long. Both Title keys sort after both Subtitle keys, so they follow them
 * in the file.
 */
private fun init_onboardingInfoTitle1(): StringResource = StringResource(
  "string:onboardingInfoTitle1", "onboardingInfoTitle1",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3490, 68),
    )
)

/**
 * Bytes 3559 to 3610, 52 long.
 */
private fun init_onboardingInfoTitle2(): StringResource = StringResource(
  "string:onboardingInfoTitle2", "onboardingInfoTitle2",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3559, 52),
    )
)

/**
 * Bytes 3612 to 3653, 42 long.
 */
private fun init_other_plans_button(): StringResource = StringResource(
  "string:other_plans_button", "other_plans_button",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3612, 42),
    )
)

/**
 * Bytes 3655 to 3695, 41 long.
 */
private fun init_other_plans_title(): StringResource = StringResource(
  "string:other_plans_title", "other_plans_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3655, 41),
    )
)

/**
 * Bytes 3697 to 3743, 47 long.
 */
private fun init_overall_score_label(): StringResource = StringResource(
  "string:overall_score_label", "overall_score_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3697, 47),
    )
)

/**
 * Bytes 3745 to 3781, 37 long.
 */
private fun init_pastTense(): StringResource = StringResource(
  "string:pastTense", "pastTense",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3745, 37),
    )
)

/**
 * Bytes 3783 to 3905, 123 long, the same length as app_maintenance_message at 286.
 */
private fun init_phone_number_prompt_description(): StringResource = StringResource(
  "string:phone_number_prompt_description", "phone_number_prompt_description",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3783, 123),
    )
)

/**
 * Bytes 3907 to 3953, 47 long, since 3907 = 3783 + 123 + 1.
 */
private fun init_phone_number_prompt_dismiss(): StringResource = StringResource(
  "string:phone_number_prompt_dismiss", "phone_number_prompt_dismiss",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3907, 47),
    )
)

/**
 * Bytes 3955 to 4009, 55 long.
 */
private fun init_phone_number_prompt_placeholder(): StringResource = StringResource(
  "string:phone_number_prompt_placeholder", "phone_number_prompt_placeholder",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3955, 55),
    )
)

/**
 * Bytes 4011 to 4052, 42 long.
 */
private fun init_phone_number_prompt_submit(): StringResource = StringResource(
  "string:phone_number_prompt_submit", "phone_number_prompt_submit",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4011, 42),
    )
)

/**
 * Bytes 4054 to 4106, 53 long. The five phone_number_prompt_ slices run from 3783 to 4106.
 */
private fun init_phone_number_prompt_title(): StringResource = StringResource(
  "string:phone_number_prompt_title", "phone_number_prompt_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4054, 53),
    )
)

/**
 * Bytes 4108 to 4155, 48 long.
 */
private fun init_pitch_accuracy_label(): StringResource = StringResource(
  "string:pitch_accuracy_label", "pitch_accuracy_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4108, 48),
    )
)

/**
 * Bytes 4157 to 4172, 16 long, the shortest slice here.
 */
private fun init_plus(): StringResource = StringResource(
  "string:plus", "plus",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4157, 16),
    )
)

/**
 * Bytes 4174 to 4208, 35 long, since 4174 = 4157 + 16 + 1.
 */
private fun init_practice_header(): StringResource = StringResource(
  "string:practice_header", "practice_header",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4174, 35),
    )
)

/**
 * Bytes 4210 to 4251, 42 long.
 */
private fun init_privacy_policy(): StringResource = StringResource(
  "string:privacy_policy", "privacy_policy",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4210, 42),
    )
)

/**
 * Bytes 4253 to 4279, 27 long.
 */
private fun init_profile(): StringResource = StringResource(
  "string:profile", "profile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4253, 27),
    )
)

/**
 * Bytes 4281 to 4309, 29 long.
 */
private fun init_razor_pay(): StringResource = StringResource(
  "string:razor_pay", "razor_pay",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4281, 29),
    )
)

/**
 * Bytes 4311 to 4337, 27 long.
 */
private fun init_reached(): StringResource = StringResource(
  "string:reached", "reached",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4311, 27),
    )
)

/**
 * Bytes 4339 to 4360, 22 long.
 */
private fun init_recent(): StringResource = StringResource(
  "string:recent", "recent",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4339, 22),
    )
)

/**
 * Bytes 4362 to 4459, 98 long.
 */
private fun init_recurring_payment_info(): StringResource = StringResource(
  "string:recurring_payment_info", "recurring_payment_info",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4362, 98),
    )
)

/**
 * Bytes 4461 to 4482, 22 long.
 */
private fun init_redeem(): StringResource = StringResource(
  "string:redeem", "redeem",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4461, 22),
    )
)

/**
 * Bytes 4484 to 4530, 47 long.
 */
private fun init_redeem_coupon_title(): StringResource = StringResource(
  "string:redeem_coupon_title", "redeem_coupon_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4484, 47),
    )
)

/**
 * Bytes 4532 to 4552, 21 long.
 */
private fun init_renew(): StringResource = StringResource(
  "string:renew", "renew",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4532, 21),
    )
)

/**
 * Bytes 4554 to 4655, 102 long. The _end key sorts before _start, so it comes first in the file.
 */
private fun init_renew_subscription_message_end(): StringResource = StringResource(
  "string:renew_subscription_message_end", "renew_subscription_message_end",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4554, 102),
    )
)

/**
 * Bytes 4657 to 4732, 76 long, since 4657 = 4554 + 102 + 1.
 */
private fun init_renew_subscription_message_start(): StringResource = StringResource(
  "string:renew_subscription_message_start", "renew_subscription_message_start",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4657, 76),
    )
)

/**
 * Bytes 4734 to 4789, 56 long.
 */
private fun init_renew_subscription_title(): StringResource = StringResource(
  "string:renew_subscription_title", "renew_subscription_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4734, 56),
    )
)

/**
 * Bytes 4791 to 4818, 28 long.
 */
private fun init_retry_button(): StringResource = StringResource(
  "string:retry_button", "retry_button",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4791, 28),
    )
)

/**
 * Bytes 4820 to 4840, 21 long.
 */
private fun init_saved(): StringResource = StringResource(
  "string:saved", "saved",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4820, 21),
    )
)

/**
 * Bytes 4842 to 4868, 27 long.
 */
private fun init_see_all(): StringResource = StringResource(
  "string:see_all", "see_all",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4842, 27),
    )
)

/**
 * Bytes 4870 to 4897, 28 long.
 */
private fun init_settings(): StringResource = StringResource(
  "string:settings", "settings",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4870, 28),
    )
)

/**
 * Bytes 4899 to 4971, 73 long.
 */
private fun init_settings_hint(): StringResource = StringResource(
  "string:settings_hint", "settings_hint",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4899, 73),
    )
)

/**
 * Bytes 4973 to 5027, 55 long.
 */
private fun init_signup_login_header(): StringResource = StringResource(
  "string:signup_login_header", "signup_login_header",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4973, 55),
    )
)

/**
 * Bytes 5029 to 5097, 69 long.
 */
private fun init_signup_login_subtitle(): StringResource = StringResource(
  "string:signup_login_subtitle", "signup_login_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5029, 69),
    )
)

/**
 * Bytes 5099 to 5131, 33 long.
 */
private fun init_skip_button_label(): StringResource = StringResource(
  "string:skip_button_label", "skip_button_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5099, 33),
    )
)

/**
 * Bytes 5133 to 5174, 42 long. The four smart_nornelin keys run contiguously from 5133 to 5338.
 */
private fun init_smart_nornelin(): StringResource = StringResource(
  "string:smart_nornelin", "smart_nornelin",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5133, 42),
    )
)

/**
 * Bytes 5176 to 5225, 50 long.
 */
private fun init_smart_nornelin_off(): StringResource = StringResource(
  "string:smart_nornelin_off", "smart_nornelin_off",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5176, 50),
    )
)

/**
 * Bytes 5227 to 5282, 56 long.
 */
private fun init_smart_nornelin_off_title(): StringResource = StringResource(
  "string:smart_nornelin_off_title", "smart_nornelin_off_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5227, 56),
    )
)

/**
 * Bytes 5284 to 5338, 55 long. The _off_title key sorts before _on_title, so the slices run in
 * that order.
 */
private fun init_smart_nornelin_on_title(): StringResource = StringResource(
  "string:smart_nornelin_on_title", "smart_nornelin_on_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5284, 55),
    )
)

/**
 * Bytes 5340 to 5395, 56 long.
 */
private fun init_something_went_wrong(): StringResource = StringResource(
  "string:something_went_wrong", "something_went_wrong",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5340, 56),
    )
)

/**
 * Bytes 5397 to 5436, 40 long.
 */
private fun init_song_duration_prefix(): StringResource = StringResource(
  "string:song_duration_prefix", "song_duration_prefix",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5397, 40),
    )
)

/**
 * Bytes 5438 to 5469, 32 long, since 5438 = 5397 + 40 + 1.
 */
private fun init_song_duration_suffix(): StringResource = StringResource(
  "string:song_duration_suffix", "song_duration_suffix",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5438, 32),
    )
)

/**
 * Bytes 5471 to 5518, 48 long.
 */
private fun init_start_practicing(): StringResource = StringResource(
  "string:start_practicing", "start_practicing",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5471, 48),
    )
)

/**
 * Bytes 5520 to 5623, 104 long.
 */
private fun init_start_practicing_today_to_see_your_stats(): StringResource = StringResource(
  "string:start_practicing_today_to_see_your_stats", "start_practicing_today_to_see_your_stats",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5520, 104),
    )
)

/**
 * Bytes 5625 to 5672, 48 long.
 */
private fun init_step_one_instruction(): StringResource = StringResource(
  "string:step_one_instruction", "step_one_instruction",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5625, 48),
    )
)

/**
 * Bytes 5674 to 5731, 58 long. step_three sorts before step_two, so it sits between steps one and
 * two in the file.
 */
private fun init_step_three_instruction(): StringResource = StringResource(
  "string:step_three_instruction", "step_three_instruction",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5674, 58),
    )
)

/**
 * Bytes 5733 to 5796, 64 long.
 */
private fun init_step_two_instruction(): StringResource = StringResource(
  "string:step_two_instruction", "step_two_instruction",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5733, 64),
    )
)

/**
 * Bytes 5798 to 5833, 36 long.
 */
private fun init_subscribe_button(): StringResource = StringResource(
  "string:subscribe_button", "subscribe_button",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5798, 36),
    )
)

/**
 * Bytes 5835 to 5884, 50 long.
 */
private fun init_subscription_section_title(): StringResource = StringResource(
  "string:subscription_section_title", "subscription_section_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5835, 50),
    )
)

/**
 * Bytes 5886 to 5912, 27 long.
 */
private fun init_support(): StringResource = StringResource(
  "string:support", "support",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5886, 27),
    )
)

/**
 * Bytes 5914 to 5962, 49 long.
 */
private fun init_support_contact_label(): StringResource = StringResource(
  "string:support_contact_label", "support_contact_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5914, 49),
    )
)

/**
 * Bytes 5964 to 5988, 25 long.
 */
private fun init_tab_learn(): StringResource = StringResource(
  "string:tab_learn", "tab_learn",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5964, 25),
    )
)

/**
 * Bytes 5990 to 6007, 18 long, the second shortest after plus.
 */
private fun init_tab_me(): StringResource = StringResource(
  "string:tab_me", "tab_me",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5990, 18),
    )
)

/**
 * Bytes 6009 to 6040, 32 long.
 */
private fun init_tab_practice(): StringResource = StringResource(
  "string:tab_practice", "tab_practice",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6009, 32),
    )
)

/**
 * Bytes 6042 to 6065, 24 long.
 */
private fun init_tab_song(): StringResource = StringResource(
  "string:tab_song", "tab_song",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6042, 24),
    )
)

/**
 * Bytes 6067 to 6118, 52 long.
 */
private fun init_terms_and_conditions(): StringResource = StringResource(
  "string:terms_and_conditions", "terms_and_conditions",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6067, 52),
    )
)

/**
 * Bytes 6120 to 6250, 131 long.
 */
private fun init_terms_condition(): StringResource = StringResource(
  "string:terms_condition", "terms_condition",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6120, 131),
    )
)

/**
 * Bytes 6252 to 6315, 64 long, since 6252 = 6120 + 131 + 1.
 */
private fun init_terms_prefix(): StringResource = StringResource(
  "string:terms_prefix", "terms_prefix",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6252, 64),
    )
)

/**
 * Bytes 6317 to 6358, 42 long.
 */
private fun init_the_vocal_edge(): StringResource = StringResource(
  "string:the_vocal_edge", "the_vocal_edge",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6317, 42),
    )
)

/**
 * Bytes 6360 to 6526, 167 long, the largest slice here.
 */
private fun init_use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice(): StringResource = StringResource(
  "string:use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice", "use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6360, 167),
    )
)

/**
 * Bytes 6528 to 6588, 61 long, since 6528 = 6360 + 167 + 1.
 */
private fun init_user_uploaded_songs_title(): StringResource = StringResource(
  "string:user_uploaded_songs_title", "user_uploaded_songs_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6528, 61),
    )
)

/**
 * Bytes 6590 to 6636, 47 long.
 */
private fun init_vocal_agility_label(): StringResource = StringResource(
  "string:vocal_agility_label", "vocal_agility_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6590, 47),
    )
)

/**
 * Bytes 6638 to 6672, 35 long.
 */
private fun init_vocal_range(): StringResource = StringResource(
  "string:vocal_range", "vocal_range",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6638, 35),
    )
)

/**
 * Bytes 6674 to 6714, 41 long.
 */
private fun init_vocal_range_label(): StringResource = StringResource(
  "string:vocal_range_label", "vocal_range_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6674, 41),
    )
)

/**
 * Bytes 6716 to 6756, 41 long.
 */
private fun init_vocal_range_title(): StringResource = StringResource(
  "string:vocal_range_title", "vocal_range_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6716, 41),
    )
)

/**
 * Bytes 6758 to 6784, 27 long.
 */
private fun init_warm_up(): StringResource = StringResource(
  "string:warm_up", "warm_up",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6758, 27),
    )
)

/**
 * Bytes 6786 to 6817, 32 long. warmup_title and warm_up are different keys despite the similar
 * names.
 */
private fun init_warmup_title(): StringResource = StringResource(
  "string:warmup_title", "warmup_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6786, 32),
    )
)

/**
 * Bytes 6819 to 6850, 32 long.
 */
private fun init_wellDone(): StringResource = StringResource(
  "string:wellDone", "wellDone",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6819, 32),
    )
)

/**
 * Bytes 6852 to 6884, 33 long.
 */
private fun init_whats_new(): StringResource = StringResource(
  "string:whats_new", "whats_new",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6852, 33),
    )
)

/**
 * Bytes 6886 to 6917, 32 long.
 */
private fun init_whats_new_button(): StringResource = StringResource(
  "string:whats_new_button", "whats_new_button",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6886, 32),
    )
)

/**
 * Bytes 6919 to 7007, 89 long.
 */
private fun init_whats_new_description(): StringResource = StringResource(
  "string:whats_new_description", "whats_new_description",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6919, 89),
    )
)

/**
 * Bytes 7009 to 7033, 25 long.
 */
private fun init_whats_new_tag(): StringResource = StringResource(
  "string:whats_new_tag", "whats_new_tag",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7009, 25),
    )
)

/**
 * Bytes 7035 to 7085, 51 long.
 */
private fun init_whats_new_title(): StringResource = StringResource(
  "string:whats_new_title", "whats_new_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7035, 51),
    )
)

/**
 * Bytes 7087 to 7211, 125 long, since 7087 = 7035 + 51 + 1. This is the final slice, and no
 * descriptor here reads past byte 7211.
 */
private fun init_you_are_in_the_top_volume_of_professional_singers(): StringResource = StringResource(
  "string:you_are_in_the_top_volume_of_professional_singers", "you_are_in_the_top_volume_of_professional_singers",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7087, 125),
    )
)
