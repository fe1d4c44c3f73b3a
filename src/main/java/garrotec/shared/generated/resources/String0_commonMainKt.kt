/*
 * Gives each string entry of CommonMainString0 a name on Res.string, so a caller writes
 * Res.string.cancel and gets a StringResource back. Nearly all entries are extension properties
 * whose getter returns the CommonMainString0 field of the same name. Four onboarding entries are
 * instead top-level functions with no receiver, and three more functions at the end give the
 * cancel, settings and settings_hint entries a second call form. Reads go one way, from a name
 * here to the matching CommonMainString0 field. Nothing depends on the order in which these
 * declarations are read.
 */
@file:JvmName("String0_commonMainKt")

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.StringResource

/**
 * Each getter has no backing field. Every read calls it again and returns the CommonMainString0
 * entry with the same name, so this file stores nothing. The file-level JvmName fixes the JVM
 * class that holds these getters, so Java callers keep using String0_commonMainKt even if the file
 * is renamed.
 */
public val Res.string.active_plan_button: StringResource
    get() = CommonMainString0.active_plan_button

/**
 * Every getter follows the same pattern, reading the CommonMainString0 field whose name matches
 * the property. Adding a string therefore means declaring that field and a getter of the same
 * name, and a getter that names a missing field fails to compile.
 */
public val Res.string.active_plan_cancelled_notice: StringResource
    get() = CommonMainString0.active_plan_cancelled_notice

public val Res.string.active_plan_end_date_prefix: StringResource
    get() = CommonMainString0.active_plan_end_date_prefix

/**
 * The name after Res.string at each call site must match this property exactly, including case.
 * Renaming a property breaks every caller that uses the old name, even though the
 * CommonMainString0 field stays the same.
 */
public val Res.string.activity: StringResource
    get() = CommonMainString0.activity

public val Res.string.app_language_title: StringResource
    get() = CommonMainString0.app_language_title

public val Res.string.app_maintenance_message: StringResource
    get() = CommonMainString0.app_maintenance_message

public val Res.string.aria_label_joy_day_icon: StringResource
    get() = CommonMainString0.aria_label_joy_day_icon

public val Res.string.ask_name_title: StringResource
    get() = CommonMainString0.ask_name_title

public val Res.string.auth_button_label: StringResource
    get() = CommonMainString0.auth_button_label

/**
 * breath_capacity_label and breath_control_label are separate fields with no link between them, so
 * editing one leaves the other as it was.
 */
public val Res.string.breath_capacity_label: StringResource
    get() = CommonMainString0.breath_capacity_label

public val Res.string.breath_control_label: StringResource
    get() = CommonMainString0.breath_control_label

/**
 * breath_monitor and breath_monitor_title return two different fields, so a caller that wants both
 * must read each name.
 */
public val Res.string.breath_monitor: StringResource
    get() = CommonMainString0.breath_monitor

public val Res.string.breath_monitor_title: StringResource
    get() = CommonMainString0.breath_monitor_title

/**
 * Res.string.cancel and getStringResourceCancel() at the end of the file both read
 * CommonMainString0.cancel, so the two forms give the same entry.
 */
public val Res.string.cancel: StringResource
    get() = CommonMainString0.cancel

public val Res.string.cancelled_plan_button: StringResource
    get() = CommonMainString0.cancelled_plan_button

public val Res.string.change: StringResource
    get() = CommonMainString0.change

/**
 * Long names are kept whole, and the property name equals the field name character for character.
 */
public val Res.string.chat_with_us_we_re_always_here_to_help: StringResource
    get() = CommonMainString0.chat_with_us_we_re_always_here_to_help

public val Res.string.choose_payment_method: StringResource
    get() = CommonMainString0.choose_payment_method

public val Res.string.click_here: StringResource
    get() = CommonMainString0.click_here

public val Res.string.clips: StringResource
    get() = CommonMainString0.clips

public val Res.string.contact_us: StringResource
    get() = CommonMainString0.contact_us

public val Res.string.coupon_code_hint: StringResource
    get() = CommonMainString0.coupon_code_hint

public val Res.string.coupon_error_message: StringResource
    get() = CommonMainString0.coupon_error_message

/**
 * days and minutes take no argument, so they return only the entry and never a count.
 */
public val Res.string.days: StringResource
    get() = CommonMainString0.days

public val Res.string.done_label: StringResource
    get() = CommonMainString0.done_label

public val Res.string.empty_session_text: StringResource
    get() = CommonMainString0.empty_session_text

