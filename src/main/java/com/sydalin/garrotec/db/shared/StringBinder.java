/*
 * Captures one string and binds it into an SqlPreparedStatement through one of three helpers
 * chosen by $id. The choices are the api-usage clear binder and the search-history insert and
 * delete binders.
 */
package com.sydalin.garrotec.db.shared;

import com.squareup.sqldelight.db.SqlPreparedStatement;

import kotlin.jvm.functions.Function1;

public final class StringBinder implements Function1 {
    // Selects which binder this instance runs.
    public final int $id;
    /**
     * The same captured value is bound each time invoke runs.
     */
    public final String arg$value;

    public StringBinder(String value, int id) {
        this.$id = id;
        this.arg$value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$id;
        if (i == 0) {
            return ApiUsageQueriesImpl.bindClearApiUsageArgs(this.arg$value, (SqlPreparedStatement) obj);
        }
        if (i == 1) {
            return Search_historyQueriesImpl.bindInsertSearchArgs(this.arg$value, (SqlPreparedStatement) obj);
        }
        // $id 2 and any other unmatched value bind for the search-history delete.
        return Search_historyQueriesImpl.bindDeleteSearchArgs(this.arg$value, (SqlPreparedStatement) obj);
    }
}
