/*
 * Declares nine public static, non-final int constants for named ids, including direction and
 * orientation words and the two carousel item ids.
 */
package com.sydalin.ui.rollingcanvas;

public final class R$id {

    public static int accelerate = 2131361808;
    public static int bounce = 2131361970;
    public static int end = 2131362210;
    public static int horizontal = 2131362375;
    public static int ivCarouselItem = 2131362435;
    public static int normal = 2131362820;
    public static int start = 2131363118;
    public static int tvCarouselItem = 2131363287;
    public static int vertical = 2131363561;
}
