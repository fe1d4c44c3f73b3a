package com.sydalin.garrotec.ui.common.activities

import android.app.Activity
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel

/**
 * Opens lessons from screens outside the course screen.
 */
object NavigatorUtil {

    /** Opens the lesson at the model's position the way the course screen opens it (by type). */
    @JvmStatic
    fun startLeadershipBoardAcquiredLessonActivity(activity: Activity, model: LeadershipBoardLessonStartDataModel) {
        val lessons = model.lessonList ?: return
        val lesson = lessons.getOrNull(model.position) ?: return
        CourseDetailsViewModel.openLesson(lesson, model.position, ArrayList(lessons), activity, false)
    }
}
