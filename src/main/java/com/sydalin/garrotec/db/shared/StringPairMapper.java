/*
 * A stateless two-argument factory that casts both arguments to String and builds an api-usage row
 * through ApiUsageQueriesImpl.newApiUsage.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function2;

public final class StringPairMapper implements Function2 {
    @Override
    public final Object invoke(Object apiName, Object lastUsed) {
        return ApiUsageQueriesImpl.newApiUsage((String) apiName, (String) lastUsed);
    }
}
