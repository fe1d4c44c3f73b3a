/*
 * Defers to one of two SectionQueriesImpl helpers on the stored instance. $id 0 returns the
 * clear-table query list, and any other value returns the insert-section query list.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function0;

public final class SectionSupplier implements Function0 {
    // Selects which of the queries lambdas this instance runs.
    public final int $id;
    public final SectionQueriesImpl this$0;

    public SectionSupplier(SectionQueriesImpl sectionQueriesImpl, int id) {
        this.$id = id;
        this.this$0 = sectionQueriesImpl;
    }

    @Override
    public final Object invoke() {
        if (this.$id == 0) {
            return SectionQueriesImpl.getClearTableQueryList(this.this$0);
        }
        // Because this is a plain fallback, ids other than 1 also reach the insert list.
        return SectionQueriesImpl.getInsertSectionQueryList(this.this$0);
    }
}
