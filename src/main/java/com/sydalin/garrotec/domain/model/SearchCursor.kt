/*
 * A MatrixCursor that, besides its rows, carries the search query and a typed result list per
 * content kind, so whoever reads the cursor can reach the source objects; every list starts empty.
 */
package com.sydalin.garrotec.domain.model

import android.database.MatrixCursor
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module

class SearchCursor(columns: Array<String>) : MatrixCursor(columns) {
    var query: String? = null
    var courses: List<Course> = mutableListOf()
    var modules: List<Module> = mutableListOf()
    var lessons: List<Lesson> = mutableListOf()
    var mentorLessons: List<MentorLessonModel> = mutableListOf()
    var songs: List<SongModel> = mutableListOf()
    var musicInterests: List<MusicInterestModel> = mutableListOf()
}
