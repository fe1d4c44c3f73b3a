/*
 * Exposes the common drawable resources as read-only extension properties on Res.drawable, each
 * forwarding to the member of the same name on CommonMainDrawable0. No getter reads its receiver,
 * so Res.drawable only gives call sites a namespace, and the DrawableResource returned comes
 * entirely from CommonMainDrawable0. Four more descriptors are reached through plain top-level
 * functions rather than through the receiver. JvmName places all these top-level declarations in a
 * JVM class named Drawable0_commonMainKt, which is the name Java callers must use.
 */
@file:JvmName("Drawable0_commonMainKt")

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * None of these properties has a backing field, so each read of Res.drawable.action_black runs the
 * getter and asks CommonMainDrawable0 again. A property added here compiles only if
 * CommonMainDrawable0 has a member of exactly that name returning a DrawableResource.
 */
public val Res.drawable.action_black: DrawableResource
  get() = CommonMainDrawable0.action_black

public val Res.drawable.amex: DrawableResource
  get() = CommonMainDrawable0.amex

public val Res.drawable.arrow_circle: DrawableResource
  get() = CommonMainDrawable0.arrow_circle

public val Res.drawable.arrow_grey: DrawableResource
  get() = CommonMainDrawable0.arrow_grey

public val Res.drawable.bg_premium_bottom_sheet: DrawableResource
  get() = CommonMainDrawable0.bg_premium_bottom_sheet

public val Res.drawable.bhim: DrawableResource
  get() = CommonMainDrawable0.bhim

public val Res.drawable.bookmarks: DrawableResource
  get() = CommonMainDrawable0.bookmarks

public val Res.drawable.box_overlay: DrawableResource
  get() = CommonMainDrawable0.box_overlay

/**
 * Shares its name with a string key in CommonMainString0. This one is a DrawableResource on
 * Res.drawable, so the two never stand in for each other, and a screen needing both text and image
 * reads both.
 */
public val Res.drawable.breath_monitor: DrawableResource
  get() = CommonMainDrawable0.breath_monitor

/**
 * A separate lookup from breath_monitor above. The _icon suffix names a different
 * CommonMainDrawable0 member, not a variant of the same one.
 */
public val Res.drawable.breath_monitor_icon: DrawableResource
  get() = CommonMainDrawable0.breath_monitor_icon

public val Res.drawable.cancel_icon: DrawableResource
  get() = CommonMainDrawable0.cancel_icon

public val Res.drawable.card: DrawableResource
  get() = CommonMainDrawable0.card

public val Res.drawable.clap_icon_round: DrawableResource
  get() = CommonMainDrawable0.clap_icon_round

public val Res.drawable.clapyarn: DrawableResource
  get() = CommonMainDrawable0.clapyarn

/**
 * close, cancel_icon, ic_close and ic_cross_profile_bottom_sheet are four distinct getters.
 * Swapping one for another at a call site changes which member supplies the image.
 */
public val Res.drawable.close: DrawableResource
  get() = CommonMainDrawable0.close

public val Res.drawable.coupon_applied: DrawableResource
  get() = CommonMainDrawable0.coupon_applied

public val Res.drawable.dayPlannerClose: DrawableResource
  get() = CommonMainDrawable0.dayPlannerClose

public val Res.drawable.dinersclub: DrawableResource
  get() = CommonMainDrawable0.dinersclub

public val Res.drawable.discover: DrawableResource
  get() = CommonMainDrawable0.discover

public val Res.drawable.empty_session: DrawableResource
  get() = CommonMainDrawable0.empty_session

/**
 * The eng_, esp_, ger_, hin_, indo_, japan_, kor_ and por_ flag properties are plain forwards too.
 * None is picked by locale in this file, so the choice of flag rests with whichever property the
 * caller names.
 */
public val Res.drawable.eng_file_flag: DrawableResource
  get() = CommonMainDrawable0.eng_file_flag

