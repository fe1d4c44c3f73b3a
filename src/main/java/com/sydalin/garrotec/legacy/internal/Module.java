/*
 * Describes one module of a course: its ids, display text, progress counters and the lesson ids it
 * groups, together with the index and content fields it inherits from CourseNavigationElement. A
 * new module starts with index 0 and a fixed default banner; callers set the other fields after
 * construction.
 */
package com.sydalin.garrotec.legacy.internal;

import java.util.Arrays;
import java.util.HashSet;

public class Module extends CourseNavigationElement{
    public String moduleId;
    public String parentCourseId;
    public String title;
    public String description;
    public String bannerUrl;
    public double avgScore;
    public int numAttemptedLessonsInSet;
    /**
     * Raw set, so the compiler does not check the type of its elements.
     */
    public HashSet attemptedLessons;
    public long lastAttempted;
    public String youtubeUrl;  // YouTube url if any
    public String moduleType;
    public boolean isPremium;

    public int numAudioLessons;
    public int colorPosition;
    public String lessonIdsString;
    public String[] lessonIdsArr;

    /**
     * The three allowed type strings; getType returns moduleType as stored, and nothing here
     * checks it against this list.
     */
    public static final String[] moduleTypes = { "lessons", "video", "quiz"};

    // Default banner image
    public Module() {
        // Placeholder image that stays until the module is given its own banner.
        bannerUrl = "https://banner2.kisspng.com/20180326/zhw/kisspng-po-master-shifu-tigress-giant-panda-kung-fu-panda-kung-fu-panda-5ab8d062b972d7.7735026115220614107596.jpg";
        index = 0;
    }

    public String getId() {
        return moduleId;
    }

    public String getCourseId() {
        return parentCourseId;
    }

    /** The module's number in its course, counted from 1. */
    public int getModuleNumber() {
        // For example, index 0 gives module 1 and index 4 gives module 5.
        return index + 1;
    }

    public String getType() {
        return moduleType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the lesson ids one by one, as in [a, b].
        return "Module{" +
                "id='" + moduleId + '\'' +
                ", parentCourseId='" + parentCourseId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", lessons=" + null +
                ", avgScore=" + avgScore +
                ", numAttemptedLessonsInSet=" + numAttemptedLessonsInSet +
                ", attemptedLessons=" + attemptedLessons +
                ", lastAttempted=" + lastAttempted +
                ", youtubeUrl='" + youtubeUrl + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", numAudioLessons=" + numAudioLessons +
                ", colorPosition=" + colorPosition +
                ", lessonIdsString='" + lessonIdsString + '\'' +
                ", lessonIdsArr=" + Arrays.toString(lessonIdsArr) +
                '}';
    }

}
