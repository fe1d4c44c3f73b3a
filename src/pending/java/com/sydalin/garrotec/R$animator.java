/*
 * Holds three mutable static int fields named for animators, ascending with gaps.
 */
package com.sydalin.garrotec;

public final class R$animator {
    public static int intermediate_fdbk_text_animator = 2130837513;
    public static int try_again_prompt_animator = 2130837543;
    public static int zoom_in_fade_out_quiz = 2130837544;

    public R$animator() {
    }
}
