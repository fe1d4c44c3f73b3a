/*
 * Holds one course hit from global search; the snippet may be absent.
 */
package com.sydalin.garrotec.shared.globalsearch.domain

data class CoursesResult(
    val uid : String,
    val title : String,
    val thumbnailUrl : String,
    val snippet: String?,
)
