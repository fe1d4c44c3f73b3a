/*
 * Combines the course, practise and user repository contracts into one interface that adds no
 * members of its own.
 */
package com.sydalin.garrotec.data

import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository

interface AppDataRepository: CourseDataRepository, PractiseDataRepository, UserDataRepository
