/*
 * Adapts an 18-argument function to four static CourseQueriesImpl row factories. invoke receives
 * one row's column values and hands them, in the same order, to the factory picked by $id. The
 * last three parameters arrive as Object or Number and are cast to Long before they are passed on.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function18;

public final class CourseCreator implements Function18<String, String, String, String, Long, Long, String, Long, String, String, String, String, String, String, String, Object, Number, Number, Object> {
    // Selects which course row factory this instance runs.
    public final int $id;

    public CourseCreator(int id) {
        this.$id = id;
    }

    /**
     * The values are passed on by position with no renaming, so this parameter order must stay in
     * step with the parameter order of every factory below.
     */
    @Override
    public final Object invoke(String uid, String courseType, String sectionId, String artists, Long maxAppVersion, Long minAppVersion, String modules, Long numAudioLessons, String title, String description, String thumbnailUrl, String objectives, String courseTeaserVideoUrl, String googlePlayProduct, String appleProduct, Object garrotecPremiumDays, Number discountPercentage, Number userOwned) {
        int i = this.$id;
        if (i == 0) {
            // The Long casts throw ClassCastException if a caller passes another Number subtype
            // such as an Integer, while a null passes through the cast unchanged.
            return CourseQueriesImpl.newCourseById(uid, courseType, sectionId, artists, maxAppVersion, minAppVersion, modules, numAudioLessons, title, description, thumbnailUrl, objectives, courseTeaserVideoUrl, googlePlayProduct, appleProduct, (Long) garrotecPremiumDays, (Long) discountPercentage, (Long) userOwned);
        }
        if (i == 1) {
            return CourseQueriesImpl.newCourseByType(uid, courseType, sectionId, artists, maxAppVersion, minAppVersion, modules, numAudioLessons, title, description, thumbnailUrl, objectives, courseTeaserVideoUrl, googlePlayProduct, appleProduct, (Long) garrotecPremiumDays, (Long) discountPercentage, (Long) userOwned);
        }
        if (i == 2) {
            return CourseQueriesImpl.newCourseByIdAndType(uid, courseType, sectionId, artists, maxAppVersion, minAppVersion, modules, numAudioLessons, title, description, thumbnailUrl, objectives, courseTeaserVideoUrl, googlePlayProduct, appleProduct, (Long) garrotecPremiumDays, (Long) discountPercentage, (Long) userOwned);
        }
        // Reached for $id 3 and for any value not matched above.
        return CourseQueriesImpl.newSelectedCourse(uid, courseType, sectionId, artists, maxAppVersion, minAppVersion, modules, numAudioLessons, title, description, thumbnailUrl, objectives, courseTeaserVideoUrl, googlePlayProduct, appleProduct, (Long) garrotecPremiumDays, (Long) discountPercentage, (Long) userOwned);
    }
}