public val Res.drawable.ensemble_group: DrawableResource
  get() = CommonMainDrawable0.ensemble_group

public val Res.drawable.envelope: DrawableResource
  get() = CommonMainDrawable0.envelope

public val Res.drawable.esp_file_flag: DrawableResource
  get() = CommonMainDrawable0.esp_file_flag

/**
 * The garrotec_ properties share a prefix only by name. Each is its own getter, and nothing here
 * groups or selects among them.
 */
public val Res.drawable.garrotec_done: DrawableResource
  get() = CommonMainDrawable0.garrotec_done

public val Res.drawable.garrotec_logo: DrawableResource
  get() = CommonMainDrawable0.garrotec_logo

public val Res.drawable.garrotec_premium_badge: DrawableResource
  get() = CommonMainDrawable0.garrotec_premium_badge

public val Res.drawable.garrotec_premium_logo: DrawableResource
  get() = CommonMainDrawable0.garrotec_premium_logo

public val Res.drawable.garrotec_premium_text: DrawableResource
  get() = CommonMainDrawable0.garrotec_premium_text

public val Res.drawable.garrotec_premium_white: DrawableResource
  get() = CommonMainDrawable0.garrotec_premium_white

public val Res.drawable.ger_file_flag: DrawableResource
  get() = CommonMainDrawable0.ger_file_flag

/**
 * google_logo and logo_google, further down, are two different members despite using the same
 * words.
 */
public val Res.drawable.google_logo: DrawableResource
  get() = CommonMainDrawable0.google_logo

/**
 * Shares its name with the google_play string but not its type. Res.drawable.google_play and the
 * string descriptor can be used side by side without ambiguity.
 */
public val Res.drawable.google_play: DrawableResource
  get() = CommonMainDrawable0.google_play

public val Res.drawable.gpay: DrawableResource
  get() = CommonMainDrawable0.gpay

public val Res.drawable.headphone: DrawableResource
  get() = CommonMainDrawable0.headphone

public val Res.drawable.hin_file_flag: DrawableResource
  get() = CommonMainDrawable0.hin_file_flag

public val Res.drawable.history_ic: DrawableResource
  get() = CommonMainDrawable0.history_ic

public val Res.drawable.ic_breath_capacity: DrawableResource
  get() = CommonMainDrawable0.ic_breath_capacity

public val Res.drawable.ic_breath_control: DrawableResource
  get() = CommonMainDrawable0.ic_breath_control

public val Res.drawable.ic_close: DrawableResource
  get() = CommonMainDrawable0.ic_close

public val Res.drawable.ic_coupon_applied: DrawableResource
  get() = CommonMainDrawable0.ic_coupon_applied

public val Res.drawable.ic_course_completed: DrawableResource
  get() = CommonMainDrawable0.ic_course_completed

public val Res.drawable.ic_cross_profile_bottom_sheet: DrawableResource
  get() = CommonMainDrawable0.ic_cross_profile_bottom_sheet

public val Res.drawable.ic_crown_filled: DrawableResource
  get() = CommonMainDrawable0.ic_crown_filled

public val Res.drawable.ic_green_tick: DrawableResource
  get() = CommonMainDrawable0.ic_green_tick

public val Res.drawable.ic_help_headphone: DrawableResource
  get() = CommonMainDrawable0.ic_help_headphone

public val Res.drawable.ic_info_outline: DrawableResource
  get() = CommonMainDrawable0.ic_info_outline

public val Res.drawable.ic_joy_day: DrawableResource
  get() = CommonMainDrawable0.ic_joy_day

public val Res.drawable.ic_link: DrawableResource
  get() = CommonMainDrawable0.ic_link

public val Res.drawable.ic_me_tab: DrawableResource
  get() = CommonMainDrawable0.ic_me_tab

public val Res.drawable.ic_natural_speaking_pitch: DrawableResource
  get() = CommonMainDrawable0.ic_natural_speaking_pitch

