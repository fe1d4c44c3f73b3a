/*
 * Integer IDs for raw resources, files stored unchanged in the app package.
 * Resources.openRawResource or MediaPlayer.create can take any of them to read or play the file.
 */
package com.sydalin.garrotec;

public final class R$raw {
    public static int bad_score_sound = 2131886081;
    public static int beat_click_16k = 2131886082;
    public static int celebration_promo = 2131886083;
    public static int good_score_sound = 2131886088;
    public static int harmonium = 2131886089;
    public static int hello_garrotec_intro_voiceover = 2131886090;
    public static int intro_voice_brush = 2131886091;
    public static int metronome_80bpm = 2131886092;
    public static int sama_click_16k = 2131886094;
    public static int say_helloriyaz_voiceover = 2131886095;
}
