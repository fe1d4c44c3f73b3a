/*
 * Declares one public static, non-final int constant for the carousel item layout.
 */
package com.sydalin.ui.rollingcanvas;

public final class R$layout {

    public static int layout_carousel_item = 2131558564;
}
