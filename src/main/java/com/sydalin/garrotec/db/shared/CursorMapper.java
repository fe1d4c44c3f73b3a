/*
 * A single-argument function that routes to one of four row readers across three queries classes,
 * chosen by $id. It holds no other state, so an instance for a given $id can be reused.
 */
package com.sydalin.garrotec.db.shared;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;

public final class CursorMapper implements Function1 {
    // Selects which mapper this instance runs.
    public final int $id;

    public CursorMapper(int id) {
        this.$id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$id;
        if (i == 0) {
            return ApiUsageQueriesImpl.readLastUsed((SqlCursor) obj);
        }
        if (i == 1) {
            // Unlike the other branches, $id 1 casts its argument to String, so it must receive a
            // column value rather than a cursor.
            return CourseQueriesImpl.newSingleStringResult((String) obj);
        }
        if (i == 2) {
            return CourseQueriesImpl.readSingleColumn((SqlCursor) obj);
        }
        return Search_historyQueriesImpl.readSearchHistory((SqlCursor) obj);
    }
}