public val Res.string.featured: StringResource
    get() = CommonMainString0.featured

public val Res.string.featured_heading: StringResource
    get() = CommonMainString0.featured_heading

public val Res.string.genre_label: StringResource
    get() = CommonMainString0.genre_label

public val Res.string.getting_started_first_step: StringResource
    get() = CommonMainString0.getting_started_first_step

public val Res.string.getting_started_second_step: StringResource
    get() = CommonMainString0.getting_started_second_step

public val Res.string.getting_started_third_step: StringResource
    get() = CommonMainString0.getting_started_third_step

public val Res.string.getting_started_title: StringResource
    get() = CommonMainString0.getting_started_title

public val Res.string.go_premium_button_text: StringResource
    get() = CommonMainString0.go_premium_button_text

/**
 * google and google_play are distinct fields despite the shared prefix.
 */
public val Res.string.google: StringResource
    get() = CommonMainString0.google

public val Res.string.google_play: StringResource
    get() = CommonMainString0.google_play

public val Res.string.help_and_support: StringResource
    get() = CommonMainString0.help_and_support

public val Res.string.help_and_support_message: StringResource
    get() = CommonMainString0.help_and_support_message

public val Res.string.indicator_your_vocal_metrics: StringResource
    get() = CommonMainString0.indicator_your_vocal_metrics

public val Res.string.joy_day_header: StringResource
    get() = CommonMainString0.joy_day_header

public val Res.string.joy_day_message: StringResource
    get() = CommonMainString0.joy_day_message

public val Res.string.joy_day_subtitle: StringResource
    get() = CommonMainString0.joy_day_subtitle

public val Res.string.joy_day_today_caption: StringResource
    get() = CommonMainString0.joy_day_today_caption

/**
 * Entries mix naming styles, as keepItUp here and pastTense and wellDone further down show. For
 * these, only the camelCase spelling compiles at the call site.
 */
public val Res.string.keepItUp: StringResource
    get() = CommonMainString0.keepItUp

public val Res.string.label_premium_ad_1: StringResource
    get() = CommonMainString0.label_premium_ad_1

public val Res.string.label_time_left: StringResource
    get() = CommonMainString0.label_time_left

public val Res.string.label_time_over: StringResource
    get() = CommonMainString0.label_time_over

public val Res.string.minutes: StringResource
    get() = CommonMainString0.minutes

public val Res.string.msg_error_occured: StringResource
    get() = CommonMainString0.msg_error_occured

public val Res.string.my_courses: StringResource
    get() = CommonMainString0.my_courses

public val Res.string.my_purchases: StringResource
    get() = CommonMainString0.my_purchases

public val Res.string.name_placeholder: StringResource
    get() = CommonMainString0.name_placeholder

public val Res.string.new_section_voice_tools_has_been_added_to_the_practice_tab: StringResource
    get() = CommonMainString0.new_section_voice_tools_has_been_added_to_the_practice_tab

public val Res.string.nigth_cry: StringResource
    get() = CommonMainString0.nigth_cry

public val Res.string.no_claps: StringResource
    get() = CommonMainString0.no_claps

public val Res.string.no_subscription_title: StringResource
    get() = CommonMainString0.no_subscription_title

/**
 * The noti entries cover day, month and week, while the obnora_caption entries below add a
 * lifetime variant. Each period has its own field, so a caller picks the getter per period.
 */
public val Res.string.noti_day: StringResource
    get() = CommonMainString0.noti_day

public val Res.string.noti_month: StringResource
    get() = CommonMainString0.noti_month

public val Res.string.noti_week: StringResource
    get() = CommonMainString0.noti_week

public val Res.string.obnora_caption_day: StringResource
    get() = CommonMainString0.obnora_caption_day

public val Res.string.obnora_caption_lifetime: StringResource
    get() = CommonMainString0.obnora_caption_lifetime

public val Res.string.obnora_caption_month: StringResource
    get() = CommonMainString0.obnora_caption_month

public val Res.string.obnora_caption_week: StringResource
    get() = CommonMainString0.obnora_caption_week

/**
 * Unlike the entries around them, the onboarding entries are top-level functions with no
 * Res.string receiver. They are called as onboardingInfoTitle1() and cannot be reached as
 * Res.string.onboardingInfoTitle1, and each call returns the field as read at that moment.
 */
public fun onboardingInfoSubtitle1(): StringResource =
  CommonMainString0.onboardingInfoSubtitle1

public fun onboardingInfoSubtitle2(): StringResource =
  CommonMainString0.onboardingInfoSubtitle2

