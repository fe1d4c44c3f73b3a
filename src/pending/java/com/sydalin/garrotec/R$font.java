/*
 * Gives each font name a public static int field. Unlike the other tables here, the 27 values are
 * consecutive, from 2131296256 for fontawesome_webfont to 2131296282 for nunito_semibold_italic,
 * with none skipped.
 */
package com.sydalin.garrotec;

public final class R$font {
    public static int fontawesome_webfont = 2131296256;
    public static int lexend_bold = 2131296257;
    public static int lexend_extrabold = 2131296258;
    public static int lexend_light = 2131296259;
    public static int lexend_medium = 2131296260;
    public static int lexend_regular = 2131296261;
    public static int lexend_semibold = 2131296262;
    public static int lexend_thin = 2131296263;
    public static int nunito_black = 2131296264;
    public static int nunito_black_italic = 2131296265;
    public static int nunito_bold = 2131296266;
    /**
     * nunito_bold_font_family 2131296267 and nunito_bold 2131296266 are separate entries, and the
     * regular and semibold names split the same way, so each must be referenced by its own field.
     */
    public static int nunito_bold_font_family = 2131296267;
    public static int nunito_bold_italic = 2131296268;
    public static int nunito_extrabold = 2131296269;
    public static int nunito_extrabold_italic = 2131296270;
    public static int nunito_extralight = 2131296271;
    public static int nunito_extralight_italic = 2131296272;
    public static int nunito_italic = 2131296273;
    public static int nunito_light = 2131296274;
    public static int nunito_light_italic = 2131296275;
    public static int nunito_regular = 2131296276;
    public static int nunito_regular_font_family = 2131296277;
    public static int nunito_sans = 2131296278;
    public static int nunito_sans_semibold = 2131296279;
    public static int nunito_semibold = 2131296280;
    public static int nunito_semibold_font_family = 2131296281;
    public static int nunito_semibold_italic = 2131296282;

    public R$font() {
    }
}
