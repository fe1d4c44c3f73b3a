/*
 * Room row for one cached primary tag, keyed by uid, holding its label, sort order and content
 * type.
 */
package com.sydalin.garrotec.data.database.recommended_content

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "primary_tags_table")
class PrimaryTagsCacheEntity(
    @PrimaryKey @NonNull
    var uid: String,
    var label: String,
    var order: Int,
    var contentType: String
)
