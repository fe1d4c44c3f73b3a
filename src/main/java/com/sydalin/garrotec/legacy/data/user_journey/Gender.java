/*
 * A selectable list option with a label, one icon for the normal state, one for the active state,
 * and a mutable selected flag.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import android.graphics.drawable.Drawable;

public class Gender {

    public String label;

    public Drawable icon;
    public boolean selected;

    public Drawable activeIcon;

    public Gender(String label, Drawable icon, Drawable activeIcon, boolean selected) {
        this.label = label;
        this.icon = icon;
        this.selected = selected;
        this.activeIcon = activeIcon;
    }
    /**
     * Leaves the label and both icons null, so callers must set the public fields before drawing
     * this option.
     */
    public Gender() {
        this.selected = false;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getActiveIcon() {
        return activeIcon;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
