package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function3;

/**
 * Maps three columns to a section row; the third, a Long, goes first.
 */
public final class SectionTripleMapper implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        String str2 = (String) obj2;
        return Garrotec_song_sectionQueriesImpl.newSectionInGenre((Long) obj3, str, str2);
    }
}
