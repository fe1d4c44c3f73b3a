/*
 * Holds one course's progress and display data. Gson fills it from JSON by the SerializedName
 * keys, and Android components also pass it to each other as a Parcelable. writeToParcel and the
 * Parcel constructor share one field order, using presence bytes for boxed numbers and three-state
 * bytes for Booleans. Some getters normalise values: progress is truncated to an int, and a null
 * teachers-catalog flag becomes false. The cover image URL is built from associated_course_id and
 * cached in courseImageUrl, and setAssociated_course_id refreshes that cache.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalin.garrotec.legacy.internal.Course;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.ui.common.uihelpers.GlidePreloadModelProvider;

import java.net.URLEncoder;
import java.util.List;

/**
 * This class is a data model class which stores the progress of the user in a course.
 * It contains user ID, course ID, steps completed, total steps, course progress, course title, artist, journey ID,
 * latest practice time, active practice item, is selected, course image URL, active item progress, course completion status,
 * teachers' catalog, course-only status, is practicing course, active practice item title, overlay URL, and active practice module ID.
 * <p>
 * This class implements the Parcelable and GlidePreloadModelProvider.GlidePreloadable interfaces.
 */
@Keep
public class CoursePojo implements GlidePreloadModelProvider.GlidePreloadable, Parcelable {
    @SerializedName("journey_id")
    @Expose
    private String journeyId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("course_id")
    @Expose
    private String courseId;

    @SerializedName("steps_completed")
    @Expose
    private List<String> stepsCompleted;

    @SerializedName("total_steps")
    @Expose
    private Integer totalSteps;

    /**
     * Any constructor leaves this at 0.0, so a reply without course_progress keeps 0.0. The Parcel
     * constructor sets it to null when the presence byte is 0.
     */
    @SerializedName("course_progress")
    @Expose
    private Double courseProgress = 0.0;

    /**
     * The cover-art URL comes from this value: both getGlideUrl and setAssociated_course_id
     * URL-encode it into the image path.
     */
    @SerializedName("associated_course_id")
    @Expose
    private String associated_course_id;

    @SerializedName("title")
    @Expose
    private String courseTitle;

    @SerializedName("artist")
    @Expose
    private String artist;

    @SerializedName("latest_practice_time")
    @Expose
    private String latestPracticeTime;

    @SerializedName("active_practice_item")
    @Expose
    private String activePracticeItem;

    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected;

    /**
     * Has no Gson annotations. It is a cache that getGlideUrl fills lazily and
     * setAssociated_course_id fills eagerly, and it is carried through the Parcel.
     */
    private String courseImageUrl;

    @SerializedName("active_item_progress")
    @Expose
    private Double activeitemprogress;

    @SerializedName("is_completed")
    @Expose
    private Boolean isCompleted;

    @SerializedName("teachers_catalog")
    @Expose
    private Boolean teachersCatalog;

    @SerializedName("is_course_only")
    @Expose
    private Boolean isCourseOnly;

    @SerializedName("is_practicing_course")
    @Expose
    private Boolean isPracticingCourse;

    @SerializedName("active_practice_item_title")
    @Expose
    private String activePracticeItemTitle;

    @SerializedName("overlay_url")
    @Expose
    private String overlayUrl;

    /**
     * Primitive, so it reads false when the key is missing. For the same reason, setHidden turns a
     * null argument into false.
     */
    @SerializedName("is_hidden")
    @Expose
    private boolean isHidden;

    /**
     * Gson skips transient fields, and writeToParcel does not write this one, so any copy rebuilt
     * from a Parcel has it null. Only setActivePracticeModuleId fills it.
     */
    private transient String activePracticeModuleId;

    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    public String getActivePracticeItem() {
        return activePracticeItem;
    }

    public String getActivePracticeItemTitle() {
        return activePracticeItemTitle;
    }

    public String getActivePracticeModuleId() {
        return activePracticeModuleId;
    }

    public Double getActiveitemprogress() {
        return activeitemprogress;
    }

    public String getArtist() {
        return artist;
    }

    public String getAssociated_course_id() {
        return associated_course_id;
    }

    public Boolean getCompleted() {
        return isCompleted;
    }

    public String getCourseId() {
        return courseId;
    }

    public Boolean getCourseOnly() {
        return isCourseOnly;
    }

