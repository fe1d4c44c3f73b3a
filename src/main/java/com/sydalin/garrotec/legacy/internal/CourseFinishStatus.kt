/*
 * Holds how far a course is done: the fraction of lessons finished and the average score.
 */
package com.sydalin.garrotec.legacy.internal

data class CourseFinishStatus(
    /**
     * float from 0 to 1
     */
    var mFracLessonsFinished: Float = 0f,

    var mAvgScore: Float = 0f,
)
