/*
 * Fetches one of two query collections from a MusicGenreQueriesImpl when invoked. $id 0 asks the
 * clear helper, and any other value asks the set helper.
 */
package com.sydalin.garrotec.db.shared;

import kotlin.jvm.functions.Function0;

public final class GenreSupplier implements Function0 {
    // Selects which of the queries lambdas this instance runs.
    public final int $id;
    public final MusicGenreQueriesImpl this$0;

    public GenreSupplier(MusicGenreQueriesImpl musicGenreQueriesImpl, int id) {
        this.$id = id;
        this.this$0 = musicGenreQueriesImpl;
    }

    @Override
    public final Object invoke() {
        if (this.$id == 0) {
            return MusicGenreQueriesImpl.queriesForClear(this.this$0);
        }
        // This plain fallback also covers $id values other than 1.
        return MusicGenreQueriesImpl.queriesForSet(this.this$0);
    }
}
