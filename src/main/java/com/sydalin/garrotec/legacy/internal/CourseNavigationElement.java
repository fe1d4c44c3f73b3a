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
    /**
     * Kind of content: 4 for a video, 6 for a quiz module, 7 for a quiz lesson.
     */
    public int contentType;
    /**
     * Video id taken from the element's youtube url.
     */
    public String videoId;
}
