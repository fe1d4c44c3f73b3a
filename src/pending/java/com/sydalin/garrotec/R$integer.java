/*
 * Seven mutable static int fields ascending from 2131427400 to 2131427410 with gaps.
 * vol_seek_bar_max_val holds 2131427407, so a field's value is not the limit its name mentions.
 */
package com.sydalin.garrotec;

public final class R$integer {
    public static int num_loops_default_val = 2131427400;
    public static int num_max_lines_to_show = 2131427401;
    public static int slide_animation_duration = 2131427405;
    public static int vol_seek_bar_max_val = 2131427407;
    public static int vol_seek_bar_max_val_metronome = 2131427408;
    public static int vol_seek_bar_max_val_nornelin = 2131427409;
    public static int vol_seek_bar_max_val_voice = 2131427410;

    public R$integer() {
    }
}
