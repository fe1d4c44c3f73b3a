/*
 * Builds DrawableResource descriptors on demand for the PNG images under the shared compose
 * resources. Each public property in CommonMainDrawable0 delegates to lazy, and its initializer
 * calls a private top-level init function. That function pairs an id of the form drawable:name
 * with one ResourceItem whose path is MD plus drawable/name.png. No file is opened here: the code
 * only assembles strings into descriptor objects, and only entries that are actually read get
 * built. Renaming an entry means changing the property, its init function, the id and the path
 * together, and the PNG on disk must carry the same name.
 */
@file:OptIn(InternalResourceApi::class)

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * MD is file-private, so the equally named MD in the font file of the same package does not clash.
 * Every path below starts with it; for example, MD + "drawable/amex.png" gives
 * "composeResources/garrotec.shared.generated.resources/drawable/amex.png".
 */
private const val MD: String = "composeResources/garrotec.shared.generated.resources/"

/**
 * Because the object is internal, it and its public properties are reachable only inside this
 * module. It holds no mutable state, just one lazy delegate per image, listed in byte-wise name
 * order, so uppercase sorts before underscore and underscore before lowercase.
 */
internal object CommonMainDrawable0 {
  /**
   * lazy runs in its default synchronized mode, so when several threads read this first, the init
   * function runs once and all of them get the same instance. Later reads return the cached value.
   */
  public val action_black: DrawableResource by lazy { init_action_black() }

  /**
   * Delegates are independent: reading amex builds only the amex descriptor and leaves every other
   * entry unbuilt.
   */
  public val amex: DrawableResource by lazy { init_amex() }

  public val arrow_circle: DrawableResource by lazy { init_arrow_circle() }

  public val arrow_grey: DrawableResource by lazy { init_arrow_grey() }

  /**
   * The camelCase name is copied unchanged into the id and the file name, so the PNG must be named
   * backButtonDrawable.png with the same letter case.
   */
  public val backButtonDrawable: DrawableResource by lazy { init_backButtonDrawable() }

  public val bg_premium_bottom_sheet: DrawableResource by lazy { init_bg_premium_bottom_sheet() }

  public val bhim: DrawableResource by lazy { init_bhim() }

  public val bookmarks: DrawableResource by lazy { init_bookmarks() }

  public val box_overlay: DrawableResource by lazy { init_box_overlay() }

  public val breath_monitor: DrawableResource by lazy { init_breath_monitor() }

  public val breath_monitor_icon: DrawableResource by lazy { init_breath_monitor_icon() }

  public val cancel_icon: DrawableResource by lazy { init_cancel_icon() }

  /**
   * card and razorpay_card are unrelated entries with their own ids and files; nothing links names
   * that share a word.
   */
  public val card: DrawableResource by lazy { init_card() }

  public val clap_icon_round: DrawableResource by lazy { init_clap_icon_round() }

  public val clapyarn: DrawableResource by lazy { init_clapyarn() }

  /**
   * close references drawable/close.png while ic_close references drawable/ic_close.png, so
   * swapping one for the other at a call site changes which file is used.
   */
  public val close: DrawableResource by lazy { init_close() }

  /**
   * coupon_applied and ic_coupon_applied likewise refer to two different files with two different
   * ids.
   */
  public val coupon_applied: DrawableResource by lazy { init_coupon_applied() }

  /**
   * Names keep their own casing, and camelCase and snake_case entries are mixed.
   */
  public val dayPlannerClose: DrawableResource by lazy { init_dayPlannerClose() }

  public val dinersclub: DrawableResource by lazy { init_dinersclub() }

  public val discover: DrawableResource by lazy { init_discover() }

  public val empty_session: DrawableResource by lazy { init_empty_session() }

  /**
   * The name sort scatters the *_file_flag entries for eng, esp, ger, hin, indo, japan, kor and
   * por through the list instead of grouping them, so search by suffix when changing that set.
   */
  public val eng_file_flag: DrawableResource by lazy { init_eng_file_flag() }

  public val ensemble_group: DrawableResource by lazy { init_ensemble_group() }

  public val envelope: DrawableResource by lazy { init_envelope() }

  public val esp_file_flag: DrawableResource by lazy { init_esp_file_flag() }

  /**
   * forwardButtonImage shares no naming pattern with backButtonDrawable; each is an independent
   * entry resolving its own file.
   */
  public val forwardButtonImage: DrawableResource by lazy { init_forwardButtonImage() }

  /**
   * The garrotec_ prefix keeps these six entries next to each other under the name sort.
   */
  public val garrotec_done: DrawableResource by lazy { init_garrotec_done() }

  public val garrotec_logo: DrawableResource by lazy { init_garrotec_logo() }

  public val garrotec_premium_badge: DrawableResource by lazy { init_garrotec_premium_badge() }

  public val garrotec_premium_logo: DrawableResource by lazy { init_garrotec_premium_logo() }

  public val garrotec_premium_text: DrawableResource by lazy { init_garrotec_premium_text() }

