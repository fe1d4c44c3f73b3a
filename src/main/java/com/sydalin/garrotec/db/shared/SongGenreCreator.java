/*
 * A five-argument row factory shared by genre and song rows. $id picks one of four static
 * constructors, and each branch casts the untyped arguments to the types that constructor expects.
 * The fourth and fifth parameters mean different things in genre and song branches.
 */
package com.sydalin.garrotec.db.shared;

import java.io.Serializable;

import kotlin.jvm.functions.Function5;

public final class SongGenreCreator implements Function5<Object, Object, Object, Object, Serializable, Object> {
    // Selects which row factory this instance runs.
    public final int $id;

    public SongGenreCreator(int id) {
        this.$id = id;
    }

    @Override
    public final Object invoke(Object id, Object title, Object thumbnailUrl, Object selectedOrDuration, Serializable orderNoOrSectionId) {
        int i = this.$id;
        if (i == 0) {
            // For genre rows ($id 0 and 1), the fourth argument moves to the front as a Long and
            // the fifth must also be a Long, so a String there fails the cast.
            return MusicGenreQueriesImpl.createAllMusicGenresRow((Long) selectedOrDuration, (String) id, (String) title, (Long) orderNoOrSectionId, (String) thumbnailUrl);
        }
        if (i == 1) {
            return MusicGenreQueriesImpl.createMusicGenreRow((Long) selectedOrDuration, (String) id, (String) title, (Long) orderNoOrSectionId, (String) thumbnailUrl);
        }
        if (i == 2) {
            // For song rows the fourth argument stays in fourth place as a Long, and the fifth
            // must be a String. Pairing a genre $id with song values, or the reverse, throws
            // ClassCastException.
            return Garrotec_songQueriesImpl.createSongInGenre((String) id, (String) title, (String) thumbnailUrl, (Long) selectedOrDuration, (String) orderNoOrSectionId);
        }
        return Garrotec_songQueriesImpl.createSongBySectionTitle((String) id, (String) title, (String) thumbnailUrl, (Long) selectedOrDuration, (String) orderNoOrSectionId);
    }
}
