/*
 * Mutable holder of the ids that locate a practised lesson (course, module, lesson and step) and
 * its title. Every field starts null and is filled through the setters or directly, since the
 * fields are public.
 */
package com.sydalin.garrotec.legacy.internal;

/**
 * The journey lesson that was just practised.
 */
public class PrevLesson {
    public String courseId;
    public String moduleId;
    public String lessonId;
    public String stepId;
    public String lessonTitle;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }
}
