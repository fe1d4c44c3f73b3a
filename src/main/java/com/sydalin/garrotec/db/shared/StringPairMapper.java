package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function2;

/**
 * Maps two string columns, in order, to an api usage row.
 */
public final class StringPairMapper implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ApiUsageQueriesImpl.newApiUsage((String) obj, (String) obj2);
    }
}
