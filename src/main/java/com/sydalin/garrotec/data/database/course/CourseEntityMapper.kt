/*
 * Declares an empty mapper class that has no members and no behavior.
 */
package com.sydalin.garrotec.data.database.course

class CourseEntityMapper
