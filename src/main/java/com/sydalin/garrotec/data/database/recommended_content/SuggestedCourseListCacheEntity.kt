package com.sydalin.garrotec.data.database.recommended_content

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by courseId. Every column is non-null, so nullable course fields need defaults first.
 */
@Entity(tableName = "suggested_course_list_table")
class SuggestedCourseListCacheEntity(
    @PrimaryKey @NonNull
    var courseId:String,
    var title:String,
    var contentType:String,
    var order:Int,
    var thumbnailUrl:String,
    var primaryTag:String,
    var similarity:Double,
    var overlayUrl:String,
)