  public val garrotec_premium_white: DrawableResource by lazy { init_garrotec_premium_white() }

  public val ger_file_flag: DrawableResource by lazy { init_ger_file_flag() }

  /**
   * google_logo and logo_google further down are two separate entries with separate ids and files,
   * so removing one leaves the other in place.
   */
  public val google_logo: DrawableResource by lazy { init_google_logo() }

  public val google_play: DrawableResource by lazy { init_google_play() }

  public val gpay: DrawableResource by lazy { init_gpay() }

  public val headphone: DrawableResource by lazy { init_headphone() }

  public val hin_file_flag: DrawableResource by lazy { init_hin_file_flag() }

  public val history_ic: DrawableResource by lazy { init_history_ic() }

  /**
   * From here through ic_vocal_range, the ic_ prefix keeps a contiguous run of entries, ordered by
   * what follows the prefix.
   */
  public val ic_breath_capacity: DrawableResource by lazy { init_ic_breath_capacity() }

  public val ic_breath_control: DrawableResource by lazy { init_ic_breath_control() }

  public val ic_close: DrawableResource by lazy { init_ic_close() }

  public val ic_coupon_applied: DrawableResource by lazy { init_ic_coupon_applied() }

  public val ic_course_completed: DrawableResource by lazy { init_ic_course_completed() }

  public val ic_cross_profile_bottom_sheet: DrawableResource by lazy { init_ic_cross_profile_bottom_sheet() }

  public val ic_crown_filled: DrawableResource by lazy { init_ic_crown_filled() }

  public val ic_green_tick: DrawableResource by lazy { init_ic_green_tick() }

  public val ic_help_headphone: DrawableResource by lazy { init_ic_help_headphone() }

  public val ic_info_outline: DrawableResource by lazy { init_ic_info_outline() }

  /**
   * ic_joy_day, img_your_joy_day and joy_day_active carry three different prefixes, so the sort
   * places them far apart.
   */
  public val ic_joy_day: DrawableResource by lazy { init_ic_joy_day() }

  public val ic_link: DrawableResource by lazy { init_ic_link() }

  public val ic_me_tab: DrawableResource by lazy { init_ic_me_tab() }

  public val ic_natural_speaking_pitch: DrawableResource by lazy { init_ic_natural_speaking_pitch() }

  public val ic_pitch_accuracy: DrawableResource by lazy { init_ic_pitch_accuracy() }

  public val ic_placeholder: DrawableResource by lazy { init_ic_placeholder() }

  public val ic_purchased: DrawableResource by lazy { init_ic_purchased() }

  public val ic_redeem: DrawableResource by lazy { init_ic_redeem() }

  public val ic_step_action: DrawableResource by lazy { init_ic_step_action() }

  public val ic_step_completed: DrawableResource by lazy { init_ic_step_completed() }

  public val ic_step_next: DrawableResource by lazy { init_ic_step_next() }

  public val ic_step_number_ripple: DrawableResource by lazy { init_ic_step_number_ripple() }

  /**
   * Each tab image has a plain entry and a _selected entry; they are independent descriptors, and
   * nothing in this object chooses between them.
   */
  public val ic_tab_learn: DrawableResource by lazy { init_ic_tab_learn() }

  public val ic_tab_learn_selected: DrawableResource by lazy { init_ic_tab_learn_selected() }

  public val ic_tab_me: DrawableResource by lazy { init_ic_tab_me() }

  public val ic_tab_me_selected: DrawableResource by lazy { init_ic_tab_me_selected() }

  public val ic_tab_practice: DrawableResource by lazy { init_ic_tab_practice() }

  public val ic_tab_practice_selected: DrawableResource by lazy { init_ic_tab_practice_selected() }

  public val ic_tab_song: DrawableResource by lazy { init_ic_tab_song() }

  public val ic_tab_song_selected: DrawableResource by lazy { init_ic_tab_song_selected() }

  public val ic_thank_you: DrawableResource by lazy { init_ic_thank_you() }

  public val ic_tick_filled: DrawableResource by lazy { init_ic_tick_filled() }

  public val ic_tick_outlined: DrawableResource by lazy { init_ic_tick_outlined() }

  /**
   * Long names are carried through verbatim, so the id here is
   * drawable:ic_tile_video_course_completed and the file has the same stem.
   */
  public val ic_tile_video_course_completed: DrawableResource by lazy { init_ic_tile_video_course_completed() }

  public val ic_tile_video_course_not_completed: DrawableResource by lazy { init_ic_tile_video_course_not_completed() }

  public val ic_total_time: DrawableResource by lazy { init_ic_total_time() }

  public val ic_unlimited_practice_time: DrawableResource by lazy { init_ic_unlimited_practice_time() }

  public val ic_upload_own_songs: DrawableResource by lazy { init_ic_upload_own_songs() }

  public val ic_vocal_agility: DrawableResource by lazy { init_ic_vocal_agility() }

  public val ic_vocal_range: DrawableResource by lazy { init_ic_vocal_range() }