public val Res.drawable.ic_pitch_accuracy: DrawableResource
  get() = CommonMainDrawable0.ic_pitch_accuracy

public val Res.drawable.ic_placeholder: DrawableResource
  get() = CommonMainDrawable0.ic_placeholder

public val Res.drawable.ic_purchased: DrawableResource
  get() = CommonMainDrawable0.ic_purchased

public val Res.drawable.ic_redeem: DrawableResource
  get() = CommonMainDrawable0.ic_redeem

public val Res.drawable.ic_step_action: DrawableResource
  get() = CommonMainDrawable0.ic_step_action

public val Res.drawable.ic_step_completed: DrawableResource
  get() = CommonMainDrawable0.ic_step_completed

public val Res.drawable.ic_step_next: DrawableResource
  get() = CommonMainDrawable0.ic_step_next

public val Res.drawable.ic_step_number_ripple: DrawableResource
  get() = CommonMainDrawable0.ic_step_number_ripple

/**
 * Each ic_tab_ name comes as a plain and a _selected property. Nothing here links the two, so any
 * pairing by selection state is done by the caller.
 */
public val Res.drawable.ic_tab_learn: DrawableResource
  get() = CommonMainDrawable0.ic_tab_learn

public val Res.drawable.ic_tab_learn_selected: DrawableResource
  get() = CommonMainDrawable0.ic_tab_learn_selected

public val Res.drawable.ic_tab_me: DrawableResource
  get() = CommonMainDrawable0.ic_tab_me

public val Res.drawable.ic_tab_me_selected: DrawableResource
  get() = CommonMainDrawable0.ic_tab_me_selected

public val Res.drawable.ic_tab_practice: DrawableResource
  get() = CommonMainDrawable0.ic_tab_practice

public val Res.drawable.ic_tab_practice_selected: DrawableResource
  get() = CommonMainDrawable0.ic_tab_practice_selected

public val Res.drawable.ic_tab_song: DrawableResource
  get() = CommonMainDrawable0.ic_tab_song

public val Res.drawable.ic_tab_song_selected: DrawableResource
  get() = CommonMainDrawable0.ic_tab_song_selected

public val Res.drawable.ic_thank_you: DrawableResource
  get() = CommonMainDrawable0.ic_thank_you

public val Res.drawable.ic_tick_filled: DrawableResource
  get() = CommonMainDrawable0.ic_tick_filled

public val Res.drawable.ic_tick_outlined: DrawableResource
  get() = CommonMainDrawable0.ic_tick_outlined

public val Res.drawable.ic_tile_video_course_completed: DrawableResource
  get() = CommonMainDrawable0.ic_tile_video_course_completed

public val Res.drawable.ic_tile_video_course_not_completed: DrawableResource
  get() = CommonMainDrawable0.ic_tile_video_course_not_completed

public val Res.drawable.ic_total_time: DrawableResource
  get() = CommonMainDrawable0.ic_total_time

public val Res.drawable.ic_unlimited_practice_time: DrawableResource
  get() = CommonMainDrawable0.ic_unlimited_practice_time

public val Res.drawable.ic_upload_own_songs: DrawableResource
  get() = CommonMainDrawable0.ic_upload_own_songs

public val Res.drawable.ic_vocal_agility: DrawableResource
  get() = CommonMainDrawable0.ic_vocal_agility

public val Res.drawable.ic_vocal_range: DrawableResource
  get() = CommonMainDrawable0.ic_vocal_range

/**
 * image_1 to image_4 are four independent getters. The digit is part of each name rather than an
 * index, so code cannot loop over them and must name each one.
 */
public val Res.drawable.image_1: DrawableResource
  get() = CommonMainDrawable0.image_1

public val Res.drawable.image_2: DrawableResource
  get() = CommonMainDrawable0.image_2

