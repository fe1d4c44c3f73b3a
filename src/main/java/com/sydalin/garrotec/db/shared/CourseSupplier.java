/*
 * Defers a call to one of three static CourseQueriesImpl helpers, chosen by $id and given the
 * stored queries instance. The helper runs only when invoke is called.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function0;

public final class CourseSupplier implements Function0 {
    // Selects which of the queries lambdas this instance runs.
    public final int $id;
    public final CourseQueriesImpl this$0;

    public CourseSupplier(CourseQueriesImpl courseQueriesImpl, int id) {
        this.$id = id;
        this.this$0 = courseQueriesImpl;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i == 0) {
            return CourseQueriesImpl.getUpdateUserOwnedQueries(this.this$0);
        }
        if (i == 1) {
            return CourseQueriesImpl.getInsertQueries(this.this$0);
        }
        // Any $id other than 0 or 1 selects this helper.
        return CourseQueriesImpl.getClearTableQueries(this.this$0);
    }
}
