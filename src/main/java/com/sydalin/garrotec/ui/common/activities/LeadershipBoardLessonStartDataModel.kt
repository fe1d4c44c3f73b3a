package com.sydalin.garrotec.ui.common.activities

import com.sydalin.garrotec.domain.model.course.LessonModel

/**
 * The lesson a concept card hands on to when it is skipped: its course, title, id, type, unlock
 * history and video, and where it sits in the course's lesson list.
 */
class LeadershipBoardLessonStartDataModel(
    val courseId: String?,
    val title: String?,
    val lessonId: String?,
    val lessonType: String?,
    val unlockHistoryDetails: Any?,
    val youtubeUrl: String?,
    val lessonList: List<LessonModel>?,
    val position: Int
)
