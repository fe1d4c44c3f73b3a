package com.sydalin.garrotec.legacy.internal;

/**
 * top level class for course navigation
 */

public class CourseNavigationElement {
    /**
     * Position of this element among its siblings; Module starts it at 0.
     */
    public int index;
    /**
     * Kind of navigation element; Lesson sets 3.
     */
    public int elementType;
}
