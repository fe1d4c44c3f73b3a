/*
 * Converts one SongLesson into a pair of LessonDetails and MediaDetails, deriving media file names
 * from the source file and key notation from the shrutis.
 */
package com.sydalin.garrotec.shared.song.converters

import com.sydalin.garrotec.shared.song.domain.LessonDetails
import com.sydalin.garrotec.shared.song.domain.MediaDetails
import com.sydalin.garrotec.shared.song.domain.SongLesson

fun toLessonDetailsAndMedia(songLesson: SongLesson): Pair<LessonDetails, MediaDetails> {
    // Strips only a trailing .m4a, so "intro.m4a" becomes "intro"; any other extension stays in
    // the base name.
    val mediaBaseName = songLesson.sourceFile.removeSuffix(".m4a")
    val lessonGender = songLesson.gender
    // Replaces # with s, so "C#" becomes "Cs"; a null list later becomes an empty list.
    val lessonKeys = songLesson.allowedShrutis?.map { it.replace("#", "s") }
    val lessonVocalNotation = songLesson.parentShruti?.replace("#", "s")
    // The notation fills the lead field only for "female" and the harmony field only for "male";
    // any other gender leaves both null.
    val lessonLeadSingerNotation = if (lessonGender == "female") lessonVocalNotation else null
    val lessonHarmonySingerNotation = if (lessonGender == "male") lessonVocalNotation else null

    val lessonDetails = LessonDetails(
        songLesson.id,
        songLesson.id,
        lessonKeys ?: emptyList<String>(),
        lessonLeadSingerNotation,
        listOfNotNull(lessonVocalNotation),
        songLesson.lessonType,
        songLesson.title,
        lessonHarmonySingerNotation,
        songLesson.remarks,
        songLesson.bpm ?: 0.0,
        null,
        null,
        null,
        null,
        4,
        "garrotec"
    )

    // Audio length is multiplied by 1000, so 3 becomes 3000.
    val media = MediaDetails(
        songLesson.id,
        songLesson.id,
        songLesson.audioLength * 1000,
        lessonVocalNotation ?: "",
        mediaBaseName,
        "$mediaBaseName.m4a",
        "${mediaBaseName}_voice.m4a",
        "$mediaBaseName-song.m4a",
        "$mediaBaseName.pitchPP",
        "$mediaBaseName.trans",
        "$mediaBaseName.rloop",
        "$mediaBaseName.minus",
        "audio/m4a",
        null,
        null
    )

    return Pair(lessonDetails, media)
}
