/*
 * Holds one lesson's id, title, position and attempt count for logging, with getters and setters
 * and no other behavior.
 */
package com.sydalin.garrotec.legacy.internal;

public class LessonForLogging {


    public String lessonId;
    public String lessonTitle;
    public int position;
    /**
     * Starts at 0 and changes only through setAttemptCount or direct assignment; nothing here
     * increments it.
     */
    public int attemptCount = 0;

    public int getAttemptCount() {
        return attemptCount;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public int getPosition() {
        return position;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
