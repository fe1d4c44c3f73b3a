/*
 * A no-argument function that, when invoked, calls one of three static ApiUsageQueriesImpl helpers
 * chosen by $id. It passes the queries instance it was built with and returns that helper's result
 * unchanged.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function0;

public final class ApiUsageSupplier implements Function0 {
    // Selects which of the queries lambdas this instance runs.
    public final int $id;
    public final ApiUsageQueriesImpl this$0;

    public ApiUsageSupplier(ApiUsageQueriesImpl apiUsageQueriesImpl, int id) {
        this.$id = id;
        this.this$0 = apiUsageQueriesImpl;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i == 0) {
            return ApiUsageQueriesImpl.collectClearTableQueries(this.this$0);
        }
        if (i == 1) {
            return ApiUsageQueriesImpl.collectInsertApiUsageQueries(this.this$0);
        }
        // Any $id other than 0 or 1 lands here, including negatives, so a new case must be checked
        // before this fallback.
        return ApiUsageQueriesImpl.collectClearApiUsageQueries(this.this$0);
    }
}
