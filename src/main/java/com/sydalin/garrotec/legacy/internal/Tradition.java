/*
 * Plain data holder for a music tradition: public fields for its id, name, course ids and display
 * order. isShrutiBased reads the same flag that setIndian writes.
 */
package com.sydalin.garrotec.legacy.internal;

public class Tradition {
    public String id;
    public String name;
    public String coursesIdsString;
    public String[] courses;
    public int order;
    public boolean selected;
    // Carnatic and Hindustani are Indian traditions, sung against a shruti; Western is not.
    public boolean isIndian;

    public final String getName() {
        return name;
    }

    public final void setIndian(boolean indian) {
        this.isIndian = indian;
    }

    /**
     * Returns isIndian unchanged, so shruti-based and Indian are one value.
     */
    public final boolean isShrutiBased() {
        return isIndian;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Prints courses as the literal text null, whatever the array holds.
     */
    @Override
    public final String toString() {
        return "Tradition{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", courses=null" +
                ", coursesIdsString='" + coursesIdsString + '\'' +
                '}';
    }
}
