/*
 * Integer IDs for style and theme resources, each naming a set of view attributes defined in XML.
 * A theme ID can be applied with Activity.setTheme. Other IDs can serve as the style argument of a
 * view or dialog constructor, or of TextView.setTextAppearance. The fields are plain public static
 * ints read at run time, and nothing in this class ties one field to another. Values rise in field
 * order from the first field to the last.
 */
package com.sydalin.garrotec;

public final class R$style {
    public static int AnimationScreenPopup = 2132017163;
    /**
     * A theme applied with setTheme must be set before setContentView. Views inflated earlier keep
     * the attributes of the theme that was active when they were built.
     */
    public static int AppTheme = 2132017165;
    /**
     * An underscore in a field name can stand for a dot in the XML style name, so this may be
     * AppTheme.NoActionBar.AppBarOverlay. A dotted style name with no explicit parent inherits
     * from the style named by its prefix.
     */
    public static int AppTheme_NoActionBar_AppBarOverlay = 2132017166;
    public static int AppTheme_SearchBox = 2132017167;
    /**
     * This field and the next differ only by the word View in the name and hold different values,
     * so they name two separate styles.
     */
    public static int AppTheme_TextAppearance_BottomNavigation_Title = 2132017168;
    public static int AppTheme_TextAppearance_BottomNavigationView_Title = 2132017169;
    public static int AppTheme_Transparent = 2132017170;
    public static int AppTheme_Widget_BottomNavigationView_Badge = 2132017171;
    /**
     * A theme ID like this one can be given to a dialog constructor that takes a theme resource ID
     * as its second argument.
     */
    public static int BottomSheetDialog = 2132017457;
    public static int BottomSheetItem = 2132017458;
    public static int ButtonTheme = 2132017459;
    public static int ButtonTheme_ButtonWithDrawable = 2132017460;
    public static int ButtonTheme_ButtonWithDrawableFocused = 2132017461;
    public static int ButtonTheme_LoopHighlighted = 2132017462;
    public static int ButtonTheme_LoopNormal = 2132017463;
    public static int ButtonTheme_OutlinedButton = 2132017464;
    public static int ButtonTheme_OutlinedButtonLogin = 2132017465;
    public static int ButtonTheme_OutlinedButtonLoginWhite = 2132017466;
    public static int ButtonTheme_PracticeControlButton = 2132017467;
    public static int CardBrowsCourses = 2132017469;
    public static int CardHomeCourses = 2132017470;
    public static int CustomTextAppearanceTab = 2132017475;
    public static int DrawerArrowStyle = 2132017477;
    /**
     * FullScreen and FullScreenDialog are distinct IDs, so choosing one over the other applies a
     * different set of window attributes.
     */
    public static int FullScreen = 2132017514;
    public static int FullScreenDialog = 2132017515;
    public static int MyDialog = 2132017537;
    public static int MyFacebookTheme = 2132017538;
    public static int MyRatingBar = 2132017539;
    public static int MySpinner = 2132017540;
    public static int NunitoTextViewStyle = 2132017541;
    public static int PopupSlideUpDown = 2132017556;
    public static int GarrotecAppTheme = 2132017589;
    public static int GarrotecAppTheme_NoActionBar = 2132017590;
    public static int SettingsSwitch = 2132017608;
    public static int SplashTheme = 2132017671;
    public static int Widget_MaterialRatingBar_RatingBar = 2132018410;
    /**
     * From here the names start with a lowercase letter, yet the values keep climbing in field
     * order from the capitalised entries above.
     */
    public static int back_button = 2132018415;
    public static int back_button_new = 2132018416;
    public static int back_button_new_close = 2132018417;
    public static int back_button_vector = 2132018418;
    public static int blue_tv = 2132018419;
    public static int bold_grey_tv = 2132018420;
    public static int bold_tv = 2132018421;
    public static int bottomSheetStyleWrapper = 2132018422;
    public static int breath_monitor_text_bold = 2132018423;
    public static int breath_monitor_text_normal = 2132018424;
    public static int button_back_to_lesson = 2132018425;
    public static int button_blue = 2132018426;
    public static int button_blue_stroke = 2132018427;
    public static int button_blue_stroke_for_popups = 2132018428;
    public static int button_check_results = 2132018429;
    public static int button_continue = 2132018430;
    public static int button_get_premium = 2132018431;
    public static int button_negative_select = 2132018432;
    public static int button_no_back = 2132018433;
    public static int button_normal = 2132018434;
    public static int button_normal_quiz_button = 2132018435;
    public static int button_normal_transparent = 2132018436;
    public static int button_profile_pic = 2132018437;
    public static int button_skip_to_lesson = 2132018438;
    public static int button_text = 2132018439;
    public static int button_text_button_text_normal = 2132018440;
    public static int button_text_button_text_normal_white_with_accent_bkg = 2132018441;
    public static int button_try_again = 2132018442;
    public static int button_yellow_tiny_no_fill_only_yellow_stroke = 2132018443;
    public static int card_payment_select = 2132018444;
    public static int country_code_picker = 2132018445;
    /**
     * The three dialog_volume entries are separate IDs, and each is applied to its own view,
     * because a view takes a single style attribute.
     */
    public static int dialog_volume_layout = 2132018446;
    public static int dialog_volume_seekbar = 2132018447;
    public static int dialog_volume_text = 2132018448;
    public static int go_abead_button = 2132018449;
    public static int grey_tv = 2132018450;
    public static int loading_screen = 2132018451;
    public static int loading_screen_blur = 2132018452;
    public static int loading_spinner = 2132018453;
    public static int login_button = 2132018454;
    public static int medium_emphasis_tv = 2132018455;
    public static int my_tabs = 2132018456;
    public static int my_tabs_button = 2132018457;
    public static int normal_tv = 2132018458;
    public static int popup = 2132018459;
    public static int popup_button_tv = 2132018460;
    public static int popup_close_button = 2132018461;
    public static int popup_layover = 2132018462;
    public static int quiz_option = 2132018463;
    public static int quiz_option_unselected = 2132018464;
    /**
     * A style ID can be passed as the defStyleRes argument of a View's four-argument constructor.
     * That style supplies only the attributes that the XML tag and the theme leave unset.
     */
    public static int garrotec_circular_progress_bar = 2132018465;
    public static int garrotec_circular_progress_bar_yellow = 2132018466;
    public static int round_corner_edittext = 2132018467;
    public static int round_corner_name_edittext = 2132018468;
    public static int screen_title_tv = 2132018469;
    public static int semi_bold_tv = 2132018470;
    public static int text_large = 2132018471;
    public static int text_medium = 2132018472;
    public static int tnc_text = 2132018473;
    /**
     * A TextView.setTextAppearance call with one of these tv_ IDs applies only text attributes
     * such as typeface, size and colour. It ignores layout, padding and background entries in the
     * style.
     */
    public static int tv_lexend_bold = 2132018474;
    public static int tv_lexend_extrabold = 2132018475;
    public static int tv_lexend_semibold = 2132018476;
    public static int tv_nunito_sans_bold = 2132018477;
    public static int tv_nunito_sans_extrabold = 2132018478;
    public static int tv_nunito_sans_regular = 2132018479;
    public static int tv_nunito_sans_semibold = 2132018480;
    public static int yellow_tv = 2132018481;
}
