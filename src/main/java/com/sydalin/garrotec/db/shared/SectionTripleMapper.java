/*
 * A stateless three-argument factory that reorders its inputs before calling
 * Garrotec_song_sectionQueriesImpl.newSectionInGenre. It passes the order number first as a Long,
 * then the id and the title as strings.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function3;

public final class SectionTripleMapper implements Function3 {
    @Override
    public final Object invoke(Object sectionId, Object sectionTitle, Object sectionOrderNo) {
        return Garrotec_song_sectionQueriesImpl.newSectionInGenre((Long) sectionOrderNo, (String) sectionId, (String) sectionTitle);
    }
}
