/*
 * Declares the callbacks a lesson list reports through: clicks, toggles by position, and a
 * separate lesson action.
 */
package com.sydalin.garrotec.ui.features.courses.interfaces

import com.sydalin.garrotec.domain.model.course.LessonModel

interface LessonClickListener {
    fun onLessonClick(lesson: LessonModel, position:Int)
    fun onLessonToggled(position:Int,isToggled:Boolean)
    fun onLessonAction(lesson: LessonModel,position: Int)
}