  /**
   * image_1 to image_4 sort correctly only while the suffix is one digit; an image_10 would land
   * between image_1 and image_2 under the name sort.
   */
  public val image_1: DrawableResource by lazy { init_image_1() }

  public val image_2: DrawableResource by lazy { init_image_2() }

  public val image_3: DrawableResource by lazy { init_image_3() }

  public val image_4: DrawableResource by lazy { init_image_4() }

  public val img_your_joy_day: DrawableResource by lazy { init_img_your_joy_day() }

  public val indo_file_flag: DrawableResource by lazy { init_indo_file_flag() }

  public val info_circle: DrawableResource by lazy { init_info_circle() }

  public val invite_intro_baby: DrawableResource by lazy { init_invite_intro_baby() }

  public val japan_file_flag: DrawableResource by lazy { init_japan_file_flag() }

  public val joy_day_active: DrawableResource by lazy { init_joy_day_active() }

  /**
   * jytCrdFilledSmall precedes jytFilled because 'C' (0x43) sorts before 'F' (0x46), and the
   * casing carries through to the PNG name.
   */
  public val jytCrdFilledSmall: DrawableResource by lazy { init_jytCrdFilledSmall() }

  public val jytCrdUnFilledSmall: DrawableResource by lazy { init_jytCrdUnFilledSmall() }

  public val jytFilled: DrawableResource by lazy { init_jytFilled() }

  public val jytUnFilled: DrawableResource by lazy { init_jytUnFilled() }

  public val kor_file_flag: DrawableResource by lazy { init_kor_file_flag() }

  public val logo_google: DrawableResource by lazy { init_logo_google() }

  public val mc: DrawableResource by lazy { init_mc() }

  public val musical_scroll: DrawableResource by lazy { init_musical_scroll() }

  public val no_data_image: DrawableResource by lazy { init_no_data_image() }

  /**
   * onboardingInfoImage1 comes before onboarding_background because 'I' (0x49) sorts before '_'
   * (0x5F).
   */
  public val onboardingInfoImage1: DrawableResource by lazy { init_onboardingInfoImage1() }

  public val onboardingInfoImage2: DrawableResource by lazy { init_onboardingInfoImage2() }

  public val onboarding_background: DrawableResource by lazy { init_onboarding_background() }

  public val paytm: DrawableResource by lazy { init_paytm() }

  public val phone_number_prompt_image: DrawableResource by lazy { init_phone_number_prompt_image() }

  /**
   * phone_number_prompt_submit_icon precedes phonepay because '_' (0x5F) sorts before 'p' (0x70).
   */
  public val phone_number_prompt_submit_icon: DrawableResource by lazy { init_phone_number_prompt_submit_icon() }

  public val phonepay: DrawableResource by lazy { init_phonepay() }

  public val play_overlay: DrawableResource by lazy { init_play_overlay() }

  public val por_file_flag: DrawableResource by lazy { init_por_file_flag() }

  public val premium_background: DrawableResource by lazy { init_premium_background() }

  public val premium_crown_obnora: DrawableResource by lazy { init_premium_crown_obnora() }

  public val premium_header_icon: DrawableResource by lazy { init_premium_header_icon() }

  public val premium_side_icon: DrawableResource by lazy { init_premium_side_icon() }

  public val razorpay_card: DrawableResource by lazy { init_razorpay_card() }

  public val save_check_circle: DrawableResource by lazy { init_save_check_circle() }

  public val search_normal: DrawableResource by lazy { init_search_normal() }

  public val selection_background: DrawableResource by lazy { init_selection_background() }

  /**
   * smart_nornelin is also the start of three longer names below; each resolves its exact file,
   * with no prefix matching between them.
   */
  public val smart_nornelin: DrawableResource by lazy { init_smart_nornelin() }

  public val smart_nornelin_off: DrawableResource by lazy { init_smart_nornelin_off() }

  public val smart_nornelin_off_icon: DrawableResource by lazy { init_smart_nornelin_off_icon() }

  public val smart_nornelin_on_icon: DrawableResource by lazy { init_smart_nornelin_on_icon() }

  public val something_went_wrong: DrawableResource by lazy { init_something_went_wrong() }

  public val song_image: DrawableResource by lazy { init_song_image() }

  public val starbeat: DrawableResource by lazy { init_starbeat() }

  public val sungstar: DrawableResource by lazy { init_sungstar() }

  public val sungstar_inactive: DrawableResource by lazy { init_sungstar_inactive() }

  public val tools: DrawableResource by lazy { init_tools() }

  public val unlimited_practice_icon: DrawableResource by lazy { init_unlimited_practice_icon() }

  public val upload_songs_icon: DrawableResource by lazy { init_upload_songs_icon() }

  /**
   * vocal_range here and ic_vocal_range above are distinct entries, because the ic_ prefix is part
   * of both the id and the file name.
   */
  public val vocal_range: DrawableResource by lazy { init_vocal_range() }

