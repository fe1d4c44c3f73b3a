/*
 * One search hit as Gson reads it, used by every result list in the search reply; several strings
 * are nullable, while thumbnails, tags, flags and counts are declared non-null.
 */
package com.sydalin.garrotec.data.network.search

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.courses.byoc_songs.SongTag

data class SearchResultNetworkEntity(
    @SerializedName("uid")
    var uid: String,
    @SerializedName("title")
    var title: String,
    var subtitle: String?,
    @SerializedName("content_type")
    var contentType: String?,
    @SerializedName("parentuid")
    var parentId: String?,
    @SerializedName("parent_course_uid")
    var parentCourseUid: String?,
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String,
    @SerializedName("overlay_url")
    var overlayUrl: String,
    @SerializedName("tags")
    var tagList: List<SongTag>,
    @SerializedName("teachers_catalog")
    var teachersCatalog: Boolean,
    @SerializedName("lesson_type")
    var lessonType: String?,
    @SerializedName("parent_title")
    var parentTitle: String?,
    @SerializedName("count_of_content")
    var countOfContent: Int,
    @SerializedName("has_course_type_variant")
    var hasCourseTypeVariant: Boolean
)
