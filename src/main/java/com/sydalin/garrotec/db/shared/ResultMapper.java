/*
 * Dispatches a single-argument call to one of seventeen helpers across five queries classes,
 * chosen by $id. Cursor branches treat the argument as an SqlCursor and map a row through the
 * stored mapper function. Binding branches treat it as an SqlPreparedStatement and bind the
 * parameters held by the stored query object. Each branch casts the stored object without checking
 * it, so its type must match the $id.
 */
package com.sydalin.garrotec.db.shared;

import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlPreparedStatement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ResultMapper implements Function1 {
    // Selects which row mapper or query binder this instance runs.
    public final int $id;
    /**
     * Holds either a row factory function (Function1, Function2, Function3, Function4 or
     * Function12) or a query object that carries bind values, depending on $id.
     */
    public final Object arg$mapper;

    public ResultMapper(Object mapper, int id) {
        this.$id = id;
        this.arg$mapper = mapper;
    }

    @Override
    public final Object invoke(Object obj) {
        // For example, new ResultMapper(query, 6) with a GetCourseByIdQuery binds that query's
        // arguments into the statement. The same object with $id 7 fails the cast to
        // GetCourseByTypeQuery with ClassCastException.
        switch (this.$id) {
            case 0:
                return ApiUsageQueriesImpl.mapApiData((Function2) this.arg$mapper, (SqlCursor) obj);
            case 1:
                // Cases 1 and 2 call the same bindArgs name, and the cast on the first argument
                // decides at compile time which overload runs.
                return ApiUsageQueriesImpl.bindArgs((ApiUsageQueriesImpl.GetApiDataQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 2:
                return ApiUsageQueriesImpl.bindArgs((ApiUsageQueriesImpl.GetLastUsedQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 3:
                // Case 3 casts its mapper to Function1, while the other cursor cases use wider
                // function types.
                return CourseQueriesImpl.mapSingleStringRow((Function1) this.arg$mapper, (SqlCursor) obj);
            case 4:
                return CourseQueriesImpl.bindArgs((CourseQueriesImpl.GetArtistByIdQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 5:
                return CourseQueriesImpl.bindArgs((CourseQueriesImpl.GetCourseByIdAndTypeQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 6:
                return CourseQueriesImpl.bindArgs((CourseQueriesImpl.GetCourseByIdQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 7:
                return CourseQueriesImpl.bindArgs((CourseQueriesImpl.GetCourseByTypeQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 8:
                return CourseQueriesImpl.bindArgs((CourseQueriesImpl.GetCourseTypeByIdQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 9:
                return MusicGenreQueriesImpl.bindArgs((MusicGenreQueriesImpl.GetMusicGenreQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 10:
                // Case 10 expects the same 12-argument shape as LessonBySongMapper.
                return Garrotec_songQueriesImpl.mapLessonBySongRow((Function12) this.arg$mapper, (SqlCursor) obj);
            case 11:
                return Garrotec_songQueriesImpl.bindArgs((Garrotec_songQueriesImpl.GetLessonBySongQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 12:
                return Garrotec_songQueriesImpl.bindArgs((Garrotec_songQueriesImpl.GetSongsBySectionTitleQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 13:
                return Garrotec_songQueriesImpl.bindArgs((Garrotec_songQueriesImpl.GetSongsInGenreQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            case 14:
                return Garrotec_song_sectionQueriesImpl.mapSectionInGenreRow((Function3) this.arg$mapper, (SqlCursor) obj);
            case 15:
                return Garrotec_song_sectionQueriesImpl.bindArgs((Garrotec_song_sectionQueriesImpl.GetSectionsInGenreQuery) this.arg$mapper,
                        (SqlPreparedStatement) obj);
            // Every $id not listed, including 16 and negatives, maps a section row with a
            // four-argument mapper.
            default:
                return SectionQueriesImpl.mapSectionRow((Function4) this.arg$mapper, (SqlCursor) obj);
        }
    }
}
