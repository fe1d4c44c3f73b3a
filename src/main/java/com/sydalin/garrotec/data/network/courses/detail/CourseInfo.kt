/*
 * Course detail record with no SerializedName annotations, so its property names must equal the
 * JSON keys exactly, including mixed forms such as content_lock and createdat. @Keep stops R8 or
 * ProGuard from renaming or removing the class, which would break that name match. Every field
 * except checkListData is declared non-null.
 */
package com.sydalin.garrotec.data.network.courses.detail

import androidx.annotation.Keep

@Keep
data class CourseInfo(
    val artists: String,
    val category: String,
    val content_lock: Int,
    val createdat: Int,
    val description: String,
    val finalpurchaseid: String,
    val imageurl: String,
    val isactive: Boolean,
    val isfree: Boolean,
    val journey_id: String,
    val lastupdate: Int,
    val maxappversion: Int,
    val maxsupportediosversion: Int,
    val minappversion: Int,
    val minsupportediosversion: Int,
    val modules: List<String>,
    val numaudiolessons: Int,
    val order_no: Int,
    val summary: String,
    val title: String,
    val tradition_id: String,
    val uid: String,
    val youtubeurl: String,
    val teachers_catalog: Boolean,
    val checkListData: List<String>?
)