  public val vocal_range_icon: DrawableResource by lazy { init_vocal_range_icon() }

  public val voice_tools_intro: DrawableResource by lazy { init_voice_tools_intro() }

  public val warmup: DrawableResource by lazy { init_warmup() }

  public val warmup_icon: DrawableResource by lazy { init_warmup_icon() }

  /**
   * whats_new_bg_img precedes whatsapp because '_' (0x5F) sorts before 'a' (0x61).
   */
  public val whats_new_bg_img: DrawableResource by lazy { init_whats_new_bg_img() }

  public val whatsapp: DrawableResource by lazy { init_whatsapp() }

  /**
   * This is the last entry. A new image needs a property here, a matching init function below, and
   * the PNG under drawable/ in the compose resources directory.
   */
  public val whatsapp_icon: DrawableResource by lazy { init_whatsapp_icon() }

}

/**
 * Returns a new descriptor on every call; the lazy delegate above keeps it to one per property.
 * Worked through: id "drawable:action_black", path
 * "composeResources/garrotec.shared.generated.resources/drawable/action_black.png".
 */
private fun init_action_black(): DrawableResource = DrawableResource(
  "drawable:action_black",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/action_black.png", -1, -1),
    )
)

/**
 * The function is top-level and private, so only the delegates in this file can call it. Its set
 * holds a single ResourceItem with an empty qualifier set, which leaves one variant to pick for
 * every locale, theme or density.
 */
private fun init_amex(): DrawableResource = DrawableResource(
  "drawable:amex",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/amex.png", -1, -1),
    )
)

private fun init_arrow_circle(): DrawableResource = DrawableResource(
  "drawable:arrow_circle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/arrow_circle.png", -1, -1),
    )
)

private fun init_arrow_grey(): DrawableResource = DrawableResource(
  "drawable:arrow_grey",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/arrow_grey.png", -1, -1),
    )
)

/**
 * Both strings keep the property's camelCase; lowercasing either one would make the id or the path
 * stop matching the file.
 */
private fun init_backButtonDrawable(): DrawableResource = DrawableResource(
  "drawable:backButtonDrawable",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/backButtonDrawable.png", -1, -1),
    )
)

private fun init_bg_premium_bottom_sheet(): DrawableResource = DrawableResource(
  "drawable:bg_premium_bottom_sheet",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_premium_bottom_sheet.png", -1, -1),
    )
)

private fun init_bhim(): DrawableResource = DrawableResource(
  "drawable:bhim",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/bhim.png", -1, -1),
    )
)

private fun init_bookmarks(): DrawableResource = DrawableResource(
  "drawable:bookmarks",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/bookmarks.png", -1, -1),
    )
)

private fun init_box_overlay(): DrawableResource = DrawableResource(
  "drawable:box_overlay",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/box_overlay.png", -1, -1),
    )
)

private fun init_breath_monitor(): DrawableResource = DrawableResource(
  "drawable:breath_monitor",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/breath_monitor.png", -1, -1),
    )
)

private fun init_breath_monitor_icon(): DrawableResource = DrawableResource(
  "drawable:breath_monitor_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/breath_monitor_icon.png", -1, -1),
    )
)

private fun init_cancel_icon(): DrawableResource = DrawableResource(
  "drawable:cancel_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/cancel_icon.png", -1, -1),
    )
)

private fun init_card(): DrawableResource = DrawableResource(
  "drawable:card",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/card.png", -1, -1),
    )
)

private fun init_clap_icon_round(): DrawableResource = DrawableResource(
  "drawable:clap_icon_round",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/clap_icon_round.png", -1, -1),
    )
)

private fun init_clapyarn(): DrawableResource = DrawableResource(
  "drawable:clapyarn",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/clapyarn.png", -1, -1),
    )
)

/**
 * Builds the id "drawable:close", which differs from the "drawable:ic_close" built further down,
 * so the two never collide.
 */
private fun init_close(): DrawableResource = DrawableResource(
  "drawable:close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/close.png", -1, -1),
    )
)

private fun init_coupon_applied(): DrawableResource = DrawableResource(
  "drawable:coupon_applied",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/coupon_applied.png", -1, -1),
    )
)

/**
 * The path resolves to drawable/dayPlannerClose.png under MD, letter case included.
 */
private fun init_dayPlannerClose(): DrawableResource = DrawableResource(
  "drawable:dayPlannerClose",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dayPlannerClose.png", -1, -1),
    )
)

private fun init_dinersclub(): DrawableResource = DrawableResource(
  "drawable:dinersclub",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dinersclub.png", -1, -1),
    )
)

private fun init_discover(): DrawableResource = DrawableResource(
  "drawable:discover",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/discover.png", -1, -1),
    )
)

private fun init_empty_session(): DrawableResource = DrawableResource(
  "drawable:empty_session",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/empty_session.png", -1, -1),
    )
)

/**
 * Flag paths follow the same pattern, such as drawable/eng_file_flag.png; only the name segment
 * changes from one flag to the next.
 */
