/*
 * Declares a single public static, non-final int constant for the pitch_head drawable.
 */
package com.sydalin.ui.rollingcanvas;

public final class R$drawable {

    public static int pitch_head = 2131231841;
}
