/*
 * Turns an SqlCursor into a genre or song row. It passes the cursor, with a stored five-argument
 * factory, to one of four mapping helpers chosen by $id. Values 0 and 1 go to
 * MusicGenreQueriesImpl, and the rest go to Garrotec_songQueriesImpl.
 */
package com.sydalin.garrotec.db.shared;

import com.squareup.sqldelight.db.SqlCursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

public final class SongCursorMapper implements Function1 {
    // Selects which row mapper this instance runs.
    public final int $id;
    /**
     * This factory is handed unchanged to whichever helper $id picks and is never called here.
     */
    public final Function5 arg$mapper;

    public SongCursorMapper(Function5 function5, int id) {
        this.$id = id;
        this.arg$mapper = function5;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$id;
        if (i == 0) {
            return MusicGenreQueriesImpl.mapAllMusicGenresRow(this.arg$mapper, (SqlCursor) obj);
        }
        if (i == 1) {
            return MusicGenreQueriesImpl.mapMusicGenreRow(this.arg$mapper, (SqlCursor) obj);
        }
        if (i == 2) {
            return Garrotec_songQueriesImpl.mapSongsBySectionTitleRow(this.arg$mapper, (SqlCursor) obj);
        }
        // $id 3 and all unmatched values use the songs-in-genre mapper.
        return Garrotec_songQueriesImpl.mapSongsInGenreRow(this.arg$mapper, (SqlCursor) obj);
    }
}
