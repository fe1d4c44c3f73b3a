/*
 * Room row for one cached suggested course, keyed by course_id. Several columns get snake_case
 * names through ColumnInfo, so raw SQL must use those names rather than the property names.
 */
package com.sydalin.garrotec.data.database.recommended_content

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "suggested_course_list")
class SuggestedCourseListCacheEntity(
    @PrimaryKey @NonNull
    @ColumnInfo(name = "course_id")
    var courseId:String,
    var title:String,
    @ColumnInfo(name = "content_type")
    var contentType:String,
    var order:Int,
    @ColumnInfo(name = "thumbnail_url")
    var thumbnailUrl:String,
    @ColumnInfo(name = "primary_tag")
    var primaryTag:String,
    var similarity:Double,
    @ColumnInfo(name = "overlay_url")
    var overlayUrl:String,
)