private fun init_eng_file_flag(): DrawableResource = DrawableResource(
  "drawable:eng_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/eng_file_flag.png", -1, -1),
    )
)

private fun init_ensemble_group(): DrawableResource = DrawableResource(
  "drawable:ensemble_group",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ensemble_group.png", -1, -1),
    )
)

private fun init_envelope(): DrawableResource = DrawableResource(
  "drawable:envelope",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/envelope.png", -1, -1),
    )
)

private fun init_esp_file_flag(): DrawableResource = DrawableResource(
  "drawable:esp_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/esp_file_flag.png", -1, -1),
    )
)

private fun init_forwardButtonImage(): DrawableResource = DrawableResource(
  "drawable:forwardButtonImage",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/forwardButtonImage.png", -1, -1),
    )
)

private fun init_garrotec_done(): DrawableResource = DrawableResource(
  "drawable:garrotec_done",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/garrotec_done.png", -1, -1),
    )
)

private fun init_garrotec_logo(): DrawableResource = DrawableResource(
  "drawable:garrotec_logo",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/garrotec_logo.png", -1, -1),
    )
)

private fun init_garrotec_premium_badge(): DrawableResource = DrawableResource(
  "drawable:garrotec_premium_badge",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/garrotec_premium_badge.png", -1, -1),
    )
)

private fun init_garrotec_premium_logo(): DrawableResource = DrawableResource(
  "drawable:garrotec_premium_logo",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/garrotec_premium_logo.png", -1, -1),
    )
)

private fun init_garrotec_premium_text(): DrawableResource = DrawableResource(
  "drawable:garrotec_premium_text",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/garrotec_premium_text.png", -1, -1),
    )
)

private fun init_garrotec_premium_white(): DrawableResource = DrawableResource(
  "drawable:garrotec_premium_white",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/garrotec_premium_white.png", -1, -1),
    )
)

private fun init_ger_file_flag(): DrawableResource = DrawableResource(
  "drawable:ger_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ger_file_flag.png", -1, -1),
    )
)

/**
 * Unlike init_logo_google, the words here are in the opposite order, and so are the id and the
 * file name.
 */
private fun init_google_logo(): DrawableResource = DrawableResource(
  "drawable:google_logo",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/google_logo.png", -1, -1),
    )
)

private fun init_google_play(): DrawableResource = DrawableResource(
  "drawable:google_play",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/google_play.png", -1, -1),
    )
)

private fun init_gpay(): DrawableResource = DrawableResource(
  "drawable:gpay",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/gpay.png", -1, -1),
    )
)

private fun init_headphone(): DrawableResource = DrawableResource(
  "drawable:headphone",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/headphone.png", -1, -1),
    )
)

private fun init_hin_file_flag(): DrawableResource = DrawableResource(
  "drawable:hin_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/hin_file_flag.png", -1, -1),
    )
)

private fun init_history_ic(): DrawableResource = DrawableResource(
  "drawable:history_ic",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/history_ic.png", -1, -1),
    )
)

private fun init_ic_breath_capacity(): DrawableResource = DrawableResource(
  "drawable:ic_breath_capacity",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_breath_capacity.png", -1, -1),
    )
)

private fun init_ic_breath_control(): DrawableResource = DrawableResource(
  "drawable:ic_breath_control",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_breath_control.png", -1, -1),
    )
)

private fun init_ic_close(): DrawableResource = DrawableResource(
  "drawable:ic_close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_close.png", -1, -1),
    )
)

private fun init_ic_coupon_applied(): DrawableResource = DrawableResource(
  "drawable:ic_coupon_applied",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_coupon_applied.png", -1, -1),
    )
)

private fun init_ic_course_completed(): DrawableResource = DrawableResource(
  "drawable:ic_course_completed",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_course_completed.png", -1, -1),
    )
)

private fun init_ic_cross_profile_bottom_sheet(): DrawableResource = DrawableResource(
  "drawable:ic_cross_profile_bottom_sheet",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_cross_profile_bottom_sheet.png", -1, -1),
    )
)

private fun init_ic_crown_filled(): DrawableResource = DrawableResource(
  "drawable:ic_crown_filled",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_crown_filled.png", -1, -1),
    )
)

private fun init_ic_green_tick(): DrawableResource = DrawableResource(
  "drawable:ic_green_tick",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_green_tick.png", -1, -1),
    )
)

private fun init_ic_help_headphone(): DrawableResource = DrawableResource(
  "drawable:ic_help_headphone",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_help_headphone.png", -1, -1),
    )
)

private fun init_ic_info_outline(): DrawableResource = DrawableResource(
  "drawable:ic_info_outline",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_info_outline.png", -1, -1),
    )
)

private fun init_ic_joy_day(): DrawableResource = DrawableResource(
  "drawable:ic_joy_day",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_joy_day.png", -1, -1),
    )
)

private fun init_ic_link(): DrawableResource = DrawableResource(
  "drawable:ic_link",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_link.png", -1, -1),
    )
)

