/*
 * Binds two captured values into an SqlPreparedStatement. The constructor used decides the target
 * binder: the String-String constructor sets $id 0 for the api-usage insert, and the Long-String
 * constructor sets $id 1 for the course user-owned update.
 */
package com.sydalin.garrotec.db.shared;

import com.squareup.sqldelight.db.SqlPreparedStatement;

import kotlin.jvm.functions.Function1;

public final class PairBinder implements Function1 {
    // 0 binds two strings, 1 binds a Long and a string.
    public final int $id;
    /**
     * Holds a String when $id is 0 and a Long when $id is 1, and invoke casts it back to match.
     */
    public final Object arg$fromDate;
    public final String arg$apiName;

    public PairBinder(Long userOwned, String uid) {
        this.$id = 1;
        this.arg$fromDate = userOwned;
        this.arg$apiName = uid;
    }

    public PairBinder(String apiName, String lastUsed) {
        this.$id = 0;
        this.arg$apiName = apiName;
        this.arg$fromDate = lastUsed;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$id;
        SqlPreparedStatement statement = (SqlPreparedStatement) obj;
        if (i == 0) {
            return ApiUsageQueriesImpl.bindInsertApiUsageArgs(this.arg$apiName, (String) this.arg$fromDate, statement);
        }
        // For $id 1 the Long goes first and the string second, the same order the constructor
        // takes them in.
        return CourseQueriesImpl.bindUpdateUserOwnedArgs((Long) this.arg$fromDate, this.arg$apiName, statement);
    }
}
