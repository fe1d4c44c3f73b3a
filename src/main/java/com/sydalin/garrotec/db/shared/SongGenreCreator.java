package com.sydalin.garrotec.db.shared;

import java.io.Serializable;

import kotlin.jvm.functions.Function5;

/**
 * Builds a genre or song row from five columns; ids 3 and above use createSongBySectionTitle.
 */
public final class SongGenreCreator implements Function5<Object, Object, Object, Object, Serializable, Object> {
    // Selects which row factory this instance runs.
    public final int $id;

    public SongGenreCreator(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Serializable serializable) {
        int i = this.$id;
        // Genre rows reorder the columns: the fourth goes first and the fifth before the third.
        if (i == 0) {
            String str = (String) obj;
            String str2 = (String) obj2;
            String str3 = (String) obj3;
            return MusicGenreQueriesImpl.createAllMusicGenresRow((Long) obj4, str, str2, (Long) serializable, str3);
        }
        if (i == 1) {
            String str = (String) obj;
            String str2 = (String) obj2;
            String str3 = (String) obj3;
            return MusicGenreQueriesImpl.createMusicGenreRow((Long) obj4, str, str2, (Long) serializable, str3);
        }
        if (i == 2) {
            // Song rows keep column order.
            return Garrotec_songQueriesImpl.createSongInGenre((String) obj, (String) obj2, (String) obj3, (Long) obj4, (String) serializable);
        }
        return Garrotec_songQueriesImpl.createSongBySectionTitle((String) obj, (String) obj2, (String) obj3, (Long) obj4, (String) serializable);
    }
}
