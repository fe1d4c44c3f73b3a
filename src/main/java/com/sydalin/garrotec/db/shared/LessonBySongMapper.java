/*
 * A stateless, typed 12-argument function that builds a GetLessonBySong by handing its twelve
 * column values, in order, to Garrotec_songQueriesImpl.newLessonBySong. bpm and audioLength are
 * the only Double arguments, and all the others are strings.
 */
package com.sydalin.garrotec.db.shared;

import com.sydalin.garrotec.db.song.GetLessonBySong;

import kotlin.jvm.functions.Function12;

public final class LessonBySongMapper implements Function12<String, String, String, String, String, String, String, String, Double, String, Double, String, GetLessonBySong> {
    @Override
    public final GetLessonBySong invoke(String id, String title, String sourceFile, String status, String remarks, String lessonType, String parentShruti, String gender, Double bpm, String allowedShrutis, Double audioLength, String voiceMetrics) {
        return Garrotec_songQueriesImpl.newLessonBySong(id, title, sourceFile, status, remarks, lessonType, parentShruti, gender, bpm, allowedShrutis, audioLength, voiceMetrics);
    }
}
