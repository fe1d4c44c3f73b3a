package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function4;

/**
 * Builds a section row from four columns in order; the third is Long.
 */
public final class SectionCreator implements Function4 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return SectionQueriesImpl.newSectionById((String) obj, (String) obj2, (Long) obj3, (String) obj4);
    }
}