public fun onboardingInfoTitle1(): StringResource =
  CommonMainString0.onboardingInfoTitle1

public fun onboardingInfoTitle2(): StringResource =
  CommonMainString0.onboardingInfoTitle2

/**
 * From here the list goes back to Res.string extension properties, with the same getter pattern as
 * before the onboarding functions.
 */
public val Res.string.other_plans_button: StringResource
    get() = CommonMainString0.other_plans_button

public val Res.string.other_plans_title: StringResource
    get() = CommonMainString0.other_plans_title

public val Res.string.overall_score_label: StringResource
    get() = CommonMainString0.overall_score_label

public val Res.string.pastTense: StringResource
    get() = CommonMainString0.pastTense

/**
 * The five phone_number_prompt entries each map to their own field, one for each suffix:
 * description, dismiss, placeholder, submit and title.
 */
public val Res.string.phone_number_prompt_description: StringResource
    get() = CommonMainString0.phone_number_prompt_description

public val Res.string.phone_number_prompt_dismiss: StringResource
    get() = CommonMainString0.phone_number_prompt_dismiss

public val Res.string.phone_number_prompt_placeholder: StringResource
    get() = CommonMainString0.phone_number_prompt_placeholder

public val Res.string.phone_number_prompt_submit: StringResource
    get() = CommonMainString0.phone_number_prompt_submit

public val Res.string.phone_number_prompt_title: StringResource
    get() = CommonMainString0.phone_number_prompt_title

public val Res.string.pitch_accuracy_label: StringResource
    get() = CommonMainString0.pitch_accuracy_label

public val Res.string.plus: StringResource
    get() = CommonMainString0.plus

public val Res.string.practice_header: StringResource
    get() = CommonMainString0.practice_header

public val Res.string.privacy_policy: StringResource
    get() = CommonMainString0.privacy_policy

public val Res.string.profile: StringResource
    get() = CommonMainString0.profile

public val Res.string.razor_pay: StringResource
    get() = CommonMainString0.razor_pay

public val Res.string.reached: StringResource
    get() = CommonMainString0.reached

public val Res.string.recent: StringResource
    get() = CommonMainString0.recent

public val Res.string.recurring_payment_info: StringResource
    get() = CommonMainString0.recurring_payment_info

public val Res.string.redeem: StringResource
    get() = CommonMainString0.redeem

public val Res.string.redeem_coupon_title: StringResource
    get() = CommonMainString0.redeem_coupon_title

public val Res.string.renew: StringResource
    get() = CommonMainString0.renew

/**
 * renew_subscription_message_start and renew_subscription_message_end are two separate entries,
 * and nothing in this file joins them into one string.
 */
public val Res.string.renew_subscription_message_end: StringResource
    get() = CommonMainString0.renew_subscription_message_end

public val Res.string.renew_subscription_message_start: StringResource
    get() = CommonMainString0.renew_subscription_message_start

public val Res.string.renew_subscription_title: StringResource
    get() = CommonMainString0.renew_subscription_title

public val Res.string.retry_button: StringResource
    get() = CommonMainString0.retry_button

public val Res.string.saved: StringResource
    get() = CommonMainString0.saved

public val Res.string.see_all: StringResource
    get() = CommonMainString0.see_all

public val Res.string.settings: StringResource
    get() = CommonMainString0.settings

public val Res.string.settings_hint: StringResource
    get() = CommonMainString0.settings_hint

public val Res.string.signup_login_header: StringResource
    get() = CommonMainString0.signup_login_header

public val Res.string.signup_login_subtitle: StringResource
    get() = CommonMainString0.signup_login_subtitle

public val Res.string.skip_button_label: StringResource
    get() = CommonMainString0.skip_button_label

public val Res.string.smart_nornelin: StringResource
    get() = CommonMainString0.smart_nornelin

public val Res.string.smart_nornelin_off: StringResource
    get() = CommonMainString0.smart_nornelin_off

public val Res.string.smart_nornelin_off_title: StringResource
    get() = CommonMainString0.smart_nornelin_off_title

public val Res.string.smart_nornelin_on_title: StringResource
    get() = CommonMainString0.smart_nornelin_on_title

public val Res.string.something_went_wrong: StringResource
    get() = CommonMainString0.something_went_wrong

/**
 * song_duration_prefix and song_duration_suffix are also separate. The getters return the two
 * entries and leave any text between them to the caller.
 */
public val Res.string.song_duration_prefix: StringResource
    get() = CommonMainString0.song_duration_prefix

