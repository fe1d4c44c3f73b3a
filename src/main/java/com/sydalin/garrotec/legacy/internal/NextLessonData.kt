/*
 * Carries where the next lesson is: course, module and lesson ids, an integer change type, and
 * optionally the resolved Lesson and Module. The set functions and read-only aliases use the same
 * constructor properties. lessonPosition is declared outside the constructor, so equals, hashCode,
 * toString and copy ignore it.
 */
package com.sydalin.garrotec.legacy.internal

data class NextLessonData(
    var mCourseId: String? = null,
    var mModuleId: String? = null,
    var mLessonId: String? = null,
    var mChangeType: Int = 0,

    var mTargetLesson: Lesson? = null,
    var mTargetModule: Module? = null
) {
    /**
     * Position of the next lesson in its module.
     */
    var lessonPosition: Int = 0

    val type: Int get() = mChangeType
    val module: Module? get() = mTargetModule
    val lesson: Lesson? get() = mTargetLesson
    val nextLessonId: String? get() = mLessonId

    fun setCourseId(courseId: String?) {
        mCourseId = courseId
    }

    fun setModuleId(moduleId: String?) {
        mModuleId = moduleId
    }

    fun setLessonId(lessonId: String?) {
        mLessonId = lessonId
    }

    fun setType(changeType: Int) {
        mChangeType = changeType
    }

    fun setLesson(lesson: Lesson?) {
        mTargetLesson = lesson
    }

    fun setModule(module: Module?) {
        mTargetModule = module
    }
}