public val Res.drawable.image_3: DrawableResource
  get() = CommonMainDrawable0.image_3

public val Res.drawable.image_4: DrawableResource
  get() = CommonMainDrawable0.image_4

public val Res.drawable.img_your_joy_day: DrawableResource
  get() = CommonMainDrawable0.img_your_joy_day

public val Res.drawable.indo_file_flag: DrawableResource
  get() = CommonMainDrawable0.indo_file_flag

public val Res.drawable.info_circle: DrawableResource
  get() = CommonMainDrawable0.info_circle

public val Res.drawable.invite_intro_baby: DrawableResource
  get() = CommonMainDrawable0.invite_intro_baby

public val Res.drawable.japan_file_flag: DrawableResource
  get() = CommonMainDrawable0.japan_file_flag

public val Res.drawable.joy_day_active: DrawableResource
  get() = CommonMainDrawable0.joy_day_active

/**
 * Mixed-case names such as jytCrdFilledSmall must match the CommonMainDrawable0 member letter for
 * letter, or the getter does not compile.
 */
public val Res.drawable.jytCrdFilledSmall: DrawableResource
  get() = CommonMainDrawable0.jytCrdFilledSmall

public val Res.drawable.jytCrdUnFilledSmall: DrawableResource
  get() = CommonMainDrawable0.jytCrdUnFilledSmall

public val Res.drawable.jytFilled: DrawableResource
  get() = CommonMainDrawable0.jytFilled

public val Res.drawable.jytUnFilled: DrawableResource
  get() = CommonMainDrawable0.jytUnFilled

public val Res.drawable.kor_file_flag: DrawableResource
  get() = CommonMainDrawable0.kor_file_flag

public val Res.drawable.logo_google: DrawableResource
  get() = CommonMainDrawable0.logo_google

public val Res.drawable.mc: DrawableResource
  get() = CommonMainDrawable0.mc

public val Res.drawable.musical_scroll: DrawableResource
  get() = CommonMainDrawable0.musical_scroll

public val Res.drawable.no_data_image: DrawableResource
  get() = CommonMainDrawable0.no_data_image

public val Res.drawable.onboarding_background: DrawableResource
  get() = CommonMainDrawable0.onboarding_background

public val Res.drawable.paytm: DrawableResource
  get() = CommonMainDrawable0.paytm

public val Res.drawable.phone_number_prompt_image: DrawableResource
  get() = CommonMainDrawable0.phone_number_prompt_image

public val Res.drawable.phone_number_prompt_submit_icon: DrawableResource
  get() = CommonMainDrawable0.phone_number_prompt_submit_icon

public val Res.drawable.phonepay: DrawableResource
  get() = CommonMainDrawable0.phonepay

public val Res.drawable.play_overlay: DrawableResource
  get() = CommonMainDrawable0.play_overlay

public val Res.drawable.por_file_flag: DrawableResource
  get() = CommonMainDrawable0.por_file_flag

public val Res.drawable.premium_background: DrawableResource
  get() = CommonMainDrawable0.premium_background

public val Res.drawable.premium_crown_obnora: DrawableResource
  get() = CommonMainDrawable0.premium_crown_obnora

public val Res.drawable.premium_header_icon: DrawableResource
  get() = CommonMainDrawable0.premium_header_icon

public val Res.drawable.premium_side_icon: DrawableResource
  get() = CommonMainDrawable0.premium_side_icon

public val Res.drawable.razorpay_card: DrawableResource
  get() = CommonMainDrawable0.razorpay_card

public val Res.drawable.save_check_circle: DrawableResource
  get() = CommonMainDrawable0.save_check_circle

public val Res.drawable.search_normal: DrawableResource
  get() = CommonMainDrawable0.search_normal

public val Res.drawable.selection_background: DrawableResource
  get() = CommonMainDrawable0.selection_background