public val Res.string.song_duration_suffix: StringResource
    get() = CommonMainString0.song_duration_suffix

public val Res.string.start_practicing: StringResource
    get() = CommonMainString0.start_practicing

public val Res.string.start_practicing_today_to_see_your_stats: StringResource
    get() = CommonMainString0.start_practicing_today_to_see_your_stats

public val Res.string.step_one_instruction: StringResource
    get() = CommonMainString0.step_one_instruction

public val Res.string.step_three_instruction: StringResource
    get() = CommonMainString0.step_three_instruction

public val Res.string.step_two_instruction: StringResource
    get() = CommonMainString0.step_two_instruction

public val Res.string.subscribe_button: StringResource
    get() = CommonMainString0.subscribe_button

public val Res.string.subscription_section_title: StringResource
    get() = CommonMainString0.subscription_section_title

public val Res.string.support: StringResource
    get() = CommonMainString0.support

public val Res.string.support_contact_label: StringResource
    get() = CommonMainString0.support_contact_label

public val Res.string.tab_learn: StringResource
    get() = CommonMainString0.tab_learn

public val Res.string.tab_me: StringResource
    get() = CommonMainString0.tab_me

public val Res.string.tab_practice: StringResource
    get() = CommonMainString0.tab_practice

public val Res.string.tab_song: StringResource
    get() = CommonMainString0.tab_song

/**
 * terms_and_conditions and terms_condition read different fields, so they can hold different text
 * even though the names are close, and changing one does not affect the other.
 */
public val Res.string.terms_and_conditions: StringResource
    get() = CommonMainString0.terms_and_conditions

public val Res.string.terms_condition: StringResource
    get() = CommonMainString0.terms_condition

public val Res.string.terms_prefix: StringResource
    get() = CommonMainString0.terms_prefix

public val Res.string.the_vocal_edge: StringResource
    get() = CommonMainString0.the_vocal_edge

public val Res.string.use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice: StringResource
    get() = CommonMainString0.use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice

public val Res.string.user_uploaded_songs_title: StringResource
    get() = CommonMainString0.user_uploaded_songs_title

public val Res.string.vocal_agility_label: StringResource
    get() = CommonMainString0.vocal_agility_label

/**
 * vocal_range, vocal_range_label and vocal_range_title are three distinct fields, each read by its
 * own getter.
 */
public val Res.string.vocal_range: StringResource
    get() = CommonMainString0.vocal_range

public val Res.string.vocal_range_label: StringResource
    get() = CommonMainString0.vocal_range_label

public val Res.string.vocal_range_title: StringResource
    get() = CommonMainString0.vocal_range_title

/**
 * warm_up and warmup_title differ in their underscore as well as in their field, and each must be
 * spelled exactly at the call site.
 */
public val Res.string.warm_up: StringResource
    get() = CommonMainString0.warm_up

public val Res.string.warmup_title: StringResource
    get() = CommonMainString0.warmup_title

public val Res.string.wellDone: StringResource
    get() = CommonMainString0.wellDone

/**
 * The five whats_new entries (the plain one, button, description, tag and title) are independent
 * fields read one by one.
 */
public val Res.string.whats_new: StringResource
    get() = CommonMainString0.whats_new

public val Res.string.whats_new_button: StringResource
    get() = CommonMainString0.whats_new_button

public val Res.string.whats_new_description: StringResource
    get() = CommonMainString0.whats_new_description

public val Res.string.whats_new_tag: StringResource
    get() = CommonMainString0.whats_new_tag

public val Res.string.whats_new_title: StringResource
    get() = CommonMainString0.whats_new_title

/**
 * The extension properties and onboarding functions run in case-insensitive alphabetical order of
 * name. This is the last of them, so the three functions below sit outside that order.
 */
public val Res.string.you_are_in_the_top_volume_of_professional_singers: StringResource
    get() = CommonMainString0.you_are_in_the_top_volume_of_professional_singers

/**
 * Function forms of Res.string.cancel, settings and settings_hint, which the settings dialog calls.
 */
public fun getStringResourceCancel(): StringResource =
  CommonMainString0.cancel

/**
 * Returns CommonMainString0.settings, the same entry as Res.string.settings, so editing that field
 * changes both forms.
 */
public fun getStringResourceSettings(): StringResource =
  CommonMainString0.settings

/**
 * Likewise for settings_hint: the function returns the same entry as the property and differs only
 * in how it is called.
 */
public fun getStringResourceSettingsHint(): StringResource =
  CommonMainString0.settings_hint
