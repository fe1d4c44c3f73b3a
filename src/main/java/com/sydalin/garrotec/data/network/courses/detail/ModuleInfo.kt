/*
 * Holds one course module's details as immutable values, where lessons alone may be null; @Keep
 * stops code shrinking from removing or renaming its members.
 */
package com.sydalin.garrotec.data.network.courses.detail

import androidx.annotation.Keep

@Keep
data class ModuleInfo(
    val actors: String,
    val description: String,
    val imageurl: String,
    val lessons: List<String>?,
    val moduletype: String,
    val movie: Any,
    val parentuid: String,
    val singers: Any,
    val song_year: Any,
    val title: String,
    val uid: String,
    val youtubeurl: String
)