    /**
     * Truncates toward zero instead of rounding, so a stored 67.9 gives 67. A null progress stays
     * null, so callers that unbox the result must check for null first.
     */
    public Integer getCourseProgress() {
        if (courseProgress != null) {
            return courseProgress.intValue();
        }
        return null;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    @Override
    public String getGlideUrl() {
        // Builds the URL only on first use and then caches it. If associated_course_id is null,
        // URLEncoder.encode throws a NullPointerException, which is caught; the cache stays null,
        // so the next call tries again. For example, the id "a b" appears as "a+b" in the path.
        if (courseImageUrl == null) {
            // The try is needed because encode with a charset name declares
            // UnsupportedEncodingException.
            try {
                courseImageUrl = "https://cdn-images.example/cover-arts/" + URLEncoder.encode(associated_course_id, "utf-8") + "/cover-art.webp";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return courseImageUrl;
    }

    public boolean getHidden() {
        return isHidden;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public String getLatestPracticeTime() {
        return latestPracticeTime;
    }

    public String getOverlayUrl() {
        return overlayUrl;
    }

    public Boolean getPracticingCourse() {
        return isPracticingCourse;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public Boolean getTeachersCatalog() {
        // Turns a null flag into false so that showPremiumLabel can unbox the result safely.
        if (teachersCatalog != null) {
            return teachersCatalog;
        }
        return false;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Integer getTotalSteps() {
        return totalSteps;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivePracticeItem(String activePracticeItem) {
        this.activePracticeItem = activePracticeItem;
    }

    public void setActivePracticeItemTitle(String activePracticeItemTitle) {
        this.activePracticeItemTitle = activePracticeItemTitle;
    }

    public void setActivePracticeModuleId(String activePracticeModuleId) {
        this.activePracticeModuleId = activePracticeModuleId;
    }

    public void setActiveitemprogress(Double activeitemprogress) {
        this.activeitemprogress = activeitemprogress;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAssociated_course_id(String associated_course_id) {
        this.associated_course_id = associated_course_id;
        // Rebuilds the cached URL at once so a later getGlideUrl returns the new id's image. If
        // the argument is null, encode throws before the assignment, so the earlier URL stays
        // cached.
        try {
            courseImageUrl = "https://cdn-images.example/cover-arts/" + URLEncoder.encode(associated_course_id, "utf-8") + "/cover-art.webp";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCompleted(Boolean completed) {
        this.isCompleted = completed;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseOnly(Boolean courseOnly) {
        this.isCourseOnly = courseOnly;
    }

    public void setCourseProgress(Double courseProgress) {
        this.courseProgress = courseProgress;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setHidden(Boolean hidden) {
        // isHidden is primitive, so a null argument is stored as false instead of failing on
        // unboxing.
        if (hidden != null) {
            this.isHidden = hidden;
        } else {
            this.isHidden = false;
        }
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setLatestPracticeTime(String latestPracticeTime) {
        this.latestPracticeTime = latestPracticeTime;
    }

    public void setOverlayUrl(String overlayUrl) {
        this.overlayUrl = overlayUrl;
    }

    public void setPracticingCourse(Boolean practicingCourse) {
        this.isPracticingCourse = practicingCourse;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setTeachersCatalog(Boolean teachersCatalog) {
        // Applies the same null-to-false mapping. JSON or a Parcel can still put null into the
        // field, and the getter handles that case.
        if (teachersCatalog != null) {
            this.teachersCatalog = teachersCatalog;
        } else {
            this.teachersCatalog = false;
        }
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTotalSteps(Integer totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean showPremiumLabel(){
        // The && short-circuits, so Utils.hasNoActivePlan is called only when the teachers-catalog
        // flag is true. The result is true only when both sides are true.
        return getTeachersCatalog() && Utils.hasNoActivePlan();
    }

    @Override
    public String toString() {
        // Prints only some of the fields, so two instances can look the same here while differing
        // in others.
        return "CoursePojo{" +
                "userId='" + userId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", stepsCompleted=" + stepsCompleted +
                ", totalSteps=" + totalSteps +
                ", courseProgress=" + courseProgress +
                ", associated_course_id='" + associated_course_id + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                ", artist='" + artist + '\'' +
                ", isCompleted=" + isCompleted +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel rebuilds an instance
     * through the Parcel constructor, and newArray allocates typed arrays.
     */
    public static final Creator<CoursePojo> CREATOR = new Creator<CoursePojo>() {
        @Override
        public CoursePojo createFromParcel(Parcel in) {
            return new CoursePojo(in);
        }

        @Override
        public CoursePojo[] newArray(int size) {
            return new CoursePojo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the object.
     */
    public CoursePojo(Parcel in) {
        userId = in.readString();
        courseId = in.readString();
        stepsCompleted = in.createStringArrayList();
        // A presence byte of 0 means the boxed value was null and nothing follows; otherwise the
        // value follows. For totalSteps 12, the stream holds byte 1 and then int 12.
        if (in.readByte() == 0) {
            totalSteps = null;
        } else {
            totalSteps = in.readInt();
        }
        if (in.readByte() == 0) {
            courseProgress = null;
        } else {
            courseProgress = in.readDouble();
        }
        associated_course_id = in.readString();
        courseTitle = in.readString();
        artist = in.readString();
        // Three-state Boolean byte: 0 is null, 1 is true, and any other value (writeToParcel uses
        // 2) is false.
        byte tmpIsCompleted = in.readByte();
        isCompleted = tmpIsCompleted == 0 ? null : tmpIsCompleted == 1;
        byte tmpIsSelected = in.readByte();
        isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
        byte tmpIsCourseOnly = in.readByte();
        isCourseOnly = tmpIsCourseOnly == 0 ? null : tmpIsCourseOnly == 1;
        activePracticeItem = in.readString();
        journeyId = in.readString();
        latestPracticeTime = in.readString();
        if (in.readByte() == 0) {
            activeitemprogress = null;
        } else {
            activeitemprogress = in.readDouble();
        }
        byte tmpIsPracticingCourse = in.readByte();
        isPracticingCourse = tmpIsPracticingCourse == 0 ? null : tmpIsPracticingCourse == 1;
        // Restores the cached image URL so getGlideUrl does not need to rebuild it.
        courseImageUrl = in.readString();
        thumbnailUrl = in.readString();
        overlayUrl = in.readString();
        activePracticeItemTitle = in.readString();
        byte tmpTeachersCatalog = in.readByte();
        teachersCatalog = tmpTeachersCatalog == 0 ? null : tmpTeachersCatalog == 1;
        // Uses a plain two-state byte because this field cannot be null.
        isHidden = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(courseId);
        // Pairs with createStringArrayList in the Parcel constructor.
        dest.writeStringList(stepsCompleted);
        if (totalSteps == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalSteps);
        }
        if (courseProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(courseProgress);
        }
        dest.writeString(associated_course_id);
        dest.writeString(courseTitle);
        dest.writeString(artist);
        // Writes null as 0, true as 1 and false as 2, which matches how the reader decodes the
        // three states.
        dest.writeByte((byte) (isCompleted == null ? 0 : isCompleted ? 1 : 2));
        dest.writeByte((byte) (isSelected == null ? 0 : isSelected ? 1 : 2));
        dest.writeByte((byte) (isCourseOnly == null ? 0 : isCourseOnly ? 1 : 2));
        dest.writeString(activePracticeItem);
        dest.writeString(journeyId);
        dest.writeString(latestPracticeTime);
        if (activeitemprogress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(activeitemprogress);
        }
        dest.writeByte((byte) (isPracticingCourse == null ? 0 : isPracticingCourse ? 1 : 2));
        dest.writeString(courseImageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(overlayUrl);
        dest.writeString(activePracticeItemTitle);
        dest.writeByte((byte) (teachersCatalog == null ? 0 : teachersCatalog ? 1 : 2));
        dest.writeByte((byte) (isHidden ? 1 : 0));
    }

    /**
     * Gson can build instances through this no-arg constructor, so field initializers such as
     * courseProgress = 0.0 still apply.
     */
    public CoursePojo() {
    }

    /**
     * Builds a local entry from a Course. The title is used both as the course title and as the
     * active practice item. associated_course_id copies the id, so getGlideUrl builds the cover
     * URL from it. Progress, steps and flags keep their defaults.
     */
    public CoursePojo(Course course) {
        courseId = course.getId();
        activePracticeItem = course.getTitle();
        courseTitle = course.getTitle();
        associated_course_id = courseId;
    }
}
