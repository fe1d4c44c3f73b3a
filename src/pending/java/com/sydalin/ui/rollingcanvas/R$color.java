/*
 * Declares one public static int per named colour: backgrounds for good, average and bad practice
 * with faded variants, pitch and lyrics colours, gradient ends, and teacher and student regions.
 */
package com.sydalin.ui.rollingcanvas;

public final class R$color {

    /**
     * Every field is public static but not final, so any code can overwrite a value at run time,
     * and every later read sees the new number.
     */
    public static int average_practice_background = 2131099685;
    public static int average_practice_faded_background = 2131099686;
    public static int bad_practice_background = 2131099698;
    public static int bad_practice_faded_background = 2131099699;
    public static int eval_activity_notes_bar = 2131099825;
    public static int eval_activity_rec_contour = 2131099826;
    public static int fade_end_color = 2131099837;
    public static int fade_start_color = 2131099838;
    public static int good_practice_background = 2131099853;
    public static int good_practice_faded_background = 2131099854;
    public static int lyrics_text_color = 2131099893;
    public static int pitch_background_color = 2131100568;
    public static int pitch_line_highlighted_color = 2131100570;
    public static int ref_bar_end_color = 2131100604;
    public static int ref_bar_start_color = 2131100605;
    public static int screen_background = 2131100614;
    public static int singing_pitch_color = 2131100631;
    public static int student_region = 2131100638;
    public static int teacher_region = 2131100654;
    public static int transparent_color = 2131100668;
    public static int yellow_new_theme = 2131100706;
}
