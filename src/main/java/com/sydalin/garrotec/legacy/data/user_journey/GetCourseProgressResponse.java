/*
 * Holds a course-progress reply decoded by Gson, with courses sorted into active, completed and
 * partly done CoursePojo lists plus a numeric message code. Any list stays null when its JSON key
 * is absent, so callers must check it before iterating.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCourseProgressResponse {

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("active_course")
    @Expose
    private List<CoursePojo> activeCourse = null;
    @SerializedName("completed_course")
    @Expose
    private List<CoursePojo> completedCourse = null;
    @SerializedName("partly_done_course")
    @Expose
    private List<CoursePojo> partlyDoneCourse = null;


    public List<CoursePojo> getActiveCourse() {
        return activeCourse;
    }

    public List<CoursePojo> getCompletedCourse() {
        return completedCourse;
    }

    /**
     * This is an Integer wrapper, so a reply without message_code yields null, and unboxing it
     * straight into an int would throw.
     */
    public Integer getMessageCode() {
        return messageCode;
    }

    public List<CoursePojo> getPartlyDoneCourse() {
        return partlyDoneCourse;
    }

}
