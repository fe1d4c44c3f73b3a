/*
 * Keeps process-wide course state in static LiveData holders: a course list, a map of CourseModel
 * by id, the selected course id, and a timestamp query suffix. putCourse and removeCourse change
 * the map under courseLock and build each new map from latestCourseMap rather than the LiveData
 * value, because postValue delivers later on the main thread and getValue may still hold an older
 * map. clearAll resets all three holders and the tracked map to null.
 */
package com.sydalin.garrotec.data;

import androidx.lifecycle.MutableLiveData;

import com.sydalin.garrotec.domain.model.course.CourseModel;
import com.sydalin.garrotec.legacy.internal.Course;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDataCacheRepository {
    public static final MutableLiveData<List<Course>> courses = new MutableLiveData<>();
    public static final MutableLiveData<Map<String, CourseModel>> courseCache = new MutableLiveData<>();
    public static final MutableLiveData<String> selectedCourseId = new MutableLiveData<>();
    /**
     * Fixed when the class loads and changed only by refreshCacheBuster, for example "?ts="
     * followed by the current milliseconds.
     */
    public static String cacheBusterSuffix = "?ts=" + System.currentTimeMillis();

    private static final Object courseLock = new Object();
    /**
     * The map most recently posted, or null before the first put and after clearAll.
     */
    private static Map<String, CourseModel> latestCourseMap;

    public static MutableLiveData<String> getSelectedCourseId() {
        return selectedCourseId;
    }

    public static void putCourse(CourseModel course) {
        // A new map is built from the most recently posted one, so holders of an earlier map
        // never see it change.
        synchronized (courseLock) {
            Map<String, CourseModel> map = latestCourseMap == null
                    ? new HashMap<>() : new HashMap<>(latestCourseMap);
            map.put(course.getId(), course);
            latestCourseMap = map;
            AppDataCacheRepository.courseCache.postValue(map);
        }
    }

    /**
     * Reads the delivered LiveData value, so a course put moments ago can be missing until its
     * post arrives.
     */
    public static CourseModel getCourse(String id) {
        if (courseCache.getValue() != null) {
            return courseCache.getValue().get(id);
        }
        return null;
    }

    // The cache under the names the course details screen and the home screen use.
    public static void cacheCourse(CourseModel course) {
        putCourse(course);
    }

    public static MutableLiveData<Map<String, CourseModel>> getCourseCacheLive() {
        return courseCache;
    }

    public static void removeCourseCache(String id) {
        removeCourse(id);
    }

    public static void removeCourse(String id) {
        synchronized (courseLock) {
            // When there is no map yet, nothing is removed and nothing is posted.
            if (latestCourseMap != null) {
                Map<String, CourseModel> map = new HashMap<>(latestCourseMap);
                map.remove(id);
                latestCourseMap = map;
                courseCache.postValue(map);
            }
        }
    }

     public static String refreshCacheBuster(){
        cacheBusterSuffix = "?ts=" + System.currentTimeMillis();
        return cacheBusterSuffix;
    }

    public static void clearAll() {
        courses.postValue(null);
        selectedCourseId.postValue(null);
        synchronized (courseLock) {
            latestCourseMap = null;
            courseCache.postValue(null);
        }
    }
}
