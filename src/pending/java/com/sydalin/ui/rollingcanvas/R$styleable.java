/*
 * Holds attribute tables for five custom views as int arrays, plus int index constants that name
 * each slot. The arrays are null in their declarations and are filled by the static block, which
 * runs after those initializers in textual order. So once the class is initialised, every array is
 * non-null.
 */
package com.sydalin.ui.rollingcanvas;

public final class R$styleable {

    public static int[] ButtonBarContainerTheme = null;

    public static int[] CarouselPicker = null;

    public static int[] ExpandableLayout = null;

    public static int[] ExpandableTextView = null;

    public static int[] ProgresView = null;


    /**
     * CarouselPicker indices run 0 to 5, matching the six-element array, so
     * CarouselPicker[CarouselPicker_orientation] reads the fourth entry.
     */
    public static int CarouselPicker_expanded = 0;
    public static int CarouselPicker_items_visible_in_collapsed_mode = 1;
    public static int CarouselPicker_items_visible_in_expanded_mode = 2;
    public static int CarouselPicker_orientation = 3;
    public static int CarouselPicker_text_max_lines = 4;
    public static int CarouselPicker_unselected_item_opacity = 5;
    public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
    public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    /**
     * ExpandableLayout indices run 0 to 12 for its thirteen entries; any index above 12 would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static int ExpandableLayout_expandable_animation = 0;
    public static int ExpandableLayout_expandable_duration = 1;
    public static int ExpandableLayout_expandable_isExpanded = 2;
    public static int ExpandableLayout_expandable_parentLayout = 3;
    public static int ExpandableLayout_expandable_secondLayout = 4;
    public static int ExpandableLayout_expandable_showSpinner = 5;
    public static int ExpandableLayout_expandable_spinner = 6;
    public static int ExpandableLayout_expandable_spinner_animate = 7;
    public static int ExpandableLayout_expandable_spinner_color = 8;
    public static int ExpandableLayout_expandable_spinner_gravity = 9;
    public static int ExpandableLayout_expandable_spinner_margin = 10;
    public static int ExpandableLayout_expandable_spinner_rotation = 11;
    public static int ExpandableLayout_expandable_spinner_size = 12;
    public static int ExpandableTextView_customEllipsis = 0;
    public static int ExpandableTextView_trimLength = 1;

    /**
     * ProgresView indices 0 to 3 match its four entries. The names ProgresView and strokeWidt are
     * spelled as they stand and must be referenced exactly.
     */
    public static int ProgresView_fillColor = 0;
    public static int ProgresView_strokeColor = 1;
    public static int ProgresView_strokeWidt = 2;
    public static int ProgresView_value = 3;

    static {
        // These assignments run in a different order from the declarations, which has no effect
        // because each statement sets an independent field.
        CarouselPicker = new int[]{2130969152, 2130969349, 2130969350, 2130969661, 2130970084, 2130970187};
        ButtonBarContainerTheme = new int[]{2130969565, 2130969566};
        ExpandableLayout = new int[]{2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151};
        ExpandableTextView = new int[]{2130969029, 2130970174};
        ProgresView = new int[]{2130969187, 2130969957, 2130969958, 2130970198};
    }

}
