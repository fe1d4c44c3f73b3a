/*
 * Attribute ID arrays for custom views, each paired with index constants giving an attribute's
 * position in its array. A view's constructor can pass an array to obtainStyledAttributes and then
 * read each value from the returned TypedArray with the matching index. An array and its indexes
 * must therefore change together. Each array holds its IDs in ascending numeric order, and the
 * indexes run from zero in that same order.
 */
package com.sydalin.garrotec;

public final class R$styleable {
    public static int[] ButtonBarContainerTheme = {2130969565, 2130969566};
    public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
    public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    public static int[] CarouselPicker = {2130969152, 2130969349, 2130969350, 2130969661, 2130970084, 2130970187};
    public static int CarouselPicker_expanded = 0;
    public static int CarouselPicker_items_visible_in_collapsed_mode = 1;
    public static int CarouselPicker_items_visible_in_expanded_mode = 2;
    /**
     * CarouselPicker_orientation is 3, so it selects the fourth array entry, 2130969661, and a
     * TypedArray read with index 3 returns that attribute's value.
     */
    public static int CarouselPicker_orientation = 3;
    public static int CarouselPicker_text_max_lines = 4;
    public static int CarouselPicker_unselected_item_opacity = 5;
    /**
     * This array has thirteen IDs, so the valid ExpandableLayout indexes run from 0 to 12,
     * matching the constants below.
     */
    public static int[] ExpandableLayout = {2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151};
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
    public static int[] ExpandableTextView = {2130969029, 2130970174};
    public static int ExpandableTextView_customEllipsis = 0;
    public static int ExpandableTextView_trimLength = 1;
    public static int[] IntlPhoneInput = {2130970082};
    public static int IntlPhoneInput_textSize = 0;
    public static int[] ProgresView = {2130969187, 2130969957, 2130969958, 2130970198};
    public static int ProgresView_fillColor = 0;
    public static int ProgresView_strokeColor = 1;
    public static int ProgresView_strokeWidt = 2;
    public static int ProgresView_value = 3;
}
