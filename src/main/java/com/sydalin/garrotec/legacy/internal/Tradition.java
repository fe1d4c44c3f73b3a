package com.sydalin.garrotec.legacy.internal;

/**
 * Plain data holder. Its toString prints the ids string and never the contents of the courses
 * array.
 */
public class Tradition {
    public String id;
    public String name;
    public String coursesIdsString;
    public String[] courses;
    public int order;
    public boolean selected;

    public final void setName(String name) {
        this.name = name;
        this.name.toLowerCase();
    }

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
