/*
 * Integer menu resource IDs that Android's MenuInflater can use to build menus.
 */
package com.sydalin.garrotec;

public final class R$menu {
    public static int bottom_nav_menu = 2131689472;
    public static int menu_vocal_monitor = 2131689473;
}
