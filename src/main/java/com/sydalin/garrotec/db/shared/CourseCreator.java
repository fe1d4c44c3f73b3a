package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function18;

/**
 * Builds a course row from eighteen columns; $id picks the factory, and ids 3 and above fall to
 * newSelectedCourse.
 */
public final class CourseCreator implements Function18<String, String, String, String, Long, Long, String, Long, String, String, String, String, String, String, String, Object, Number, Number, Object> {
    // Selects which course row factory this instance runs.
    public final int $id;

    public CourseCreator(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(String str, String str2, String str3, String str4, Long l, Long l2, String str5, Long l3, String str6, String str7, String str8, String str9, String str10, String str11, String str12, Object obj, Number number, Number number2) {
        int i = this.$id;
        if (i == 0) {
            return CourseQueriesImpl.newCourseById(str, str2, str3, str4, l, l2, str5, l3, str6, str7, str8, str9, str10, str11, str12, (Long) obj, (Long) number, (Long) number2);
        }
        if (i == 1) {
            return CourseQueriesImpl.newCourseByType(str, str2, str3, str4, l, l2, str5, l3, str6, str7, str8, str9, str10, str11, str12, (Long) obj, (Long) number, (Long) number2);
        }
        if (i == 2) {
            return CourseQueriesImpl.newCourseByIdAndType(str, str2, str3, str4, l, l2, str5, l3, str6, str7, str8, str9, str10, str11, str12, (Long) obj, (Long) number, (Long) number2);
        }
        return CourseQueriesImpl.newSelectedCourse(str, str2, str3, str4, l, l2, str5, l3, str6, str7, str8, str9, str10, str11, str12, (Long) obj, (Long) number, (Long) number2);
    }
}
