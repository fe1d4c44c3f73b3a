/*
 * Defers to one of four static Search_historyQueriesImpl helpers and passes them the stored
 * queries instance. $id 0 to 2 select the delete-old, clear-table and insert-search helpers, and
 * the fallback selects delete-search. The helper's return value is passed back unchanged.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function0;

public final class SearchHistorySupplier implements Function0 {
    // Selects which of the queries lambdas this instance runs.
    public final int $id;
    public final Search_historyQueriesImpl this$0;

    public SearchHistorySupplier(Search_historyQueriesImpl search_historyQueriesImpl, int id) {
        this.$id = id;
        this.this$0 = search_historyQueriesImpl;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i == 0) {
            return Search_historyQueriesImpl.getDeleteOldQueryList(this.this$0);
        }
        if (i == 1) {
            return Search_historyQueriesImpl.getClearTableQueryList(this.this$0);
        }
        if (i == 2) {
            return Search_historyQueriesImpl.getInsertSearchQueryList(this.this$0);
        }
        // Reached for $id 3 and for any other unmatched value.
        return Search_historyQueriesImpl.getDeleteSearchQueryList(this.this$0);
    }
}
