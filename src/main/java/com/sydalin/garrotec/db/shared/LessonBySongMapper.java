package com.sydalin.garrotec.db.shared;

import com.sydalin.garrotec.db.song.GetLessonBySong;

import kotlin.jvm.functions.Function12;

/**
 * Builds a GetLessonBySong row from twelve columns, passed through in the same order.
 */
public final class LessonBySongMapper implements Function12<String, String, String, String, String, String, String, String, Double, String, Double, String, GetLessonBySong> {
    @Override
    public final GetLessonBySong invoke(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, Double d, String str9, Double d2, String str10) {
        return Garrotec_songQueriesImpl.newLessonBySong(str, str2, str3, str4, str5, str6, str7, str8, d, str9, d2, str10);
    }
}
