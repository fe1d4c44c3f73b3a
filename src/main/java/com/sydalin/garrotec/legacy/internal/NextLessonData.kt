package com.sydalin.garrotec.legacy.internal

data class NextLessonData(
    val mCourseId: String? = null,
    val mModuleId: String? = null,
    val mLessonId: String? = null,
    val mChangeType: Int = 0,

    val mTargetLesson: Lesson? = null,
    val mTargetModule: Module? = null
)
