package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * Every property uses the same pattern: a default (synchronized) lazy delegate calling the init_
 * function that carries its name. Each resource is built on first read, at most once even under
 * concurrent first access, and later reads get the same instance.
 */
private object CommonMainDrawable0 {
  /**
   * If an init function throws, the exception reaches the caller and the next read runs the
   * initializer again.
   */
  public val EMPTY_PLAN: DrawableResource by lazy { init_EMPTY_PLAN() }

  /**
   * The numbered entries are in text order, so 10 to 19 sit between 1 and 2, and 20 to 29 follow
   * 2. Adding an entry by numeric position breaks that ordering.
   */
  public val GARROTEC_BUILD_DRAWABLE_RESID_0: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_0() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_1: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_1() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_10: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_10() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_11: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_11() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_12: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_12() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_13: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_13() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_14: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_14() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_15: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_15() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_16: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_16() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_17: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_17() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_18: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_18() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_19: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_19() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_2: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_2() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_20: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_20() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_21: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_21() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_22: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_22() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_23: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_23() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_24: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_24() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_25: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_25() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_26: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_26() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_27: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_27() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_28: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_28() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_29: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_29() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_3: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_3() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_4: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_4() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_5: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_5() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_6: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_6() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_7: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_7() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_8: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_8() }

  public val GARROTEC_BUILD_DRAWABLE_RESID_9: DrawableResource by lazy {
      init_GARROTEC_BUILD_DRAWABLE_RESID_9() }

  /**
   * Leading underscores are part of the name, so __ROUNDED_CORNER and _account_circle pair with
   * init___ROUNDED_CORNER and init__account_circle.
   */
  public val __ROUNDED_CORNER: DrawableResource by lazy { init___ROUNDED_CORNER() }

  public val _account_circle: DrawableResource by lazy { init__account_circle() }

  /**
   * The entries are not strictly sorted: __add follows _account_circle, and _chevron_left_large
   * comes before _check_circle. A lookup has to go by name, not by position.
   */
  public val __add: DrawableResource by lazy { init___add() }

  public val _app_icon: DrawableResource by lazy { init__app_icon() }

  public val _app_logo_img: DrawableResource by lazy { init__app_logo_img() }

  public val _app_name_img: DrawableResource by lazy { init__app_name_img() }

  public val _arrow_back: DrawableResource by lazy { init__arrow_back() }

  public val _authentication_background: DrawableResource by lazy {
      init__authentication_background() }

  public val _chevron_left_large: DrawableResource by lazy { init__chevron_left_large() }

  public val _check_circle: DrawableResource by lazy { init__check_circle() }

  public val _check_large: DrawableResource by lazy { init__check_large() }

  public val _circle_cross: DrawableResource by lazy { init__circle_cross() }

  public val _close_small_grey: DrawableResource by lazy { init__close_small_grey() }

  public val _format_list_bulleted_24: DrawableResource by lazy {
      init__format_list_bulleted_24() }

  public val _grey_music_player: DrawableResource by lazy { init__grey_music_player() }

  public val _ic_garrotec_new_brand_logo: DrawableResource by lazy {
      init__ic_garrotec_new_brand_logo() }

  public val _info: DrawableResource by lazy { init__info() }

  public val _log_tracker_streak: DrawableResource by lazy { init__log_tracker_streak() }

  public val _music_note_24: DrawableResource by lazy { init__music_note_24() }

  public val _new_app_icon_img: DrawableResource by lazy { init__new_app_icon_img() }

  public val _garrotec_default_icon: DrawableResource by lazy { init__garrotec_default_icon() }

  public val _garrotec_logo: DrawableResource by lazy { init__garrotec_logo() }

  /**
   * After the underscore-prefixed block, names keep their own casing, and camelCase and snake_case
   * entries are mixed.
   */
  public val aliff: DrawableResource by lazy { init_aliff() }

  public val aliff_khwa: DrawableResource by lazy { init_aliff_khwa() }

  public val app_page_1: DrawableResource by lazy { init_app_page_1() }

  public val app_page_2: DrawableResource by lazy { init_app_page_2() }

  public val app_page_3: DrawableResource by lazy { init_app_page_3() }

  public val auth_screen_header_background_image: DrawableResource by lazy {
      init_auth_screen_header_background_image() }

  public val auth_screen_header_logo_image: DrawableResource by lazy {
      init_auth_screen_header_logo_image() }

  public val cardBackgrounds: DrawableResource by lazy { init_cardBackgrounds() }

  public val cardButtonBackgroundBlue: DrawableResource by lazy {
      init_cardButtonBackgroundBlue() }

  public val cardButtonBackgroundPurple: DrawableResource by lazy {
      init_cardButtonBackgroundPurple() }

  public val cardButtonBackgroundRed: DrawableResource by lazy {
      init_cardButtonBackgroundRed() }

  public val cardButtonBackgrounds: DrawableResource by lazy {
      init_cardButtonBackgrounds() }

  public val cardMiscBackground: DrawableResource by lazy { init_cardMiscBackground() }

  public val cha: DrawableResource by lazy { init_cha() }

  public val chords_background_purple: DrawableResource by lazy {
      init_chords_background_purple() }

  public val compositions_background_purple: DrawableResource by lazy {
      init_compositions_background_purple() }

  public val courseArtificialArtists: DrawableResource by lazy {
      init_courseArtificialArtists() }

  public val courseGuestArtists: DrawableResource by lazy { init_courseGuestArtists() }

  public val courseMusicNoteTemplate: DrawableResource by lazy {
      init_courseMusicNoteTemplate() }

  public val course_label_template: DrawableResource by lazy {
      init_course_label_template() }

  public val curvy_vocal_nn: DrawableResource by lazy { init_curvy_vocal_nn() }

  public val dark_purple_paper: DrawableResource by lazy { init_dark_purple_paper() }

  public val dhee: DrawableResource by lazy { init_dhee() }

  public val dhee_srgm: DrawableResource by lazy { init_dhee_srgm() }

  public val dheere_sargam: DrawableResource by lazy { init_dheere_sargam() }

  public val dheereResized: DrawableResource by lazy { init_dheereResized() }

  /**
   * Kotlin identifiers may hold non-ASCII letters, and this name and its init function must keep
   * the same characters.
   */
  public val điẽ: DrawableResource by lazy { init_điẽ() }

  public val előkészít: DrawableResource by lazy { init_előkészít() }

  public val empty_list: DrawableResource by lazy { init_empty_list() }

  public val empty_state_no_connection: DrawableResource by lazy {
      init_empty_state_no_connection() }

  public val empty_state_no_course_list: DrawableResource by lazy {
      init_empty_state_no_course_list() }

  public val empty_state_no_notifications: DrawableResource by lazy {
      init_empty_state_no_notifications() }

  public val empty_state_no_practice_history: DrawableResource by lazy {
      init_empty_state_no_practice_history() }

  public val empty_state_no_progress: DrawableResource by lazy {
      init_empty_state_no_progress() }

  public val enter_phone_number_background: DrawableResource by lazy {
      init_enter_phone_number_background() }

  public val error_icon: DrawableResource by lazy { init_error_icon() }

  public val exercise_background: DrawableResource by lazy { init_exercise_background() }

  public val favorite: DrawableResource by lazy { init_favorite() }

  public val filter_list: DrawableResource by lazy { init_filter_list() }

  public val forward_arrow: DrawableResource by lazy { init_forward_arrow() }

  public val headphones: DrawableResource by lazy { init_headphones() }

  public val home: DrawableResource by lazy { init_home() }

  public val ic_close: DrawableResource by lazy { init_ic_close() }

  public val ic_pause: DrawableResource by lazy { init_ic_pause() }

  public val ic_play: DrawableResource by lazy { init_ic_play() }

  public val lesson_background: DrawableResource by lazy { init_lesson_background() }

  public val lock: DrawableResource by lazy { init_lock() }

  public val mic: DrawableResource by lazy { init_mic() }

  public val music_note: DrawableResource by lazy { init_music_note() }

  public val notifications: DrawableResource by lazy { init_notifications() }

  public val pause_button: DrawableResource by lazy { init_pause_button() }

  public val play_button: DrawableResource by lazy { init_play_button() }

  public val practice_background: DrawableResource by lazy { init_practice_background() }

  public val premium_badge: DrawableResource by lazy { init_premium_badge() }

  public val progress_background: DrawableResource by lazy { init_progress_background() }

  public val search: DrawableResource by lazy { init_search() }

  public val settings: DrawableResource by lazy { init_settings() }

  public val share: DrawableResource by lazy { init_share() }

  public val star: DrawableResource by lazy { init_star() }

  public val streak_fire: DrawableResource by lazy { init_streak_fire() }

  public val nornelin: DrawableResource by lazy { init_nornelin() }

  public val timer: DrawableResource by lazy { init_timer() }

  public val trophy: DrawableResource by lazy { init_trophy() }

  public val volume: DrawableResource by lazy { init_volume() }

  public val welcome_background: DrawableResource by lazy { init_welcome_background() }

}
