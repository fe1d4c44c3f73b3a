/*
 * Holds a teacher's name and thumbnail, either of which may be null.
 */
package com.sydalin.garrotec.shared.liveClasses.domain

data class Teacher(
    val teacherName: String?,
    val thumbnailTeacher: String?
)