private fun init_ic_me_tab(): DrawableResource = DrawableResource(
  "drawable:ic_me_tab",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_me_tab.png", -1, -1),
    )
)

private fun init_ic_natural_speaking_pitch(): DrawableResource = DrawableResource(
  "drawable:ic_natural_speaking_pitch",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_natural_speaking_pitch.png", -1, -1),
    )
)

private fun init_ic_pitch_accuracy(): DrawableResource = DrawableResource(
  "drawable:ic_pitch_accuracy",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_pitch_accuracy.png", -1, -1),
    )
)

private fun init_ic_placeholder(): DrawableResource = DrawableResource(
  "drawable:ic_placeholder",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_placeholder.png", -1, -1),
    )
)

private fun init_ic_purchased(): DrawableResource = DrawableResource(
  "drawable:ic_purchased",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_purchased.png", -1, -1),
    )
)

private fun init_ic_redeem(): DrawableResource = DrawableResource(
  "drawable:ic_redeem",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_redeem.png", -1, -1),
    )
)

private fun init_ic_step_action(): DrawableResource = DrawableResource(
  "drawable:ic_step_action",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_step_action.png", -1, -1),
    )
)

private fun init_ic_step_completed(): DrawableResource = DrawableResource(
  "drawable:ic_step_completed",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_step_completed.png", -1, -1),
    )
)

private fun init_ic_step_next(): DrawableResource = DrawableResource(
  "drawable:ic_step_next",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_step_next.png", -1, -1),
    )
)

private fun init_ic_step_number_ripple(): DrawableResource = DrawableResource(
  "drawable:ic_step_number_ripple",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_step_number_ripple.png", -1, -1),
    )
)

private fun init_ic_tab_learn(): DrawableResource = DrawableResource(
  "drawable:ic_tab_learn",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_learn.png", -1, -1),
    )
)

private fun init_ic_tab_learn_selected(): DrawableResource = DrawableResource(
  "drawable:ic_tab_learn_selected",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_learn_selected.png", -1, -1),
    )
)

private fun init_ic_tab_me(): DrawableResource = DrawableResource(
  "drawable:ic_tab_me",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_me.png", -1, -1),
    )
)

private fun init_ic_tab_me_selected(): DrawableResource = DrawableResource(
  "drawable:ic_tab_me_selected",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_me_selected.png", -1, -1),
    )
)

private fun init_ic_tab_practice(): DrawableResource = DrawableResource(
  "drawable:ic_tab_practice",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_practice.png", -1, -1),
    )
)

private fun init_ic_tab_practice_selected(): DrawableResource = DrawableResource(
  "drawable:ic_tab_practice_selected",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_practice_selected.png", -1, -1),
    )
)

private fun init_ic_tab_song(): DrawableResource = DrawableResource(
  "drawable:ic_tab_song",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_song.png", -1, -1),
    )
)

private fun init_ic_tab_song_selected(): DrawableResource = DrawableResource(
  "drawable:ic_tab_song_selected",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tab_song_selected.png", -1, -1),
    )
)

private fun init_ic_thank_you(): DrawableResource = DrawableResource(
  "drawable:ic_thank_you",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_thank_you.png", -1, -1),
    )
)

private fun init_ic_tick_filled(): DrawableResource = DrawableResource(
  "drawable:ic_tick_filled",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tick_filled.png", -1, -1),
    )
)

private fun init_ic_tick_outlined(): DrawableResource = DrawableResource(
  "drawable:ic_tick_outlined",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tick_outlined.png", -1, -1),
    )
)

private fun init_ic_tile_video_course_completed(): DrawableResource = DrawableResource(
  "drawable:ic_tile_video_course_completed",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tile_video_course_completed.png", -1, -1),
    )
)

private fun init_ic_tile_video_course_not_completed(): DrawableResource = DrawableResource(
  "drawable:ic_tile_video_course_not_completed",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tile_video_course_not_completed.png", -1, -1),
    )
)

private fun init_ic_total_time(): DrawableResource = DrawableResource(
  "drawable:ic_total_time",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_total_time.png", -1, -1),
    )
)

private fun init_ic_unlimited_practice_time(): DrawableResource = DrawableResource(
  "drawable:ic_unlimited_practice_time",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_unlimited_practice_time.png", -1, -1),
    )
)

private fun init_ic_upload_own_songs(): DrawableResource = DrawableResource(
  "drawable:ic_upload_own_songs",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_upload_own_songs.png", -1, -1),
    )
)

private fun init_ic_vocal_agility(): DrawableResource = DrawableResource(
  "drawable:ic_vocal_agility",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vocal_agility.png", -1, -1),
    )
)

private fun init_ic_vocal_range(): DrawableResource = DrawableResource(
  "drawable:ic_vocal_range",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vocal_range.png", -1, -1),
    )
)

/**
 * The digit stays in both strings: id "drawable:image_1", path MD + "drawable/image_1.png".
 */
