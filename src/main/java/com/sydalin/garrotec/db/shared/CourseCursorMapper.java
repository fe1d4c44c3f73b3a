/*
 * Lets a single-argument function turn an SqlCursor into a course row. invoke casts its argument
 * to SqlCursor and passes it, with the stored row factory, to one of four CourseQueriesImpl
 * mapping helpers chosen by $id.
 */
package com.sydalin.garrotec.db.shared;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function18;

public final class CourseCursorMapper implements Function1 {
    // Selects which course row mapper this instance runs.
    public final int $id;
    /**
     * This factory goes to whichever mapping helper runs and is not called here. The same object
     * is reused on every invocation.
     */
    public final Function18 arg$mapper;

    public CourseCursorMapper(Function18 function18, int id) {
        this.$id = id;
        this.arg$mapper = function18;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$id;
        if (i == 0) {
            return CourseQueriesImpl.mapCourseByTypeRow(this.arg$mapper, (SqlCursor) obj);
        }
        if (i == 1) {
            return CourseQueriesImpl.mapCourseByIdAndTypeRow(this.arg$mapper, (SqlCursor) obj);
        }
        if (i == 2) {
            return CourseQueriesImpl.mapCourseByIdRow(this.arg$mapper, (SqlCursor) obj);
        }
        // Reached for $id 3 and for every other unmatched value. An argument that is not a cursor
        // fails the cast with ClassCastException.
        return CourseQueriesImpl.mapSelectCourseRow(this.arg$mapper, (SqlCursor) obj);
    }
}
