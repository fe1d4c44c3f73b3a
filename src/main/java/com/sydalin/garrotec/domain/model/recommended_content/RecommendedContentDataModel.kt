/*
 * Carries one page of recommended courses, songs and primary tags, plus the page number and
 * end-of-page flag.
 */
package com.sydalin.garrotec.domain.model.recommended_content

import com.sydalin.garrotec.legacy.internal.Course

data class RecommendedContentDataModel(
    val courses: List<Course>?,
    var songs: List<SongModel>?,
    val primaryTags: List<PrimaryTagsModel>?,
    val pageNumber: Int?,
    val endOfPage: Boolean?,
    val otherPrimaryTags: List<PrimaryTagsModel>?,
    val tagName: String?
) {
    /** The home screen's names for the suggested courses and songs. */
    val notLearnedCourses: List<Course>? get() = courses
    /**
     * Reads songs on each access, so reassigning songs changes what this returns.
     */
    val favoriteSongs: List<SongModel>? get() = songs
}
