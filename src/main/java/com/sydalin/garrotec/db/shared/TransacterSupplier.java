/*
 * Defers to a collect or clear-table helper on one of four queries classes, chosen by $id. The
 * instance is stored as the common TransacterImpl type and cast down in each branch. The $id must
 * therefore match the concrete class passed to the constructor.
 */
package com.sydalin.garrotec.db.shared;

import com.squareup.sqldelight.TransacterImpl;

import kotlin.jvm.functions.Function0;

public final class TransacterSupplier implements Function0 {
    // Selects which queries class this instance reads from.
    public final int $id;
    /**
     * This must be the queries class that $id selects. A mismatch fails with ClassCastException
     * only when invoke runs, not when the object is constructed.
     */
    public final TransacterImpl this$0;

    public TransacterSupplier(TransacterImpl transacterImpl, int id) {
        this.$id = id;
        this.this$0 = transacterImpl;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i == 0) {
            return Garrotec_songQueriesImpl.collectQueries((Garrotec_songQueriesImpl) this.this$0);
        }
        if (i == 1) {
            return Garrotec_song_sectionQueriesImpl.collectQueries((Garrotec_song_sectionQueriesImpl) this.this$0);
        }
        if (i == 2) {
            return Garrotec_song_section_genre_relationQueriesImpl.getClearTableQueries((Garrotec_song_section_genre_relationQueriesImpl) this.this$0);
        }
        // $id 3 and any unmatched value cast to the song-section-song relation queries.
        return Garrotec_song_section_song_relationQueriesImpl.getClearTableQueries((Garrotec_song_section_song_relationQueriesImpl) this.this$0);
    }
}