private fun init_image_1(): DrawableResource = DrawableResource(
  "drawable:image_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image_1.png", -1, -1),
    )
)

private fun init_image_2(): DrawableResource = DrawableResource(
  "drawable:image_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image_2.png", -1, -1),
    )
)

private fun init_image_3(): DrawableResource = DrawableResource(
  "drawable:image_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image_3.png", -1, -1),
    )
)

private fun init_image_4(): DrawableResource = DrawableResource(
  "drawable:image_4",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/image_4.png", -1, -1),
    )
)

private fun init_img_your_joy_day(): DrawableResource = DrawableResource(
  "drawable:img_your_joy_day",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/img_your_joy_day.png", -1, -1),
    )
)

private fun init_indo_file_flag(): DrawableResource = DrawableResource(
  "drawable:indo_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/indo_file_flag.png", -1, -1),
    )
)

private fun init_info_circle(): DrawableResource = DrawableResource(
  "drawable:info_circle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/info_circle.png", -1, -1),
    )
)

private fun init_invite_intro_baby(): DrawableResource = DrawableResource(
  "drawable:invite_intro_baby",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/invite_intro_baby.png", -1, -1),
    )
)

private fun init_japan_file_flag(): DrawableResource = DrawableResource(
  "drawable:japan_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/japan_file_flag.png", -1, -1),
    )
)

private fun init_joy_day_active(): DrawableResource = DrawableResource(
  "drawable:joy_day_active",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/joy_day_active.png", -1, -1),
    )
)

/**
 * Mixed case runs through the id and the path alike, giving drawable/jytCrdFilledSmall.png.
 */
private fun init_jytCrdFilledSmall(): DrawableResource = DrawableResource(
  "drawable:jytCrdFilledSmall",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/jytCrdFilledSmall.png", -1, -1),
    )
)

private fun init_jytCrdUnFilledSmall(): DrawableResource = DrawableResource(
  "drawable:jytCrdUnFilledSmall",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/jytCrdUnFilledSmall.png", -1, -1),
    )
)

private fun init_jytFilled(): DrawableResource = DrawableResource(
  "drawable:jytFilled",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/jytFilled.png", -1, -1),
    )
)

private fun init_jytUnFilled(): DrawableResource = DrawableResource(
  "drawable:jytUnFilled",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/jytUnFilled.png", -1, -1),
    )
)

private fun init_kor_file_flag(): DrawableResource = DrawableResource(
  "drawable:kor_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/kor_file_flag.png", -1, -1),
    )
)

private fun init_logo_google(): DrawableResource = DrawableResource(
  "drawable:logo_google",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/logo_google.png", -1, -1),
    )
)

/**
 * Builds the id "drawable:mc" and the path MD + "drawable/mc.png", using the name as it stands.
 */
private fun init_mc(): DrawableResource = DrawableResource(
  "drawable:mc",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/mc.png", -1, -1),
    )
)

private fun init_musical_scroll(): DrawableResource = DrawableResource(
  "drawable:musical_scroll",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/musical_scroll.png", -1, -1),
    )
)

private fun init_no_data_image(): DrawableResource = DrawableResource(
  "drawable:no_data_image",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/no_data_image.png", -1, -1),
    )
)

/**
 * Resolves to MD + "drawable/onboardingInfoImage1.png"; the trailing 1 is part of the file name,
 * since the set holds only one item with no qualifiers.
 */
private fun init_onboardingInfoImage1(): DrawableResource = DrawableResource(
  "drawable:onboardingInfoImage1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/onboardingInfoImage1.png", -1, -1),
    )
)

private fun init_onboardingInfoImage2(): DrawableResource = DrawableResource(
  "drawable:onboardingInfoImage2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/onboardingInfoImage2.png", -1, -1),
    )
)

private fun init_onboarding_background(): DrawableResource = DrawableResource(
  "drawable:onboarding_background",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_background.png", -1, -1),
    )
)

private fun init_paytm(): DrawableResource = DrawableResource(
  "drawable:paytm",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/paytm.png", -1, -1),
    )
)

private fun init_phone_number_prompt_image(): DrawableResource = DrawableResource(
  "drawable:phone_number_prompt_image",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/phone_number_prompt_image.png", -1, -1),
    )
)

/**
 * This name is longer than phone_number_prompt_image yet comes after it, because at the first
 * differing character 's' sorts after 'i'.
 */
private fun init_phone_number_prompt_submit_icon(): DrawableResource = DrawableResource(
  "drawable:phone_number_prompt_submit_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/phone_number_prompt_submit_icon.png", -1, -1),
    )
)

private fun init_phonepay(): DrawableResource = DrawableResource(
  "drawable:phonepay",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/phonepay.png", -1, -1),
    )
)

private fun init_play_overlay(): DrawableResource = DrawableResource(
  "drawable:play_overlay",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/play_overlay.png", -1, -1),
    )
)

private fun init_por_file_flag(): DrawableResource = DrawableResource(
  "drawable:por_file_flag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/por_file_flag.png", -1, -1),
    )
)

