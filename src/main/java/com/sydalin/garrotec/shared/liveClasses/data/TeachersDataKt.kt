/*
 * Maps a decoded teacher to the domain Teacher, passing the nullable name through unchanged.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import com.sydalin.garrotec.shared.liveClasses.domain.Teacher

fun TeachersData.toTeacher(): Teacher{
    return Teacher(teacherName = teacherName, thumbnailTeacher= thumbnailTeacher)
}