/**
 * smart_nornelin and smart_nornelin_off exist both here and as string keys. The _off_icon and
 * _on_icon drawables have no string of the same name; the string side has _off_title and _on_title
 * instead.
 */
public val Res.drawable.smart_nornelin: DrawableResource
  get() = CommonMainDrawable0.smart_nornelin

public val Res.drawable.smart_nornelin_off: DrawableResource
  get() = CommonMainDrawable0.smart_nornelin_off

public val Res.drawable.smart_nornelin_off_icon: DrawableResource
  get() = CommonMainDrawable0.smart_nornelin_off_icon

public val Res.drawable.smart_nornelin_on_icon: DrawableResource
  get() = CommonMainDrawable0.smart_nornelin_on_icon

/**
 * Same name as a string key, but on a different receiver and of a different type, so the two do
 * not clash.
 */
public val Res.drawable.something_went_wrong: DrawableResource
  get() = CommonMainDrawable0.something_went_wrong

public val Res.drawable.song_image: DrawableResource
  get() = CommonMainDrawable0.song_image

public val Res.drawable.starbeat: DrawableResource
  get() = CommonMainDrawable0.starbeat

public val Res.drawable.sungstar: DrawableResource
  get() = CommonMainDrawable0.sungstar

public val Res.drawable.sungstar_inactive: DrawableResource
  get() = CommonMainDrawable0.sungstar_inactive

public val Res.drawable.tools: DrawableResource
  get() = CommonMainDrawable0.tools

public val Res.drawable.unlimited_practice_icon: DrawableResource
  get() = CommonMainDrawable0.unlimited_practice_icon

public val Res.drawable.upload_songs_icon: DrawableResource
  get() = CommonMainDrawable0.upload_songs_icon

/**
 * Also a string key name. vocal_range_icon below is a separate drawable, and the string side uses
 * _label and _title rather than _icon.
 */
public val Res.drawable.vocal_range: DrawableResource
  get() = CommonMainDrawable0.vocal_range

public val Res.drawable.vocal_range_icon: DrawableResource
  get() = CommonMainDrawable0.vocal_range_icon

public val Res.drawable.voice_tools_intro: DrawableResource
  get() = CommonMainDrawable0.voice_tools_intro

/**
 * warmup and warmup_icon are separate drawables. The string side spells its key warm_up, so the
 * two name sets do not line up letter for letter.
 */
public val Res.drawable.warmup: DrawableResource
  get() = CommonMainDrawable0.warmup

public val Res.drawable.warmup_icon: DrawableResource
  get() = CommonMainDrawable0.warmup_icon

public val Res.drawable.whats_new_bg_img: DrawableResource
  get() = CommonMainDrawable0.whats_new_bg_img

/**
 * whatsapp and whatsapp_icon below forward to two different members.
 */
public val Res.drawable.whatsapp: DrawableResource
  get() = CommonMainDrawable0.whatsapp

public val Res.drawable.whatsapp_icon: DrawableResource
  get() = CommonMainDrawable0.whatsapp_icon

/**
 * These are functions, not properties, so the member is read again on every call. No result is
 * kept in this file, and any reuse across calls depends only on the lazy member.
 */
public fun backButtonDrawable(): DrawableResource =
  CommonMainDrawable0.backButtonDrawable

/**
 * Like backButtonDrawable, this has no Res.drawable property in this file, so callers reach it
 * only through this top-level function.
 */
public fun forwardButtonImage(): DrawableResource =
  CommonMainDrawable0.forwardButtonImage

/**
 * The trailing digit is part of the function name, not a parameter, so each onboarding image needs
 * its own function.
 */
public fun onboardingInfoImage1(): DrawableResource =
  CommonMainDrawable0.onboardingInfoImage1

/**
 * Forwards to onboardingInfoImage2 in the same way, independent of onboardingInfoImage1.
 */
public fun onboardingInfoImage2(): DrawableResource =
  CommonMainDrawable0.onboardingInfoImage2
