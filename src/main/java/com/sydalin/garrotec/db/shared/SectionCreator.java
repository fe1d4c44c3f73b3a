/*
 * A stateless four-argument factory that casts its arguments to String, String, Long and String
 * and builds a section row through SectionQueriesImpl.newSectionById.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function4;

public final class SectionCreator implements Function4 {
    @Override
    public final Object invoke(Object sectionId, Object name, Object orderNo, Object genreId) {
        return SectionQueriesImpl.newSectionById((String) sectionId, (String) name, (Long) orderNo, (String) genreId);
    }
}