private fun init_premium_background(): DrawableResource = DrawableResource(
  "drawable:premium_background",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/premium_background.png", -1, -1),
    )
)

private fun init_premium_crown_obnora(): DrawableResource = DrawableResource(
  "drawable:premium_crown_obnora",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/premium_crown_obnora.png", -1, -1),
    )
)

private fun init_premium_header_icon(): DrawableResource = DrawableResource(
  "drawable:premium_header_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/premium_header_icon.png", -1, -1),
    )
)

private fun init_premium_side_icon(): DrawableResource = DrawableResource(
  "drawable:premium_side_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/premium_side_icon.png", -1, -1),
    )
)

private fun init_razorpay_card(): DrawableResource = DrawableResource(
  "drawable:razorpay_card",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/razorpay_card.png", -1, -1),
    )
)

private fun init_save_check_circle(): DrawableResource = DrawableResource(
  "drawable:save_check_circle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/save_check_circle.png", -1, -1),
    )
)

private fun init_search_normal(): DrawableResource = DrawableResource(
  "drawable:search_normal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/search_normal.png", -1, -1),
    )
)

private fun init_selection_background(): DrawableResource = DrawableResource(
  "drawable:selection_background",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/selection_background.png", -1, -1),
    )
)

/**
 * Matches the exact name only: this builds drawable/smart_nornelin.png, while the _off, _off_icon
 * and _on_icon functions below each build their own full path.
 */
private fun init_smart_nornelin(): DrawableResource = DrawableResource(
  "drawable:smart_nornelin",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/smart_nornelin.png", -1, -1),
    )
)

private fun init_smart_nornelin_off(): DrawableResource = DrawableResource(
  "drawable:smart_nornelin_off",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/smart_nornelin_off.png", -1, -1),
    )
)

private fun init_smart_nornelin_off_icon(): DrawableResource = DrawableResource(
  "drawable:smart_nornelin_off_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/smart_nornelin_off_icon.png", -1, -1),
    )
)

private fun init_smart_nornelin_on_icon(): DrawableResource = DrawableResource(
  "drawable:smart_nornelin_on_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/smart_nornelin_on_icon.png", -1, -1),
    )
)

private fun init_something_went_wrong(): DrawableResource = DrawableResource(
  "drawable:something_went_wrong",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/something_went_wrong.png", -1, -1),
    )
)

private fun init_song_image(): DrawableResource = DrawableResource(
  "drawable:song_image",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/song_image.png", -1, -1),
    )
)

private fun init_starbeat(): DrawableResource = DrawableResource(
  "drawable:starbeat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/starbeat.png", -1, -1),
    )
)

private fun init_sungstar(): DrawableResource = DrawableResource(
  "drawable:sungstar",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sungstar.png", -1, -1),
    )
)

private fun init_sungstar_inactive(): DrawableResource = DrawableResource(
  "drawable:sungstar_inactive",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sungstar_inactive.png", -1, -1),
    )
)

private fun init_tools(): DrawableResource = DrawableResource(
  "drawable:tools",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/tools.png", -1, -1),
    )
)

private fun init_unlimited_practice_icon(): DrawableResource = DrawableResource(
  "drawable:unlimited_practice_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/unlimited_practice_icon.png", -1, -1),
    )
)

private fun init_upload_songs_icon(): DrawableResource = DrawableResource(
  "drawable:upload_songs_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/upload_songs_icon.png", -1, -1),
    )
)

private fun init_vocal_range(): DrawableResource = DrawableResource(
  "drawable:vocal_range",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/vocal_range.png", -1, -1),
    )
)

/**
 * The trailing comma after the ResourceItem lets further items, each with its own qualifiers and
 * path, be added to the set without touching this line.
 */
private fun init_vocal_range_icon(): DrawableResource = DrawableResource(
  "drawable:vocal_range_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/vocal_range_icon.png", -1, -1),
    )
)

private fun init_voice_tools_intro(): DrawableResource = DrawableResource(
  "drawable:voice_tools_intro",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_tools_intro.png", -1, -1),
    )
)

private fun init_warmup(): DrawableResource = DrawableResource(
  "drawable:warmup",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/warmup.png", -1, -1),
    )
)

private fun init_warmup_icon(): DrawableResource = DrawableResource(
  "drawable:warmup_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/warmup_icon.png", -1, -1),
    )
)

private fun init_whats_new_bg_img(): DrawableResource = DrawableResource(
  "drawable:whats_new_bg_img",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/whats_new_bg_img.png", -1, -1),
    )
)

private fun init_whatsapp(): DrawableResource = DrawableResource(
  "drawable:whatsapp",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/whatsapp.png", -1, -1),
    )
)

/**
 * This is the final init function. Like every one above it, it repeats the property's name by hand
 * in both the id and the path, so a rename must update all three.
 */
private fun init_whatsapp_icon(): DrawableResource = DrawableResource(
  "drawable:whatsapp_icon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/whatsapp_icon.png", -1, -1),
    )
)
